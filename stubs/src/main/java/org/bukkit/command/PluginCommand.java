/*
 * Stand-in for Bukkit's plug-in command: a command declared in plugin.yml and the executor that
 * the plug-in sets for it.
 */
package org.bukkit.command;

public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name) {
        super(name);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /**
     * Runs the command as the sender typed it; a command with no executor does nothing.
     */
    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor != null && executor.onCommand(sender, this, label, args);
    }
}
