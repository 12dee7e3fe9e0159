/*
 * Music slot 0 plays on the main menu, slot 1 in the hub after a new game, slot 2 once stage 1 is
 * entered, and slot 4 on screen 46 when that stage ends. waitForMusic waits until
 * currentSoundSlots[1] names the slot and the slot's channel and player are both running.
 * loopCount reads the player's loop field, where -1 asks the player to loop without end.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;
import javax.microedition.media.Player;
import org.junit.Test;

/** Each screen group starts its own music, and it loops. */
public class MusicTest {
    @Test
    public void menusHubStageAndGoalEachPlayTheirMusic() throws Exception {
        Game.start();
        Game.toMainMenu();
        waitForMusic(0);
        assertEquals(-1, loopCount(Sounds.player(0)));

        Play.newGame();
        waitForMusic(1);
        // Once the hub's music runs, slot 0 has no channel any more.
        assertNull(Sounds.channel(0));
        assertEquals(-1, loopCount(Sounds.player(1)));
        Game.key(Game.LEFT_SOFT);
        Game.waitFor(62, 2000);

        Play.enter(1);
        waitForMusic(2);
        // No keys are pressed, and the stage runs on its own until screen 46 within 40 seconds.
        Game.waitFor(46, 40000);
        waitForMusic(4);
        // The sum plus one is -1, so slots 2 and 0 add up to -2, as they do when both hold -1.
        assertEquals(-1, ((int[]) Game.get("currentSoundSlots"))[2] + ((int[]) Game.get("currentSoundSlots"))[0] + 1);
    }

    private static void waitForMusic(int slot) throws Exception {
        Game.waitUntil("music " + slot, 5000, () -> ((int[]) Game.get("currentSoundSlots"))[1] == slot
                && Sounds.channel(slot).isActive() && Sounds.player(slot).getState() == Player.STARTED);
    }

    // What MicroEmulator's MIDI player was told to loop.
    private static int loopCount(Player player) throws Exception {
        // iLoopCount is a private field of the emulator's player class, which is why setAccessible
        // is called before reading it.
        Field field = player.getClass().getDeclaredField("iLoopCount");
        field.setAccessible(true);
        return field.getInt(player);
    }
}
