/*
 * Runs the plugin named in plugin.yml through Bukkit.main with scripted console lines and compares
 * what it prints, after a first, empty run writes config.yml and the test then edits it.
 */
package wtf.slowed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import org.bukkit.Bukkit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class slowedchatcooldownTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String run(String script) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(script.getBytes()));
        System.setOut(new PrintStream(out, true, "UTF-8"));
        Bukkit.main(new String[] {folder.getRoot().getPath()});
        // Dot skips newlines, so both patterns work per line: a line holding §6 and digits shrinks
        // to its last such number, and any other line from sendMessage, which starts with [Bob],
        // becomes unlocked.
        return out.toString("UTF-8").replaceAll(".*§6(\\d+).*", "$1").replaceAll("\\[Bob].*", "unlocked");
    }

    @Test
    public void everyJob() throws Exception {
        run("");
        var config = folder.getRoot().toPath().resolve("config.yml");
        Files.writeString(config, Files.readString(config).replace("20", "40"));
        assertEquals("10\n30\n40\n<Bob> /spawn\n<Bob> hi\n20\nunlocked\n<Bob> !hi\nunlocked\n8\n<Bob> hi\nunlocked\n<Bob> /msg\n",
                run("chat Bob hi\nchat Bob !hi\nchat Bob /MSG\nchat Bob /spawn\nwait 10\nchat Bob hi\nchat Bob !hi\nwait 21\n") + run("chat Bob !hi\nwait 1\nchat Bob /msg\nquit Bob\nchat Bob hi\nwait 8\nchat Bob /msg\n"));
    }
}
