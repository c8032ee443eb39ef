// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import org.apache.commons.configuration2.YAMLConfiguration;
import org.apache.commons.configuration2.ex.ConfigurationException;
import org.apache.commons.configuration2.io.FileHandler;

public class FileConfiguration extends YAMLConfiguration {
    public boolean contains(String path) {
        return getKeys(path).hasNext();
    }

    public List<String> getStringList(String path) {
        return getList(String.class, path, List.of());
    }

    public FileConfiguration getConfigurationSection(String path) {
        FileConfiguration section = new FileConfiguration();
        section.append(configurationAt(path));
        return section;
    }

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        getKeys().forEachRemaining(key -> keys.add(deep ? key : key.split("\\.")[0]));
        return keys;
    }

    public void set(String path, Object value) {
        setProperty(path, value);
    }

    public void save(File file) throws IOException {
        try {
            new FileHandler(this).save(file);
        } catch (ConfigurationException e) {
            throw new IOException(e);
        }
    }

    /**
     * Throws on a load error here, whereas Bukkit's loadConfiguration logs it and returns an empty
     * configuration.
     */
    public static FileConfiguration loadConfiguration(File file) {
        FileConfiguration config = new YamlConfiguration();
        try {
            new FileHandler(config).load(file);
        } catch (ConfigurationException e) {
            throw new IllegalArgumentException(e);
        }
        return config;
    }
}
