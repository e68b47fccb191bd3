/*
 * Stand-in for Bukkit's API, which no reachable registry serves: only the members that
 * GodModeAdvanced calls, written from those calls. The stand-in server sets the server.
 */
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;

public final class Bukkit {
    private static final ConsoleCommandSender console = new ConsoleCommandSender();
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static ConsoleCommandSender getConsoleSender() {
        return console;
    }
}
