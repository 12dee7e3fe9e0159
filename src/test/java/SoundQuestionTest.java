import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.media.Player;
import org.junit.Test;

/**
 * The start's sound question, after the language: No reaches a silent main menu, and music on in
 * the options brings its music back. (Yes, with its menu music, is every other test's start.)
 */
public class SoundQuestionTest {
    @Test
    public void noLeavesMusicAndEffectsOffUntilMusicIsSwitchedOn() throws Exception {
        Game.start();
        Game.waitFor(8, 5000);
        Game.key(Game.LEFT_SOFT);
        Game.waitFor(27, 20000);
        assertEquals(Game.text(94), Boxes.text());
        // RIGHT_SOFT answers No to the question in box text 94.
        Game.key(Game.RIGHT_SOFT);
        Game.waitFor(1, 10000);
        // Gives any music the time to start, so the silence below is not a matter of timing.
        Thread.sleep(1500);
        assertArrayEquals(new int[] {0, 0}, new int[] {Game.get("soundLevels", 0), Game.get("soundLevels", 1)});
        assertFalse((Boolean) Game.call("isMusicEnabled", new Class<?>[0]));
        assertFalse((Boolean) Game.call("isEffectsEnabled", new Class<?>[0]));
        assertFalse(Sounds.player(0).getState() == Player.STARTED);

        Menus.open("Options");
        Menus.open("Music on/off");
        Game.waitUntil("menu music", 5000, () -> Sounds.player(0).getState() == Player.STARTED);
        // Switching music on restores level 3, not the 0 that No left.
        assertEquals(3, Game.get("soundLevels", 1));
    }
}
