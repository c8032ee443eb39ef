// Stand-in for the Bukkit API.
package org.bukkit.permissions;

import java.util.HashMap;
import org.bukkit.entity.Player;

public class PermissionAttachment extends HashMap<String, Boolean> {
    private final Player permissible;

    public PermissionAttachment(Player permissible) {
        this.permissible = permissible;
    }

    public Player getPermissible() {
        return permissible;
    }

    /**
     * Unlike Bukkit, keeps the name's case and never recalculates permissions.
     */
    public void setPermission(String name, boolean value) {
        put(name, value);
    }
}
