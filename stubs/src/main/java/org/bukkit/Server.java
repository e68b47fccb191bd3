/*
 * Stand-in for Bukkit's server: its plug-in manager and the players online.
 */
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new HashMap<>();

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Returns the online player with exactly this name, or null.
     */
    public Player getPlayer(String name) {
        return players.get(name);
    }

    public void addPlayer(Player player) {
        players.put(player.getDisplayName(), player);
    }
}
