import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * A stage: the run with a jump and a slide, the key and the way back, the result; back in the
 * hub the stage is done and saved, and its gems counted.
 */
public class StageTest {
    @Test
    public void runsToTheKeyAndBackThenCountsTheStageDone() throws Exception {
        Play.startInHub();
        Play.enter(1);

        // Copied to a local that is never reassigned, so the lambda below can capture it.
        int before = Play.x();
        Game.waitUntil("running", 2000, () -> Play.x() > before + 20);
        Game.key(Game.UP);
        Game.waitUntil("a jump", 1000, () -> (Integer) Game.get("heroSpeedY") < 0);
        Game.waitUntil("landing", 2000, () -> ((Byte) Game.get("heroMovement")).intValue() == 2);
        Game.key(Game.DOWN);
        Game.waitUntil("a slide", 1000, () -> ((Byte) Game.get("heroPose")).intValue() == 2);

        Game.waitUntil("the key", 20000, () -> (Boolean) Game.get("stageGoalTaken"));
        Game.waitUntil("the turn back", 5000, () -> !(Boolean) Game.get("heroFacingRight"));
        Game.waitFor(46, 20000);
        Game.waitFor(48, 5000);
        assertEquals("Stage complete", Game.text(17));
        assertTrue(Boxes.text().startsWith("Time: 0:"));

        Game.key(Game.LEFT_SOFT);
        Game.waitFor(62, 10000);
        assertTrue(Play.done(1));
        // The upper 16 bits of record 0 hold this stage's gem count: 7.
        assertEquals(7, ((int[]) Game.get("stageCollectibleRecords"))[0] >> 16);
        // Byte 10 of the save is 17, bits 4 and 0 both set.
        assertEquals(1 << 4 | 1, Play.saved()[10]);
        // back at the door of the stage
        assertEquals(Play.column(Play.DOOR[1]), Play.x());
    }
}
