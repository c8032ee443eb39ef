// Stand-in for the Bukkit API and a Minecraft server (console words: README.md).
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
    private static Bukkit server;
    private final HashMap<String, Player> players = new HashMap<>();
    private final ArrayList<Task> tasks = new ArrayList<>();
    private Listener listener;
    private long tick;

    private record Task(Runnable run, long start, long period) {}

    public static Bukkit getScheduler() {
        return server;
    }

    public static Iterable<Player> getOnlinePlayers() {
        return server.players.values();
    }

    public Bukkit getPluginManager() {
        return this;
    }

    /**
     * Keeps only the last listener and ignores the plugin, whereas Bukkit registers every
     * listener.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        this.listener = listener;
    }

    public void runTaskTimer(JavaPlugin plugin, Runnable run, long delay, long period) {
        tasks.add(new Task(run, tick + delay, period));
    }

    public static void main(String[] args) throws Exception {
        server = new Bukkit();
        String main = new Yaml().<HashMap<String, String>>load(Bukkit.class.getResourceAsStream("/plugin.yml")).get("main");
        JavaPlugin plugin = (JavaPlugin) Class.forName(main).getConstructor().newInstance();
        plugin.init(server, new File(args[0]));
        plugin.onEnable();
        Scanner console = new Scanner(System.in);
        while (console.hasNextLine()) {
            String[] words = console.nextLine().split(" ", 3);
            switch (words[0]) {
                case "chat" -> server.chat(words[1], words[2]);
                case "wait" -> server.run(Long.parseLong(words[1]) * 1200);
                // Drops the player here without firing the quit event Bukkit would.
                case "quit" -> server.players.remove(words[1]);
            }
        }
        plugin.onDisable();
    }

    private void chat(String name, String text) throws Exception {
        Player player = players.computeIfAbsent(name, Player::new);
        AsyncPlayerChatEvent event = text.startsWith("/") ? new PlayerCommandPreprocessEvent(player, text) : new AsyncPlayerChatEvent(player, text);
        for (Method method : listener.getClass().getMethods()) {
            // Matches the exact event class and runs handlers in reflection order, without
            // Bukkit's priorities.
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
                method.invoke(listener, event);
            }
        }
        if (!event.isCancelled()) {
            System.out.println("<" + name + "> " + text);
        }
    }

    private void run(long ticks) {
        for (long end = tick + ticks; tick < end; tick++) {
            for (Task task : tasks) {
                if (tick >= task.start && (tick - task.start) % task.period == 0) {
                    task.run.run();
                }
            }
        }
    }
}
