/*
 * Acts as the plugin entry point. On enable it asks a remote service for the latest release string
 * and prepares CustomConfig. It then fills in default message keys, writes them to the file, and
 * registers the god command executor and an onPlayerDamageEvent listener. The config must be ready
 * before the executor is registered, because God reads CustomConfig on every command.
 */
package me.dranelix.yt.godmodeadvanced;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import me.dranelix.yt.godmodeadvanced.Events.onPlayerDamageEvent;
import me.dranelix.yt.godmodeadvanced.Files.CustomConfig;
import me.dranelix.yt.godmodeadvanced.Files.God;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public final class GodModeAdvanced extends JavaPlugin {

    ConsoleCommandSender console = Bukkit.getConsoleSender();

    @Override
    public void onEnable() {
        System.out.println("[GodModeAdvanced] GodModeAdvanced v0.2.1 enabled!");
        // The version check runs synchronously during enabling, so a slow or unreachable service
        // delays config setup and command registration until the connection returns or fails.
        VersionChecker( 74462, "GodModeAdvanced", "0.2.1");
        CustomConfig.setup();
        //Default config
        CustomConfig.get().addDefault("God", "no person is god");
        CustomConfig.get().addDefault("Messages.Enable", "&c>>&6You are in god mode!");
        CustomConfig.get().addDefault("Messages.EnableHover", "&6Click here to stop being a god!");
        CustomConfig.get().addDefault("Messages.Disable", "&c>>&6You are no longer in god mode!");
        CustomConfig.get().addDefault("Messages.DisableHover", "&6Click here to become a god!");
        CustomConfig.get().addDefault("Messages.EnablePlayer", "&c>>&6You have enabled god mode for %player%!");
        CustomConfig.get().addDefault("Messages.EnablePlayerHover", "&6Click here to enable god mode for %player%!");
        CustomConfig.get().addDefault("Messages.DisablePlayer", "&c>>&6You have disabled god mode for %player%!");
        CustomConfig.get().addDefault("Messages.DisablePlayerHover", "&6Click here to disable god mode for %player%!");
        CustomConfig.get().addDefault("Messages.EnableBy", "&c>>&6%player% has enabled god mode for you!");
        CustomConfig.get().addDefault("Messages.DisableBy", "&c>>&6%player% has disabled god mode for you!");
        // copyDefaults(true) copies a default only where the key has no value, so edited messages
        // survive. The save then writes the missing keys to disk, which later reloads depend on.
        CustomConfig.get().options().copyDefaults(true);
        CustomConfig.save();

        // Registered after the config is loaded, so the executor never sees a null configuration.
        getCommand("god").setExecutor(new God());

        getServer().getPluginManager().registerEvents(new onPlayerDamageEvent(), this);
    }

    @Override
    public void onDisable() {
        System.out.println("[GodModeAdvanced] GodModeAdvanced v0.1 disabled!");
    }

    public void VersionChecker(int idOfPlugin, String nameOfPlugin, String versionofPlugin) {
        try {
            // The godmodeadvanced.updateUrl system property can replace the base address, and the
            // plugin id is appended as the resource query parameter.
            HttpURLConnection con = (HttpURLConnection) new URL(System.getProperty("godmodeadvanced.updateUrl", "https://api.spigotmc.org") + "/legacy/update.php?resource=" + idOfPlugin).openConnection();
            con.setDoOutput(true);
            con.setRequestMethod("GET");
            String version;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
                // Only the first response line is read and compared whole with the expected
                // string, so any difference, older or newer, is reported as a new version.
                version = reader.readLine();
            } finally {
                con.disconnect();
            }
            if (!version.equals(versionofPlugin)) {
                console.sendMessage("[GodModeAdvanced] " + ChatColor.GOLD + "New version of " + nameOfPlugin + " is available!");
                console.sendMessage("[GodModeAdvanced] " + ChatColor.GOLD + "Download it at: https://www.spigotmc.org/resources/godmodeadvanced." + idOfPlugin + "/");
            } else {
                console.sendMessage("[GodModeAdvanced] " + ChatColor.GREEN + nameOfPlugin + " is up to date!");
            }
        } catch (IOException e) {
            console.sendMessage("[GodModeAdvanced] " + ChatColor.DARK_RED + "Unable to chceck the newest version of " + nameOfPlugin + "! Check your internet connection and try again!");
        }
    }
}
