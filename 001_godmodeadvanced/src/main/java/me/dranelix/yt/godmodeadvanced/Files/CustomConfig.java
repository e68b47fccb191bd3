/*
 * Keeps one YAML configuration from customConfig.yml in the plugin's data folder in static fields
 * that every caller shares. setup must run before get, which otherwise returns null; setup creates
 * an empty file if none exists and then loads it.
 */
package me.dranelix.yt.godmodeadvanced.Files;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class CustomConfig {
    private static File file;
    private static FileConfiguration customConfig;

    public static void setup() {
        file = new File(Bukkit.getServer().getPluginManager().getPlugin("GodModeAdvanced").getDataFolder(), "customConfig.yml");

        if (!file.exists()) {
            try {
                System.out.println("[GodModeAdvanced] customConfig.yml doesn't exist, creating the file...");
                file.createNewFile();
                System.out.println("[GodModeAdvanced] customConfig.yml created!");
            } catch (IOException e) {
                System.out.println("[GodModeAdvanced] customConfig.yml created!");
            }

        }

        customConfig = YamlConfiguration.loadConfiguration(file);

    }

    public static FileConfiguration get() {
        return customConfig;
    }

    public static void save() {
        try {
            customConfig.save(file);
        } catch (IOException e) {
            System.out.println("Error: " + e.toString());
        }
    }

    /**
     * Builds a fresh configuration from the file alone, so defaults added in memory no longer
     * apply here; a key is found only if an earlier save wrote it to disk.
     */
    public static void reload() {
        customConfig = YamlConfiguration.loadConfiguration(file);
    }
}
