// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
    private Bukkit server;
    private File dataFolder;

    public void init(Bukkit server, File dataFolder) {
        this.server = server;
        this.dataFolder = dataFolder;
    }

    public abstract void onEnable();

    public abstract void onDisable();

    public Bukkit getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public void saveResource(String name, boolean replace) {
        File file = new File(dataFolder, name);
        if (replace || !file.exists()) {
            dataFolder.mkdirs();
            try {
                Files.write(file.toPath(), getClass().getResourceAsStream("/" + name).readAllBytes());
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    public void saveDefaultConfig() {
        saveResource("config.yml", false);
    }

    /**
     * Rereads the file on every call here, while Bukkit caches one object, so unsaved set values
     * are lost.
     */
    public FileConfiguration getConfig() {
        return FileConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    }
}
