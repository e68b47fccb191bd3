/*
 * Stand-in for Bukkit's console: it prints each message as it is and holds every permission.
 */
package org.bukkit.command;

public class ConsoleCommandSender implements CommandSender {
    @Override
    public void sendMessage(String message) {
        System.out.println(message);
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }
}
