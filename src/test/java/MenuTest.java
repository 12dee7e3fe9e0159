/*
 * The main menu is reached once for the whole class. After each test, the right soft key is
 * pressed until screen 1 shows again, so every test starts from there. The tests cover wrapping
 * movement and going back, the volume sliders, the help pages, which items a menu hides, line
 * breaking through fitLine, and the about box.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The menus from the main menu: moving, opening and going back; options, help and about. */
public class MenuTest {
    @BeforeClass
    public static void start() throws Exception {
        Game.start();
        Game.toMainMenu();
    }

    @After
    public void backToTheMainMenu() throws Exception {
        // Four presses bound the loop, and the assertion below fails if screen 1 has still not
        // come back.
        for (int n = 0; n < 4 && Game.screen() != 1; n++) {
            Game.key(Game.RIGHT_SOFT);
            // Screen 6 shows on some ways back, so each press waits until it has gone before the
            // loop checks the screen again.
            Game.waitUntil("a menu", 4000, () -> Game.screen() != 6);
        }
        assertEquals(1, Game.screen());
    }

    @Test
    public void upAndDownMoveWithWrapFireAndLeftSoftKeyOpenRightSoftKeyGoesBack() throws Exception {
        assertArrayEquals(new String[] {"New game", "Extras", "Options", "Help", "About", "Exit"}, Menus.labels());
        while (Menus.selected() != 0) {
            Game.key(Game.UP);
        }
        // From item 0, UP wraps to the last of the six items, index 5, and DOWN wraps back to 0.
        Game.key(Game.UP);
        assertEquals(5, Menus.selected());
        Game.key(Game.DOWN);
        assertEquals(0, Menus.selected());
        // Two DOWNs select Options at index 2, and fire opens it as screen 2; going back restores
        // the selection to 2.
        Game.keys(Game.DOWN, Game.DOWN);
        Game.key(Game.FIRE);
        assertEquals(2, Game.screen());
        Game.key(Game.RIGHT_SOFT);
        Game.waitFor(1, 2000);
        assertEquals(2, Menus.selected());
        // The left soft key opens the selected item just as fire does.
        Game.key(Game.LEFT_SOFT);
        assertEquals(2, Game.screen());
    }

    @Test
    public void volumeSlidersMoveZeroToFourWithLeftAndRight() throws Exception {
        Menus.open("Options");
        Menus.open("Music");
        assertEquals(29, Game.screen());
        // level is read after the key presses without being fetched again, so the test relies on
        // getting the game's own array; slot 1 is music and slot 0 is effects.
        int[] level = (int[]) Game.get("soundLevels");
        // LEFT takes music to 2, two more take it to 0, one more wraps to 4, and RIGHT from 4
        // wraps back to 0.
        Game.key(Game.LEFT);
        assertEquals(2, level[1]);
        Game.keys(Game.LEFT, Game.LEFT);
        assertEquals(0, level[1]);
        Game.key(Game.LEFT);
        assertEquals(4, level[1]);
        Game.key(Game.RIGHT);
        assertEquals(0, level[1]);
        Game.key(Game.LEFT_SOFT);
        assertEquals(2, Game.screen());
        // on the options list, left and right change the selected level in place
        Game.key(Game.DOWN);
        assertEquals("Effects", Menus.labels()[Menus.selected()]);
        // RIGHT on Effects sets slot 0 to 4 and leaves music at 0.
        Game.key(Game.RIGHT);
        assertEquals(4, level[0]);
        assertEquals(0, level[1]);
    }

    @Test
    public void helpTopicsOpenTheirPagesAndTurnThem() throws Exception {
        Menus.open("Help");
        assertEquals(16, Game.screen());
        // helpTopic follows DOWN, so the inner loop selects each of the first three topics in
        // turn. Topic n's page is text 70 + n and its title is text 104 + n.
        for (int topic = 0; topic < 3; topic++) {
            while ((Integer) Game.get("helpTopic") != topic) {
                Game.key(Game.DOWN);
            }
            Game.key(Game.FIRE);
            assertEquals(18, Game.screen());
            assertEquals(Game.text(70 + topic), Boxes.text());
            assertEquals(Game.text(104 + topic), Game.call("helpTopicTitle", new Class<?>[0]));
            if (topic == 0) {
                // a long page shows More on the left soft key until its last page
                assertEquals(15, ((int[]) Game.get("slotItems"))[0]);
                // The left soft key turns the page forward, so the offset grows, and More is gone
                // from slot 0 on the last page; UP turns back to the first offset.
                int first = Boxes.offset();
                Game.key(Game.LEFT_SOFT);
                assertTrue(Boxes.offset() > first);
                assertEquals(-128, ((int[]) Game.get("slotItems"))[0]);
                Game.key(Game.UP);
                assertEquals(first, Boxes.offset());
            }
            Game.key(Game.RIGHT_SOFT);
            assertEquals(16, Game.screen());
        }
        // This leaves the help list, so the After method finds screen 1 or goes on back.
        Game.key(Game.RIGHT_SOFT);
    }

    @Test
    public void aMenuTellsItsListedItemsFromItsHiddenOnes() throws Exception {
        // Row 1 of screenItemMasks holds one bit per item: item n is bit n & 7 of byte n >> 3, so
        // item 10 is bit 2 of byte 1.
        byte[] mask = ((byte[][]) Game.get("screenItemMasks"))[1];
        java.util.List<String> listed = java.util.Arrays.asList(Menus.labels());
        for (int item = 0; item < 64; item++) {
            // tableValue(1, item, 0) == 2 marks the items that belong in the list. For those items
            // whose mask bit is set, isMenuItemShown must agree with whether label text 20 + item
            // is listed.
            boolean inList = (Integer) Game.call("tableValue", new Class<?>[] {int.class, int.class, int.class}, 1, item, 0) == 2;
            if ((mask[item >> 3] & 1 << (item & 7)) != 0 && inList) {
                assertEquals(listed.contains(Game.text(20 + item)), Game.call("isMenuItemShown", new Class<?>[] {int.class}, item));
            }
        }
    }

    @Test
    public void aLineBrokenAtTwoSpacesGoesOnAtTheNextWord() throws Exception {
        Class<?>[] types = {int.class, int.class, String.class, int.class};
        // For every width from 1 to 299, the break must take at most "aaaa  " (6 characters) or
        // all 10 characters. A length of 7 to 9 would start the next line inside the spaces or
        // inside the word.
        for (int width = 1; width < 300; width++) {
            int length = (Integer) Game.call("fitLine", types, 1, width, "aaaa  bbbb", 0);
            assertTrue("width " + width + " gives " + length, length <= 6 || length == 10);
        }
    }

    @Test
    public void aboutShowsTheNameAndVersionFromTheJad() throws Exception {
        Menus.open("About");
        assertEquals(80, Game.screen());
        // The box text uses | between lines and {c} at the start of a line, and the name and
        // version come from the JAD the game starts with.
        assertEquals("{c}Program||{c}Version 1.0.0", Boxes.text());
    }
}
