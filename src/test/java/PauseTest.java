import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The host pauses the MIDlet: the paused panel, time and sound stop; the left soft key resumes. */
public class PauseTest {
    @Test
    public void pauseStopsTimeAndSoundAndTheLeftSoftKeyResumes() throws Exception {
        Play.startInHub();
        // Right is held, so an x that stays still during the pause shows time stopped, not an idle
        // hero.
        Game.press(Game.RIGHT);
        Thread.sleep(300);

        // The host's pause is called directly, and lifecycleState must become 2.
        MIDletBridge.getMIDletAccess().pauseApp();
        Thread.sleep(200);
        assertEquals(2, Game.get("lifecycleState"));
        int x = Play.x();
        int clock = Sounds.clock();
        Thread.sleep(500);
        assertEquals(x, Play.x());
        assertEquals(clock, Sounds.clock());
        // While paused, the music player drops back to PREFETCHED. After resume it must be STARTED
        // again.
        assertEquals(javax.microedition.media.Player.PREFETCHED, Sounds.player(1).getState());
        // the panel: black band at the bottom, Resume drawn bottom left in the system font
        assertEquals(0, Game.pixel(200, 300));
        assertTrue(Game.pixel(120, 215) == 0xcccccc || Game.pixel(120, 216) == 0xcccccc);

        // While paused, a game key leaves the state at 2. Only the left soft key resumes.
        Game.key(Game.RIGHT);
        assertEquals(2, Game.get("lifecycleState"));
        Game.key(Game.LEFT_SOFT);
        Game.waitUntil("the game again", 2000, () -> (Integer) Game.get("lifecycleState") == 1);
        Game.press(Game.RIGHT);
        Game.waitUntil("walking", 2000, () -> Play.x() > x);
        Game.release(Game.RIGHT);
        assertEquals(javax.microedition.media.Player.STARTED, Sounds.player(1).getState());
        assertEquals(62, Game.screen());
    }
}
