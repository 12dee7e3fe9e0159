/*
 * From the hub, the right soft key opens screen 9, which shows five labels. The game clock must
 * stand still while that screen is open. Effects, Help and Quit are opened in turn, and the right
 * soft key returns to screen 9 from each. Quit is first declined, then accepted, and the accepted
 * quit passes screen 26 on the way to the main menu, where Continue now comes first.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The menu over the game: the game stands still, volumes, help, and quit with its question. */
public class InGameMenuTest {
    @Test
    public void volumesHelpAndQuitToTheMainMenu() throws Exception {
        Play.startInHub();

        Game.key(Game.RIGHT_SOFT);
        assertEquals(9, Game.screen());
        assertArrayEquals(new String[] {"Restart", "Music", "Effects", "Help", "Quit"}, Menus.labels());
        // gameClockMillis is read twice, 300 ms apart; equal values show that time does not run
        // under the menu.
        int time = (Integer) Game.call("gameClockMillis", new Class<?>[0]);
        Thread.sleep(300);
        assertEquals(time, Game.call("gameClockMillis", new Class<?>[0]));

        Menus.open("Effects");
        assertEquals(31, Game.screen());
        Game.key(Game.RIGHT);
        // Slot 0 of soundLevels is the effects level, and one RIGHT leaves it at 4.
        assertEquals(4, ((int[]) Game.get("soundLevels"))[0]);
        Game.key(Game.RIGHT_SOFT);
        assertEquals(9, Game.screen());

        Menus.open("Help");
        assertEquals(11, Game.screen());
        Game.key(Game.FIRE);
        assertEquals(12, Game.screen());
        assertEquals(Game.text(70), Boxes.text());
        // The page on screen 12 takes two right soft keys to get back to 9, one more than the
        // Effects screen needs.
        Game.keys(Game.RIGHT_SOFT, Game.RIGHT_SOFT);
        assertEquals(9, Game.screen());

        Menus.open("Quit");
        assertEquals(10, Game.screen());
        assertEquals(Game.text(80), Boxes.text());
        Game.key(Game.RIGHT_SOFT);
        assertEquals(9, Game.screen());
        Menus.open("Quit");
        Game.key(Game.LEFT_SOFT);
        // The quit passes through screen 26 before screen 1, and the second wait is longer to give
        // the move to the main menu time.
        Game.waitFor(26, 2000);
        Game.waitFor(1, 10000);
        assertEquals("Continue", Menus.labels()[0]);
    }
}
