package wtf.slowed;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Counts each online player's play time in minutes, persists it to data.yml, and blocks chat and
 * listed commands until configured minute thresholds are reached.
 */
public class slowedchatcooldown extends JavaPlugin implements Listener {

    private FileConfiguration config;
    private FileConfiguration data;
    private File dataFile;

    /**
     * Minutes played per player UUID, loaded from data.yml on enable and written back only in
     * onDisable.
     */
    private HashMap<UUID, Long> playTime = new HashMap<>();
    /**
     * Attachments this plugin created to grant bypass; a key here marks bypass as earned through
     * play time rather than given by other means.
     */
    private HashMap<UUID, PermissionAttachment> permissions = new HashMap<>();

    @Override
    public void onEnable() {

        saveDefaultConfig();
        config = getConfig();

        dataFile = new File(getDataFolder(), "data.yml");
        if (!dataFile.exists()) {
            saveResource("data.yml", false);
        }
        data = YamlConfiguration.loadConfiguration(dataFile);

        loadPlayTimeData();

        getServer().getPluginManager().registerEvents(this, this);

        // The period is 20 * 60 = 1200 ticks, one minute at 20 ticks per second, so each run adds
        // one minute; delay 0 makes the first run happen immediately.
        Bukkit.getScheduler().runTaskTimer(this, this::updatePlayTime, 0, 20 * 60);
    }

    @Override
    public void onDisable() {
        savePlayTimeData();
    }

    private void loadPlayTimeData() {
        if (data.contains("players")) {
            for (String key : data.getConfigurationSection("players").getKeys(false)) {
                // Every key under players must be a UUID string, as written by savePlayTimeData.
                UUID uuid = UUID.fromString(key);
                long time = data.getLong("players." + key);
                playTime.put(uuid, time);
            }
        }
    }

    private void savePlayTimeData() {
        for (UUID uuid : playTime.keySet()) {
            data.set("players." + uuid.toString(), playTime.get(uuid));
        }
        try {
            data.save(dataFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void updatePlayTime() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            UUID uuid = player.getUniqueId();
            long currentTime = playTime.getOrDefault(uuid, 0L);
            playTime.put(uuid, currentTime + 1);


            // Bypass needs the larger threshold, e.g. local 10 and global 30 gives 30 minutes.
            int requiredTime = Math.max(config.getInt("cooldown.local"), config.getInt("cooldown.global"));

            // Once bypass is granted, hasPermission is true on later runs, so the notice is sent
            // once per attachment rather than every minute.
            if (currentTime + 1 >= requiredTime && !player.hasPermission("chatcooldown.bypass")) {
                PermissionAttachment attachment = permissions.get(uuid);
                // A rejoining player gets a new Player object, so a stored attachment belonging to
                // the old one is replaced.
                if (attachment == null || attachment.getPermissible() != player) {
                    attachment = player.addAttachment(this);
                    permissions.put(uuid, attachment);
                }
                attachment.setPermission("chatcooldown.bypass", true);
                player.recalculatePermissions();
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6Чат &8» &fТеперь вы можете пользоваться чатом без ограничений!"));
            }
        }
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        UUID uuid = player.getUniqueId();

        if (player.hasPermission("chatcooldown.bypass")) {
            return;
        }

        long playedTime = playTime.getOrDefault(uuid, 0L);

        // A leading "!" marks a global-chat message; anything else counts as local chat.
        if (!event.getMessage().startsWith("!")) {
            // Локальный чат
            int localCooldown = config.getInt("cooldown.local");
            if (playedTime < localCooldown) {
                event.setCancelled(true);
                // %minutes% shows the minutes remaining, e.g. local 10 and 7 played gives 3.
                String message = config.getString("messages.local-cooldown").replace("%minutes%", String.valueOf(localCooldown - playedTime));
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
            }
        } else {
            // Глобальный чат
            int globalCooldown = config.getInt("cooldown.global");
            if (playedTime < globalCooldown) {
                event.setCancelled(true);
                String message = config.getString("messages.global-cooldown").replace("%minutes%", String.valueOf(globalCooldown - playedTime));
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
            }
        }
    }

    @EventHandler
    public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
        Player player = event.getPlayer();
        UUID uuid = player.getUniqueId();

        // Skips the check only for bypass not granted by this plugin, so players who earned bypass
        // through play time are still held to the command cooldown.
        if (player.hasPermission("chatcooldown.bypass") && !permissions.containsKey(uuid)) {
            return;
        }

        // Takes the first word, strips slashes and lowercases it, so "/Spawn home" matches the
        // entry "spawn".
        String command = event.getMessage().split(" ")[0].replace("/", "").toLowerCase();
        List<String> blockedCommands = config.getStringList("commands-block");

        if (blockedCommands.contains(command)) {
            int commandCooldown = config.getInt("cooldown.command");
            long playedTime = playTime.getOrDefault(uuid, 0L);

            if (playedTime < commandCooldown) {
                event.setCancelled(true);
                // The command cooldown reuses the global-cooldown message text.
                String message = config.getString("messages.global-cooldown").replace("%minutes%", String.valueOf(commandCooldown - playedTime));
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
            }
        }
    }
}
