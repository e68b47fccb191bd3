/*
 * Stand-in for Bukkit's damage event: who is hurt, by how much, and whether a listener cancelled it.
 */
package org.bukkit.event.entity;

public class EntityDamageEvent {
    private final Object entity;
    private final double damage;
    private boolean cancelled;

    public EntityDamageEvent(Object entity, double damage) {
        this.entity = entity;
        this.damage = damage;
    }

    public Object getEntity() {
        return entity;
    }

    public double getDamage() {
        return damage;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
