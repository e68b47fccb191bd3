package me.dranelix.yt.godmodeadvanced.Events;

import me.dranelix.yt.godmodeadvanced.Files.CustomConfig;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

/**
 * Cancels all damage to a player whose display name is in the "God" list that /god writes.
 */
public class onPlayerDamageEvent implements Listener {

    @EventHandler
    public void onPlayerDamage(EntityDamageEvent event) {
        if (event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();
            if (CustomConfig.get().getStringList("God").contains(player.getDisplayName())) {
                event.setCancelled(true);
            }
        }
    }
}
