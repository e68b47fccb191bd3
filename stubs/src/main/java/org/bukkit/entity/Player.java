/*
 * Stand-in for Bukkit's player: a name, whether the player is an operator (who holds every
 * permission) and health. Each message is printed as "[name] text".
 */
package org.bukkit.entity;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private final Server server;
    private boolean op;
    private double health = 20;

    public Player(String name, Server server) {
        this.name = name;
        this.server = server;
    }

    public String getDisplayName() {
        return name;
    }

    public Server getServer() {
        return server;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        this.health = health;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String name) {
        return op;
    }
}
