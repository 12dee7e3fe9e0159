/*
 * Drives the hero through a lash, a rope climb, a drop and a stage entry, checking through Sounds
 * that each action's effect slot becomes active with its player started, then samples all 19 slots
 * for about two seconds to check that at most two play at once.
 */
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;
import org.junit.Test;

/** Actions play their effects, with never more than two sounds at once. */
public class EffectsTest {
    @Test
    public void ropeLashJumpAndLandingStartTheirEffects() throws Exception {
        Play.startInHub();

        // the lash, then its hit on the wall, which takes the lash's channel
        Game.display().keyPressed(Game.FIRE);
        assertPlays(7);
        assertPlays(8);
        // Fire is released only after both effects have started, so the lash stays out long enough
        // to hit the wall.
        Game.release(Game.FIRE);
        Game.waitUntil("the hit's end", 2000, () -> !Sounds.channel(8).isActive() && !(Boolean) Game.get("lashActive"));
        Game.display().keyPressed(Game.UP);
        assertPlays(7);
        Game.release(Game.UP);
        Game.waitUntil("the rope's sound ended", 2000, () -> !Sounds.channel(7).isActive());
        Game.key(Game.DOWN);
        assertPlays(14);

        Play.walkTo(Play.column(Play.DOOR[1]));
        Game.key(Game.UP);
        Game.waitFor(45, 10000);
        Game.key(Game.LEFT_SOFT);
        Game.waitFor(44, 2000);
        Thread.sleep(500);
        Game.display().keyPressed(Game.UP);
        assertPlays(13);
        Game.release(Game.UP);
        // 40 samples 50 ms apart cover about two seconds after the jump.
        for (int n = 0; n < 40; n++) {
            int active = 0;
            for (int slot = 0; slot < 19; slot++) {
                if (Sounds.channel(slot) != null && Sounds.channel(slot).isActive()) {
                    active++;
                }
            }
            assertTrue(active <= 2);
            Thread.sleep(50);
        }
    }

    private static void assertPlays(int slot) throws Exception {
        // A slot counts as playing only when its channel is active and its player reports STARTED.
        Game.waitUntil("effect " + slot, 1000, () -> Sounds.channel(slot).isActive()
                && Sounds.player(slot).getState() == Player.STARTED);
    }
}
