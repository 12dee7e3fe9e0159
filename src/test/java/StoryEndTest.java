import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The story finished: the last chapter's exit, the best time kept, the ending texts scroll, and
 * the main menu offers level select instead of continue.
 */
public class StoryEndTest {
    @Test
    public void theLastExitEndsTheStory() throws Exception {
        Play.startWithSave(3, 15, 4, 5000, 0xffff);
        Menus.open("Continue");
        Game.waitFor(62, 15000);

        Play.walkTo(Play.column(Play.EXIT));
        Game.key(Game.UP);
        Game.waitFor(66, 8000);
        assertEquals("Story complete", Game.text(19));
        assertTrue(Boxes.text().startsWith("Total time: 5:"));
        Game.key(Game.LEFT_SOFT);
        Game.waitFor(70, 10000);
        // the picture takes a second to come in before continue answers
        Game.waitUntil("continue", 3000, () -> (Integer) Game.call("timeOnScreen", new Class<?>[0]) > 1000);
        Game.key(Game.LEFT_SOFT);
        Game.waitFor(67, 5000);

        Game.waitFor(14, 10000);
        assertEquals(Game.text(75), Boxes.text());
        // The ending text scrolls, so its offset grows within half a second.
        int offset = Boxes.offset();
        Thread.sleep(500);
        assertTrue(Boxes.offset() > offset);
        Game.waitFor(26, 20000);
        Game.waitFor(1, 10000);
        // Level select takes the third entry, where continue stood.
        assertEquals("Level select", Menus.labels()[2]);
        assertEquals("New game", Menus.labels()[0]);
        int best = (Integer) Game.get("bestStoryTime");
        assertTrue(best >= 5000);
        byte[] save = Play.saved();
        assertEquals(4, save[8]);
        // Bytes 15 to 18 hold the best time, high byte first. The & 0xff stops sign extension: for
        // 5000 the bytes are 0, 0, 0x13, 0x88, and an unmasked 0x88 would set every upper bit.
        assertEquals(best, (save[15] & 0xff) << 24 | (save[16] & 0xff) << 16 | (save[17] & 0xff) << 8 | save[18] & 0xff);
    }
}
