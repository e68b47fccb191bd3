/*
 * Stand-in for the Minecraft server that loads Bukkit plug-ins, which is not rebuilt here. It loads
 * every jar in plugins/, enables them, then takes console lines from standard input:
 *   join <name>        a player comes online, with no permissions
 *   op <name>          that player gets every permission
 *   as <name> <line>   the player types /<line>
 *   damage <name> <n>  the player is hurt by n, unless a listener cancels it
 *   stop               disables the plug-ins and exits, as the end of input does
 *   any other line     runs as a console command
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class StandinServer {

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Server server = new Server();
        Bukkit.setServer(server);
        List<JavaPlugin> plugins = new ArrayList<>();
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            plugins.add(JavaPlugin.load(jar));
        }
        for (JavaPlugin plugin : plugins) {
            plugin.onEnable();
        }

        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = console.readLine()) != null && !line.trim().equals("stop"); ) {
            String[] words = line.trim().split(" ", 3);
            Player player = words.length > 1 ? server.getPlayer(words[1]) : null;
            if (words[0].equals("join") && words.length == 2) {
                server.addPlayer(new Player(words[1], server));
                System.out.println(words[1] + " joined the game");
            } else if (words[0].matches("op|as|damage") && player == null) {
                System.out.println("No player online named " + (words.length > 1 ? words[1] : ""));
            } else if (words[0].equals("op")) {
                player.setOp(true);
                System.out.println(words[1] + " is now an operator");
            } else if (words[0].equals("as") && words.length == 3) {
                dispatch(plugins, player, words[2]);
            } else if (words[0].equals("damage") && words.length == 3) {
                EntityDamageEvent event = new EntityDamageEvent(player, Double.parseDouble(words[2]));
                server.getPluginManager().callEvent(event);
                if (!event.isCancelled()) {
                    player.setHealth(player.getHealth() - event.getDamage());
                }
                System.out.println(words[1] + (event.isCancelled() ? ": damage cancelled" : ": took " + event.getDamage() + " damage") + ", health " + player.getHealth());
            } else if (!line.isBlank()) {
                dispatch(plugins, Bukkit.getConsoleSender(), line);
            }
        }
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
    }

    private static void dispatch(List<JavaPlugin> plugins, CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(words[0]);
            if (command != null) {
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        System.out.println("Unknown command: " + words[0]);
    }
}
