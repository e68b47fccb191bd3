/*
 * Stand-in for Bukkit's plug-in base class, with the server's loading of a plug-in jar.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private File dataFolder;

    public void onEnable() {
    }

    public void onDisable() {
    }

    /**
     * Returns the command of that name declared in this plug-in's plugin.yml, or null.
     */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    @Override
    public File getDataFolder() {
        return dataFolder;
    }

    /**
     * Reads the jar's plugin.yml, creates its main class, gives it the data folder
     * plugins/&lt;name&gt; beside the jar and its declared commands, and registers it by name.
     */
    public static JavaPlugin load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, JavaPlugin.class.getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.dataFolder = new File(jar.getParentFile(), name);
        Map<?, ?> commands = (Map<?, ?>) description.getOrDefault("commands", Map.of());
        for (Object command : commands.keySet()) {
            plugin.commands.put((String) command, new PluginCommand((String) command));
        }
        Bukkit.getServer().getPluginManager().addPlugin(name, plugin);
        return plugin;
    }
}
