import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * A chapter finished: with its four stages done the hub's exit opens; the summary with the time,
 * the chapter's picture, then the next chapter's hub, saved.
 */
public class ChapterTest {
    @Test
    public void theExitLeadsThroughSummaryAndPictureToTheNextHub() throws Exception {
        Play.startWithSave(0, 15, 4, 1000, 0xf);
        Menus.open("Continue");
        Game.waitFor(62, 15000);
        assertEquals(Play.column(Play.DOOR[4]), Play.x());

        Play.walkTo(Play.column(Play.EXIT));
        Game.key(Game.UP);
        Game.waitFor(46, 2000);
        Game.waitFor(66, 5000);
        assertEquals("Chapter complete", Game.text(16));
        // Only the start of the time line is checked; its rest is left open.
        assertTrue(Boxes.text().startsWith("Time: 1:0"));

        Game.key(Game.LEFT_SOFT);
        Game.waitFor(60, 2000);
        Game.waitFor(70, 10000);
        assertEquals("The first chapter is behind you.", Boxes.text());
        // Polled, since the picture comes in over time.
        Game.waitUntil("the chapter's picture", 2000, () -> Game.pixel(120, 40) == 0x604020);
        // the picture takes a second to come in before continue answers
        Game.waitUntil("continue", 3000, () -> (Integer) Game.call("timeOnScreen", new Class<?>[0]) > 1000);
        Game.key(Game.LEFT_SOFT);
        Game.waitFor(50, 5000);
        Game.waitFor(61, 10000);
        assertEquals(1, Game.get("chapter"));
        // Only the low four bits of the progress are checked to be clear.
        assertEquals(0, (Integer) Game.get("chapterProgress") & 15);
        assertEquals(1, Play.saved()[8]);
    }
}
