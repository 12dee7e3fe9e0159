/*
 * Starts in the hub with music playing, pauses the MIDlet through MicroEmulator's bridge while an
 * effect sounds, then resumes from the pause screen. While paused, both players must sit
 * PREFETCHED with the effect channel still marked active, so resuming can start them again.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.media.Player;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** Paused, the music and a playing effect stop; resumed, they go on, the music at its level. */
public class SoundPauseTest {
    @Test
    public void soundsStopWhilePausedAndComeBackOnResume() throws Exception {
        Play.startInHub();
        Game.waitUntil("hub music", 3000, () -> Sounds.volume(1) == 75);

        // FIRE is held across pauseApp and released after it, so effect slot 7 is still sounding
        // when the pause happens.
        Game.press(Game.FIRE);
        MIDletBridge.getMIDletAccess().pauseApp();
        Game.release(Game.FIRE);
        assertEquals(Player.PREFETCHED, Sounds.player(1).getState());
        assertEquals(Player.PREFETCHED, Sounds.player(7).getState());
        assertEquals(true, Sounds.channel(7).isActive());

        // LEFT_SOFT leaves the pause, and lifecycleState 1 shows the game running again.
        Game.key(Game.LEFT_SOFT);
        Game.waitUntil("resumed", 2000, () -> (Integer) Game.get("lifecycleState") == 1);
        Game.waitUntil("sound again", 1000, () -> Sounds.player(1).getState() == Player.STARTED
                && Sounds.player(7).getState() == Player.STARTED);
        assertEquals(75, Sounds.volume(1));
    }
}
