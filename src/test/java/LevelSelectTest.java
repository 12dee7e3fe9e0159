/*
 * A save at chapter 4 with fifteen visited bits set (0x7fff) adds Level select to the main menu.
 * The test checks the list's sixteen stages and that LEFT moves selectedLevel to 15 and RIGHT back
 * to 0. It opens a stage's info, then plays stage 1 from its info box, waiting through screens 56,
 * 44 and 48 for the result. The best gem count is then found in stageCollectibleRecords, in the
 * saved record, and in the stage's info.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Level select, offered once the story is done: the sixteen stages, each one's info, a stage
 * played for its gems, and the best count kept.
 */
public class LevelSelectTest {
    @Test
    public void aStageFromTheListIsPlayedForItsGemsAndItsBestKept() throws Exception {
        Play.startWithSave(4, 0, 0, 9000, 0x7fff);
        assertArrayEquals(new String[] {"New game", "Extras", "Level select", "Options", "Help", "About", "Exit"},
                Menus.labels());
        Menus.open("Level select");
        assertEquals(53, Game.screen());
        assertEquals(16, Game.call("getListSize", new Class<?>[0]));
        assertEquals("Stage 16", Game.call("getListItemLabel", new Class<?>[] {int.class}, 15));

        // left and right step through the stages with a slide
        Game.key(Game.LEFT);
        assertEquals(15, Game.get("selectedLevel"));
        Game.key(Game.FIRE);
        assertEquals(54, Game.screen());
        assertEquals(Game.text(110), Boxes.text());
        assertEquals(-128, ((int[]) Game.get("slotItems"))[5]);
        Game.key(Game.RIGHT_SOFT);
        Game.key(Game.RIGHT);
        assertEquals(0, Game.get("selectedLevel"));

        Game.key(Game.FIRE);
        assertEquals(Game.text(111), Boxes.text());
        Game.key(Game.LEFT_SOFT);
        Game.waitFor(56, 2000);
        Game.waitFor(44, 10000);
        // No keys are pressed while the stage plays; forty seconds covers the run until result
        // screen 48 shows.
        Game.waitFor(48, 40000);
        assertEquals("Gems: 7/7|New best!|All gems collected!||Star 1", Boxes.text());
        Game.key(Game.LEFT_SOFT);
        Game.waitFor(4, 2000);
        Game.waitFor(53, 10000);
        // The record packs two counts as the high and low 16 bits: 7 << 16 | 7 = 458759.
        assertEquals(7 << 16 | 7, ((int[]) Game.get("stageCollectibleRecords"))[0]);
        byte[] save = Play.saved();
        // Index 24 of the 85-byte saved record holds the same count of 7.
        assertEquals(7, save[21 + 3]);
        Game.key(Game.FIRE);
        // FIRE reopens stage 1's info, whose text now starts with the reward.
        assertTrue(Boxes.text().startsWith("All gems collected! Reward: Star 1"));
    }
}
