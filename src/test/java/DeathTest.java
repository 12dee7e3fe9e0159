/*
 * Enters stage 2 from the hub and leaves the hero idle until he dies, then answers the try-again
 * prompt first yes, then no.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** Death: a pit left unjumped kills; try again, yes plays the stage again, no goes back. */
public class DeathTest {
    @Test
    public void aDeathAsksToTryAgain() throws Exception {
        Play.startInHub();
        Play.enter(2);

        Game.waitFor(47, 10000);
        assertEquals(4, ((Byte) Game.get("heroAnimation")).intValue());
        Game.waitFor(71, 5000);
        assertEquals("Try again?", Game.text(14));
        Game.key(Game.LEFT_SOFT);
        Game.waitFor(56, 2000);
        Game.waitFor(45, 10000);
        // Yes restarts the stage door 2 opened, which stageIndex holds as 1.
        assertEquals(1, Game.get("stageIndex"));
        Game.key(Game.LEFT_SOFT);

        Game.waitFor(71, 15000);
        // No goes back to the hub, at door 2, with stage 2 still not done.
        Game.key(Game.RIGHT_SOFT);
        Game.waitFor(62, 10000);
        assertFalse(Play.done(2));
        assertEquals(Play.column(Play.DOOR[2]), Play.x());
    }
}
