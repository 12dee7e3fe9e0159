/*
 * Exit on the main menu shows screen 78 with the quit question, and the right soft key returns to
 * screen 1. A second Exit followed by the left soft key leads to screen 0, after which the current
 * MIDlet is no longer an AppTHQindi.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Exit asks first; no goes back, yes ends the MIDlet. */
public class QuitTest {
    @Test
    public void exitAsksThenEndsTheMidlet() throws Exception {
        Game.start();
        Game.toMainMenu();
        Menus.open("Exit");
        assertEquals(78, Game.screen());
        // Text 12 is the question asked, so its wording is checked as well.
        assertEquals("Quit the game?", Game.text(12));
        Game.key(Game.RIGHT_SOFT);
        assertEquals(1, Game.screen());
        Menus.open("Exit");
        Game.key(Game.LEFT_SOFT);
        assertEquals(0, Game.screen());
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof AppTHQindi);
    }
}
