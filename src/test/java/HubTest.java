import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The hub: walk, crouch, rope, lash, stomp, and a door into its stage. */
public class HubTest {
    @Test
    public void walkCrouchRopeLashStompAndADoor() throws Exception {
        Play.startInHub();

        // crouch, and stand up again
        Game.press(Game.DOWN);
        // Holding down keeps heroPose at 2; after release, a press of up brings it back to 1.
        assertEquals(2, ((Byte) Game.get("heroPose")).intValue());
        Game.release(Game.DOWN);
        Game.key(Game.UP);
        assertEquals(1, ((Byte) Game.get("heroPose")).intValue());

        // lash twice at the walker on the left: hit, then knocked out
        int walker = Objects.find(5, 0, 150);
        Game.key(Game.LEFT);
        assertFalse((Boolean) Game.get("heroFacingRight"));
        Game.key(Game.FIRE);
        // The first lash only sets objectValueB to 1. The walker is knocked out once its kind is
        // no longer 5.
        Game.waitUntil("a hit", 1000, () -> Objects.get("objectValueB", walker) == 1);
        // The second fire comes 600 ms after the hit is seen, not straight after it.
        Thread.sleep(600);
        Game.key(Game.FIRE);
        Game.waitUntil("the walker knocked out", 1000, () -> Objects.kind(walker) != 5);

        // the rope: up to the ring above, the bonus taken on the way, down lets go
        Game.key(Game.RIGHT);
        Game.key(Game.UP);
        // Up beside the ring sets heroMovement 3 for the rope. The landing wait below looks for 2.
        assertEquals(3, ((Byte) Game.get("heroMovement")).intValue());
        Game.press(Game.UP);
        Game.waitUntil("the bonus", 5000, () -> (Boolean) Game.get("hubBonusTaken"));
        Game.release(Game.UP);
        Game.key(Game.DOWN);
        Game.waitUntil("landing", 3000, () -> ((Byte) Game.get("heroMovement")).intValue() == 2);

        // walk right, rope up beside the platform, jump off onto its walker
        int start = Play.x();
        Play.walkTo(828);
        assertTrue(Play.x() > start);
        Game.key(Game.UP);
        Game.press(Game.UP);
        // Up stays held until ropeLength reads exactly 35000, then it is let go.
        Game.waitUntil("the rope reeled in", 8000, () -> (Integer) Game.get("ropeLength") == 35000);
        Game.release(Game.UP);
        int onPlatform = Objects.find(5, 600, 900);
        Game.waitUntil("the walker at the platform's end", 20000, () -> Objects.get("objectX", onPlatform) / Play.PX >= 788);
        Game.key(Game.LEFT);
        // A lambda cannot assign a local, so a one-element array carries the facing out of the
        // wait.
        int[] facing = new int[1];
        Game.waitUntil("the stomp", 2000, () -> {
            // objectValueA is kept only while the slot is still kind 5, so the value left is the
            // walker's last facing before the stomp.
            facing[0] = Objects.kind(onPlatform) == 5 ? Objects.get("objectValueA", onPlatform) : facing[0];
            return Objects.kind(onPlatform) != 5;
        });
        // its knock-out shows facing the way the walker went
        assertEquals(facing[0], Objects.get("objectValueA", Objects.find(28, 700, 900)));
        assertEquals(62, Game.screen());

        // the first door leads into the first stage
        Play.walkTo(Play.column(Play.DOOR[1]));
        Game.key(Game.UP);
        // Screen 64 shows first and screen 45 follows; the longer wait covers the stage coming up.
        Game.waitFor(64, 2000);
        Game.waitFor(45, 10000);
        assertEquals(true, Game.get("inStage"));
        assertEquals(0, Game.get("stageIndex"));
    }
}
