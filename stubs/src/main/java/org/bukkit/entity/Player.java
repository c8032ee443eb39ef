// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.java.JavaPlugin;

public class Player {
    private final String name;
    private final PermissionAttachment attachment = new PermissionAttachment(this);

    public Player(String name) {
        this.name = name;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(name.getBytes());
    }

    /**
     * Unset permissions give false here, whereas Bukkit applies each permission's declared
     * default.
     */
    public boolean hasPermission(String permission) {
        return attachment.getOrDefault(permission, false);
    }

    public PermissionAttachment addAttachment(JavaPlugin plugin) {
        return attachment;
    }

    public void recalculatePermissions() {
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }
}
