import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** The MIDlet started in MicroEmulator: its canvas paints the game's frames and takes keys. */
public class StartTest {
    @BeforeClass
    public static void start() throws Exception {
        Game.start();
        Game.waitFor(8, 5000);
        // Waits for a frame of the reached screen to be painted before the pixels are read.
        Thread.sleep(300);
    }

    @Test
    public void paintsFramesThroughTheCanvas() throws Exception {
        // The language list: white ground, the chosen row dark grey.
        assertEquals(0xffffff, Game.pixel(5, 5));
        // Counts dark grey pixels down column 5. More than 10 means a highlight band, not a stray
        // pixel.
        int row = 0;
        for (int y = 0; y < 320; y++) {
            if (Game.pixel(5, y) == 0x444444) {
                row++;
            }
        }
        assertEquals(true, row > 10);
    }

    @Test
    public void takesKeysThroughTheCanvas() throws Exception {
        int language = (Integer) Game.get("languageIndex");
        Game.key(Game.DOWN);
        // With two languages, DOWN from the second wraps to the first, and UP undoes it.
        assertEquals((language + 1) % 2, ((Integer) Game.get("languageIndex")).intValue());
        Game.key(Game.UP);
        assertEquals(language, ((Integer) Game.get("languageIndex")).intValue());
    }
}
