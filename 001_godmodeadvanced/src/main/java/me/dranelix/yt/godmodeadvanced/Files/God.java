/*
 * Handles the /god command for players who hold the god.admin permission, and uses CustomConfig as
 * its only store. With no argument it toggles the sender's display name in the God string list.
 * The words list, help, reload and help config show or reload data, and any other single word
 * toggles that word as a name. Every toggle reads the list, adds or removes the name, sets it
 * back, saves and reloads. It then sends a clickable message whose text and hover come from the
 * Messages keys.
 */
package me.dranelix.yt.godmodeadvanced.Files;

import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class God implements CommandExecutor {

    /**
     * Always returns true, so Bukkit never falls back to the command's usage text. Every handled
     * problem is reported by a chat message instead, and unmatched two-word arguments get no reply
     * at all.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The name check means this executor acts only for the god command; any other command
        // bound to it passes through silently.
        if (command.getName().equalsIgnoreCase("god")) {
            // Console and other non-player senders are rejected before the permission check,
            // because every branch below casts the sender to Player.
            if (sender instanceof Player) {
                if (sender.hasPermission("god.admin")) {
                    if (args.length == 0) {
                        // The sender's display name, not the login name, is the key stored in the
                        // God list, so after a display name changes it no longer matches the
                        // earlier entry.
                        Player player = (Player) sender;

                        //God mode for player
                        if (CustomConfig.get().getStringList("God").contains(player.getDisplayName())) {
                            // The list from getStringList is edited and stored again with set.
                            // List.remove drops only the first matching entry, so a name written
                            // twice into the file by hand needs two toggles to disappear.
                            List<String> playername = CustomConfig.get().getStringList("God");
                            playername.remove(player.getDisplayName());
                            CustomConfig.get().set("God", playername);
                            // save writes the whole configuration to disk and reload re-reads it,
                            // so memory matches the file. If saving fails, only an error is
                            // printed and the reload brings back the unchanged list, undoing this
                            // toggle.
                            CustomConfig.save();
                            CustomConfig.reload();
                            // The text comes from Messages.Disable with & colour codes translated.
                            // The hover uses DisableHover, which describes what the next click
                            // does, and the click re-runs /god to toggle back.
                            TextComponent message = new TextComponent(ChatColor.translateAlternateColorCodes('&', CustomConfig.get().getString("Messages.Disable")));
                            message.setHoverEvent(new HoverEvent (HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(ChatColor.translateAlternateColorCodes('&', CustomConfig.get().getString("Messages.DisableHover"))).create()));
                            message.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/god"));
                            player.spigot().sendMessage(message);
                        } else {
                            // Enabling appends the name at the end, and /god list prints names in
                            // that stored order.
                            List<String> list = CustomConfig.get().getStringList("God");
                            list.add(player.getDisplayName());
                            CustomConfig.get().set("God", list);
                            CustomConfig.save();
                            CustomConfig.reload();
                            TextComponent message = new TextComponent(ChatColor.translateAlternateColorCodes('&', CustomConfig.get().getString("Messages.Enable")));
                            message.setHoverEvent(new HoverEvent (HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(ChatColor.translateAlternateColorCodes('&', CustomConfig.get().getString("Messages.EnableHover"))).create()));
                            message.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/god"));
                            sender.spigot().sendMessage(message);
                        }

                    } else if (args.length == 1) {
                        // Subcommand words are compared case-sensitively with equals, so LIST
                        // falls through to the last branch and is toggled as a player name.
                        if (args[0].equals("list")) {
                            Player player = (Player) sender;
                            List<String> list = CustomConfig.get().getStringList("God");
                            // An empty God list gives a single line instead of the bordered
                            // listing.
                            if (list.isEmpty()) {
                                player.sendMessage(org.bukkit.ChatColor.RED + ">>" + org.bukkit.ChatColor.GOLD + "Nobody has god mode enabled!");
                            } else {
                                player.sendMessage(org.bukkit.ChatColor.RED + "------------------------------------------------");
                                player.sendMessage("");
                                player.sendMessage(org.bukkit.ChatColor.RED + ">>" + org.bukkit.ChatColor.GOLD + "These players have god mode enabled:");
                                player.sendMessage("");
                                // Each name is printed in red and followed by a blank line,
                                // exactly as stored, whether it came from a display name or a
                                // typed argument.
                                for (String pl : list) {
                                    player.sendMessage(org.bukkit.ChatColor.RED + pl);
                                    player.sendMessage("");
                                }
                                player.sendMessage(org.bukkit.ChatColor.RED + "------------------------------------------------");
                            }
                        } else if (args[0].equals("help")) {
                            Player player = (Player) sender;
                            player.sendMessage(org.bukkit.ChatColor.GOLD + "GodModeAdvanced 0.1v Help");
                            player.sendMessage(org.bukkit.ChatColor.RED + "------------------------------------------------");
                            player.sendMessage(org.bukkit.ChatColor.RED + "/god -" + org.bukkit.ChatColor.GOLD + " make yourself unkillable!");
                            player.sendMessage("");
                            player.sendMessage(org.bukkit.ChatColor.RED + "/god <player> -" + org.bukkit.ChatColor.GOLD + " make any player unkillable!");
                            player.sendMessage("");
                            player.sendMessage(org.bukkit.ChatColor.RED + "/god list -" + org.bukkit.ChatColor.GOLD + " list of players that have god mode enabled!");
                            player.sendMessage("");
                            player.sendMessage(org.bukkit.ChatColor.RED + "/god help -" + org.bukkit.ChatColor.GOLD + " displays this message!");
                            player.sendMessage("");
                            player.sendMessage(org.bukkit.ChatColor.RED + "/god reload -" + org.bukkit.ChatColor.GOLD + " reloads the config!");
                            player.sendMessage("");
                            player.sendMessage(org.bukkit.ChatColor.RED + "/god help config -" + org.bukkit.ChatColor.GOLD + " displays instruction for changing messages in config!");
                            player.sendMessage(org.bukkit.ChatColor.RED + "------------------------------------------------");
                        } else if (args[0].equals("reload")) {
                            // reload re-reads the file without saving first, so hand edits made
                            // while the server runs replace the in-memory values. Clicking the
                            // message runs /god help config.
                            CustomConfig.reload();
                            TextComponent message = new TextComponent(org.bukkit.ChatColor.RED + ">>" + org.bukkit.ChatColor.GOLD + "Config reloaded! If messages don't change click here for ");
                            message.setHoverEvent(new HoverEvent (HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(ChatColor.GOLD + "Click here for help!").create()));
                            message.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/god help config"));
                            message.addExtra(org.bukkit.ChatColor.GOLD + "help!");
                            sender.spigot().sendMessage(message);
                        } else {
                            //God Mode for another
                            Player senderPlayer = (Player) sender;
                            // Membership uses exact String equality with the typed argument, so
                            // Steve and steve are separate entries, and the name need not belong
                            // to any online or known player.
                            if (CustomConfig.get().getStringList("God").contains(args[0])) {
                                List<String> playername = CustomConfig.get().getStringList("God");
                                playername.remove(args[0]);
                                CustomConfig.get().set("God", playername);
                                CustomConfig.save();
                                CustomConfig.reload();
                                // %player% is replaced with the typed name in both text and hover.
                                // The hover shows EnablePlayerHover because the click re-runs /god
                                // with the same name, which would enable it again.
                                TextComponent message = new TextComponent(ChatColor.translateAlternateColorCodes('&', CustomConfig.get().getString("Messages.DisablePlayer").replace("%player%", args[0])));
                                message.setHoverEvent(new HoverEvent (HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(ChatColor.translateAlternateColorCodes('&', CustomConfig.get().getString("Messages.EnablePlayerHover").replace("%player%", args[0]))).create()));
                                message.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/god " + args[0]));
                                senderPlayer.spigot().sendMessage(message);
                                // The target is told only when getPlayer returns an online player,
                                // and the DisableBy text names the sender by display name.
                                if (senderPlayer.getServer().getPlayer(args[0]) != null) {
                                    Player player = senderPlayer.getServer().getPlayer(args[0]);
                                    player.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', CustomConfig.get().getString("Messages.DisableBy").replaceAll("%player%", senderPlayer.getDisplayName())));
                                }
                            } else {
                                // Enabling for another name mirrors the disabling branch: append,
                                // save and reload, then confirm with EnablePlayer and a
                                // DisablePlayerHover hover for the next click.
                                List<String> list = CustomConfig.get().getStringList("God");
                                list.add(args[0]);
                                CustomConfig.get().set("God", list);
                                CustomConfig.save();
                                CustomConfig.reload();
                                TextComponent message = new TextComponent(ChatColor.translateAlternateColorCodes('&', CustomConfig.get().getString("Messages.EnablePlayer").replace("%player%", args[0])));
                                message.setHoverEvent(new HoverEvent (HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(ChatColor.translateAlternateColorCodes('&', CustomConfig.get().getString("Messages.DisablePlayerHover").replace("%player%", args[0]))).create()));
                                message.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/god " + args[0]));
                                senderPlayer.spigot().sendMessage(message);
                                if (senderPlayer.getServer().getPlayer(args[0]) != null) {
                                    Player player = senderPlayer.getServer().getPlayer(args[0]);
                                    player.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', CustomConfig.get().getString("Messages.EnableBy").replaceAll("%player%", senderPlayer.getDisplayName())));
                                }
                            }
                        }
                    } else if (args.length == 2) {
                        // Only the exact pair help config is handled; any other two-word input
                        // gets no reply.
                        if (args[0].equals("help") && args[1].equals("config")) {
                            Player player = (Player) sender;
                            player.sendMessage(org.bukkit.ChatColor.GOLD + "Config help");
                            player.sendMessage(org.bukkit.ChatColor.RED + "------------------------------------------------");
                            player.sendMessage(org.bukkit.ChatColor.RED + "1." + org.bukkit.ChatColor.GOLD + " Open the config file located in plugins/GodModeAdvanced/customConfig.yml");
                            player.sendMessage("");
                            player.sendMessage(org.bukkit.ChatColor.RED + "2." + org.bukkit.ChatColor.GOLD + " Change any message");
                            player.sendMessage("");
                            player.sendMessage(org.bukkit.ChatColor.RED + "3." + org.bukkit.ChatColor.GOLD + " Close your text editor (IMPORTANT!)");
                            player.sendMessage("");
                            TextComponent message = new TextComponent(org.bukkit.ChatColor.RED + "4." + org.bukkit.ChatColor.GOLD + " Type /god reload or click here");
                            message.setHoverEvent(new HoverEvent (HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(org.bukkit.ChatColor.GOLD + " Click here to reload the config!").create()));
                            message.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/god reload"));
                            player.spigot().sendMessage(message);
                            player.sendMessage(org.bukkit.ChatColor.RED + "------------------------------------------------");
                        }
                    } else if (args.length > 2) {
                        // Three or more arguments only print a usage line and change nothing.
                        sender.sendMessage(org.bukkit.ChatColor.RED + ">>" + org.bukkit.ChatColor.GOLD + "Usage: /god <player>");
                    }
                } else {
                    sender.sendMessage(org.bukkit.ChatColor.RED + ">>" + org.bukkit.ChatColor.GOLD + "You don't have permission to do that!");
                }
            } else {
                sender.sendMessage("You need to be a player");
            }
        }

        return true;
    }


}
