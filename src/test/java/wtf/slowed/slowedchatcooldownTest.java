package wtf.slowed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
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
        return out.toString("UTF-8").replaceAll(".*§6(\\d+).*", "$1").replaceAll("\\[Bob].*", "unlocked");
    }

    @Test
    public void everyJob() throws Exception {
        assertEquals("10\n30\n20\n<Bob> /spawn\n<Bob> hi\n20\nunlocked\n<Bob> !hi\n<Bob> /msg\n",
                run("chat Bob hi\nchat Bob !hi\nchat Bob /MSG\nchat Bob /spawn\nwait 10\nchat Bob hi\nchat Bob !hi\nwait 21\n")
                        + run("chat Bob !hi\nchat Bob /msg\n"));
    }
}
