/*
 * Runs a scripted first session in a separate JVM with file record stores under a temporary home,
 * then starts the game in this JVM on the same home to check what was saved.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

/** Continue: a first session plays a stage and leaves; the next start resumes there. */
public class ContinueTest {
    @Test
    public void continueResumesTheSavedChapterAndStages() throws Exception {
        File home = Files.createTempDirectory("program").toFile();
        // Each step presses a key, walks to a column or waits for a screen number; the session
        // enters door 1's stage and ends on screen 62, the screen Continue leads to below.
        Game.runSession(home, "wait 8", "key " + Game.LEFT_SOFT, "wait 27", "key " + Game.LEFT_SOFT,
                "wait 1", "key " + Game.FIRE, "wait 13",
                "key " + Game.RIGHT_SOFT, "wait 63", "key " + Game.LEFT_SOFT, "wait 62",
                "walk " + Play.column(Play.DOOR[1]), "key " + Game.UP, "wait 45", "key " + Game.LEFT_SOFT,
                "wait 48", "key " + Game.LEFT_SOFT, "wait 62");
        Game.startIn(home);
        Game.soundOn();
        assertEquals("Continue", Menus.labels()[0]);
        Menus.open("Continue");
        Game.waitFor(62, 15000);
        assertEquals(0, Game.get("chapter"));
        assertTrue(Play.done(1));
        assertEquals(Play.column(Play.DOOR[1]), Play.x());
    }
}
