/*
 * Starts with the Demo-Mode and Demo-URL JAD properties, checks the main menu's demo entries,
 * follows the left soft key through the two buy pages, then starts a new game and checks that door
 * 3 shows text 91 instead of opening its stage.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Demo mode: its title, level select open, two stages a chapter held back, the buy page. */
public class DemoTest {
    @Test
    public void theDemoHoldsStagesBackAndOffersTheFullVersion() throws Exception {
        Game.start("Demo-Mode: TRUE", "Demo-URL: http://localhost/buy");
        Game.toMainMenu();
        assertEquals(true, Game.get("U_2"));
        assertTrue(java.util.Arrays.asList(Menus.labels()).contains("Level select"));
        assertEquals(12, ((int[]) Game.get("slotItems"))[0]);

        Game.key(Game.LEFT_SOFT);
        assertEquals(55, Game.screen());
        assertEquals(Game.text(133), Boxes.text());
        Game.key(Game.LEFT_SOFT);
        assertEquals(77, Game.screen());
        // The buy page names the Demo-URL given at start.
        assertEquals("Opening http://localhost/buy", Boxes.text());
        Game.key(Game.LEFT_SOFT);
        Game.waitFor(1, 2000);

        Play.newGame();
        Game.key(Game.LEFT_SOFT);
        Game.waitFor(62, 2000);
        assertTrue((Boolean) Game.call("q_2", new Class<?>[] {int.class}, 3));
        assertTrue((Boolean) Game.call("q_2", new Class<?>[] {int.class}, 4));
        Play.walkTo(Play.column(Play.DOOR[3]));
        Game.key(Game.UP);
        Game.waitFor(63, 2000);
        assertEquals(Game.text(91), Boxes.text());
    }
}
