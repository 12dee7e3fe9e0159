import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A first start: language, the three splash images in turn, loading, the main menu. */
public class FirstStartTest {
    @Test
    public void reachesTheMainMenuThroughLanguageSplashAndLoading() throws Exception {
        Game.start();
        Game.waitFor(8, 5000);
        Game.key(Game.LEFT_SOFT);
        Game.waitFor(7, 2000);
        // Lets the first image be painted before pixels are read.
        Thread.sleep(300);
        assertEquals(0xffffff, Game.pixel(5, 5));
        assertEquals(0x2050a0, Game.pixel(120, 160));
        // Each image is told by the color of one pixel at the centre.
        Game.waitUntil("the second image", 4000, () -> Game.pixel(120, 160) == 0x20a050);
        assertEquals(0xffffff, Game.pixel(5, 5));
        Game.waitUntil("the third image", 4000, () -> Game.pixel(120, 160) == 0xa02020);
        assertEquals(0, Game.pixel(5, 5));
        Game.waitFor(21, 5000);
        Game.waitFor(27, 5000);
        Game.key(Game.LEFT_SOFT);
        Game.waitFor(22, 5000);
        Game.waitFor(1, 5000);
        Thread.sleep(300);
        // the left soft key's label, Select, drawn in the glyphs of font 1
        assertEquals("Select", Game.text(20 + ((int[]) Game.get("slotItems"))[5]));
        assertTrue(Menus.drawn(2, 306, 60, 12));
    }
}
