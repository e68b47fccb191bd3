/*
 * Plugin entry point: on enable it prepares CustomConfig, registers defaults for the God key and
 * six message templates, saves them, then attaches the God executor to the god command and
 * registers the damage listener.
 */
package me.dranelix.yt.godmodeadvanced;

import me.dranelix.yt.godmodeadvanced.Events.onPlayerDamageEvent;
import me.dranelix.yt.godmodeadvanced.Files.CustomConfig;
import me.dranelix.yt.godmodeadvanced.Files.God;

import org.bukkit.plugin.java.JavaPlugin;

public final class GodModeAdvanced extends JavaPlugin {

    @Override
    public void onEnable() {

        System.out.println("[GodModeAdvanced] GodModeAdvanced v0.1 enabled!");

        //config
        CustomConfig.setup();
        // setup must run first because every later call goes through CustomConfig.get(). This
        // default is a plain string, while the command reads the same key as a string list.
        CustomConfig.get().addDefault("God", "no person is god");

        CustomConfig.get().addDefault("Messages.Enable", "&c>>&6You are in god mode!");
        CustomConfig.get().addDefault("Messages.Disable", "&c>>&6You are no longer in god mode!");
        CustomConfig.get().addDefault("Messages.EnablePlayer", "&c>>&6You have enabled god mode for %player%!");
        CustomConfig.get().addDefault("Messages.DisablePlayer", "&c>>&6You have disabled god mode for %player%!");
        CustomConfig.get().addDefault("Messages.EnableBy", "&c>>&6%player% has enabled god mode for you!");
        CustomConfig.get().addDefault("Messages.DisableBy", "&c>>&6%player% has disabled god mode for you!");

        // With the save below, this writes any missing default keys into the file and leaves keys
        // already set as they are.
        CustomConfig.get().options().copyDefaults(true);
        CustomConfig.save();

        //executors
        getCommand("god").setExecutor(new God());

        //events
        getServer().getPluginManager().registerEvents(new onPlayerDamageEvent(), this);
    }

    @Override
    public void onDisable() {
        System.out.println("[GodModeAdvanced] GodModeAdvanced v0.1 disabled!");
    }
}
