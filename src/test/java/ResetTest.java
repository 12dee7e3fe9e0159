/*
 * A saved story at chapter 2 puts Continue first on the main menu. Extras, then Reset progress,
 * asks on screen 58. The left soft key passes screens 37 and 5 to a message, then returns to
 * screen 1 with Continue gone.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;
import org.junit.Test;

/** Extras, reset progress: after its question the save is cleared and continue is gone. */
public class ResetTest {
    @Test
    public void resetClearsTheSavedStory() throws Exception {
        Play.startWithSave(2, 3, 2, 3000, 0x3ff);
        assertEquals("Continue", Menus.labels()[0]);

        Menus.open("Extras");
        Menus.open("Reset progress");
        assertEquals(58, Game.screen());
        Game.key(Game.LEFT_SOFT);
        Game.waitFor(37, 2000);
        Game.waitFor(5, 10000);
        assertEquals(Game.text(79), Boxes.text());
        Game.key(Game.LEFT_SOFT);
        Game.waitFor(1, 2000);
        assertFalse(Arrays.asList(Menus.labels()).contains("Continue"));
        // After the reset, the stored record is 4 bytes long, against the 85 bytes of a full save.
        assertEquals(4, Play.saved().length);
    }
}
