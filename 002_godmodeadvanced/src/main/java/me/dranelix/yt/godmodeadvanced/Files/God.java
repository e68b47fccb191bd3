/*
 * Handles the /god command for players holding god.admin. It toggles names in the "God" string
 * list of the shared CustomConfig and answers in coloured chat text. Every change follows the same
 * order: read the list, add or remove one name, write it back with set, save, reload, then read
 * the reply template from the reloaded config. With one argument, the words list, help and reload
 * select their own actions and any other word is treated as a player name. Two arguments only
 * answer "help config", and more than two print a usage line.
 */
package me.dranelix.yt.godmodeadvanced.Files;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Holds no fields; all state lives in CustomConfig, so one instance can serve every call.
 */
public class God implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Only acts when the executed command's name is god; for any other command it skips
        // everything and still returns true.
        if (command.getName().equalsIgnoreCase("god")) {
            if (sender instanceof Player) {
                // The permission check sits inside the player check, so a console sender is
                // refused as a non-player even for reload, which needs no player.
                if (sender.hasPermission("god.admin")) {

                    //no argument
                    if (args.length == 0) {
                        Player player = (Player) sender;
                        // Keyed on the sender's display name, not the typed name used by the
                        // one-argument form, so the two forms find the same entry only when that
                        // text is identical. If found, List.remove drops the first matching entry;
                        // otherwise the name is appended, and the contains check keeps this path
                        // from adding a second copy.
                        if (CustomConfig.get().getStringList("God").contains(player.getDisplayName())) {
                            List<String> playername = CustomConfig.get().getStringList("God");
                            playername.remove(player.getDisplayName());
                            CustomConfig.get().set("God", playername);
                            // Save then reload, so the file holds the new list and the message
                            // read next comes from the freshly loaded config.
                            CustomConfig.save();
                            CustomConfig.reload();
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', CustomConfig.get().getString("Messages.Disable")));
                        } else {
                            List<String> list = CustomConfig.get().getStringList("God");
                            list.add(player.getDisplayName());
                            CustomConfig.get().set("God", list);
                            CustomConfig.save();
                            CustomConfig.reload();
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', CustomConfig.get().getString("Messages.Enable")));
                        }
                    }

                    //one argument
                    else if (args.length == 1) {
                        // Exact, case-sensitive matches checked before the name branch, so a
                        // player named list, help or reload cannot be toggled with /god <name>,
                        // while "List" falls through and is toggled as a name.
                        if (args[0].equals("list")) {
                            Player player = (Player) sender;
                            List<String> list = CustomConfig.get().getStringList("God");
                            // An empty list gives a single line instead of the framed listing.
                            if (list.isEmpty()) {
                                player.sendMessage(ChatColor.RED + ">>" + ChatColor.GOLD + "Nobody has god mode enabled!");
                            } else {
                                player.sendMessage(ChatColor.RED + "------------------------------------------------");
                                player.sendMessage("");
                                player.sendMessage(ChatColor.RED + ">>" + ChatColor.GOLD + "These players have god mode enabled:");
                                player.sendMessage("");
                                for (String pl : list) {
                                    player.sendMessage(ChatColor.RED + pl);
                                    player.sendMessage("");
                                }
                                player.sendMessage(ChatColor.RED + "------------------------------------------------");
                            }
                        } else if (args[0].equals("help")) {
                            Player player = (Player) sender;
                            player.sendMessage(ChatColor.GOLD + "GodModeAdvanced 0.1v Help");
                            player.sendMessage(ChatColor.RED + "------------------------------------------------");
                            player.sendMessage(ChatColor.RED + "/god -" + ChatColor.GOLD + " make yourself unkillable!");
                            player.sendMessage("");
                            player.sendMessage(ChatColor.RED + "/god <player> -" + ChatColor.GOLD + " make any player unkillable!");
                            player.sendMessage("");
                            player.sendMessage(ChatColor.RED + "/god list -" + ChatColor.GOLD + " list of players that have god mode enabled!");
                            player.sendMessage("");
                            player.sendMessage(ChatColor.RED + "/god help -" + ChatColor.GOLD + " displays this message!");
                            player.sendMessage("");
                            player.sendMessage(ChatColor.RED + "/god reload -" + ChatColor.GOLD + " reloads the config!");
                            player.sendMessage("");
                            player.sendMessage(ChatColor.RED + "/god help config -" + ChatColor.GOLD + " displays instruction for changing messages in config!");
                            player.sendMessage(ChatColor.RED + "------------------------------------------------");
                        } else if (args[0].equals("reload")) {
                            // Only reloads, with no save first, so edits made in the file replace
                            // what is held in memory.
                            CustomConfig.reload();
                            sender.sendMessage(ChatColor.RED + ">>" + ChatColor.GOLD + "Config reloaded! If messages don't change type /god help config");
                        } else {
                            Player senderPlayer = (Player) sender;
                            // Same toggle as the no-argument case, but stored under args[0]
                            // exactly as typed, whether or not such a player exists or is online.
                            // Example: /god Steve adds "Steve"; a second /god Steve finds it and
                            // removes it.
                            if (CustomConfig.get().getStringList("God").contains(args[0])) {
                                List<String> playername = CustomConfig.get().getStringList("God");
                                playername.remove(args[0]);
                                CustomConfig.get().set("God", playername);
                                CustomConfig.save();
                                CustomConfig.reload();
                                // The %player% placeholder in the template becomes the typed name,
                                // so the sender sees whom they changed.
                                senderPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', CustomConfig.get().getString("Messages.DisablePlayer").replace("%player%", args[0])));
                                // The target is told only when the server lookup finds them
                                // online; their message names the sender by display name.
                                if (senderPlayer.getServer().getPlayer(args[0]) != null) {
                                    Player player = senderPlayer.getServer().getPlayer(args[0]);
                                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', CustomConfig.get().getString("Messages.DisableBy").replaceAll("%player%", senderPlayer.getDisplayName())));
                                }
                            } else {
                                List<String> list = CustomConfig.get().getStringList("God");
                                list.add(args[0]);
                                CustomConfig.get().set("God", list);
                                CustomConfig.save();
                                CustomConfig.reload();
                                senderPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', CustomConfig.get().getString("Messages.EnablePlayer").replace("%player%", args[0])));
                                if (senderPlayer.getServer().getPlayer(args[0]) != null) {
                                    Player player = senderPlayer.getServer().getPlayer(args[0]);
                                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', CustomConfig.get().getString("Messages.EnableBy").replaceAll("%player%", senderPlayer.getDisplayName())));
                                }
                            }
                        }
                    }

                    //two arguments
                    else if (args.length == 2) {
                        // Any other pair of words matches nothing and sends no reply.
                        if (args[0].equals("help") && args[1].equals("config")) {
                            Player player = (Player) sender;
                            player.sendMessage(ChatColor.RED + "------------------------------------------------");
                            player.sendMessage(ChatColor.RED + "1." + ChatColor.GOLD + " Open the config file");
                            player.sendMessage("");
                            player.sendMessage(ChatColor.RED + "2." + ChatColor.GOLD + " Change the any message");
                            player.sendMessage("");
                            player.sendMessage(ChatColor.RED + "3." + ChatColor.GOLD + " Close your text editor (IMPORTANT!)");
                            player.sendMessage("");
                            player.sendMessage(ChatColor.RED + "4." + ChatColor.GOLD + " Type /god reload");
                            player.sendMessage(ChatColor.RED + "------------------------------------------------");
                        }
                    }

                    //more than 2 arguments
                    else if (args.length > 2) {
                        sender.sendMessage(ChatColor.RED + ">>" + ChatColor.GOLD + "Usage: /god <player>");
                    }
                } else {
                    sender.sendMessage(ChatColor.RED + ">>" + ChatColor.GOLD + "You don't have permission to do that!");
                }
            } else {
                sender.sendMessage("You need to be a player");
            }
        }
        // Always true, so Bukkit never prints the command's usage text, even for a pair of words
        // that matches no branch.
        return true;
    }
}
