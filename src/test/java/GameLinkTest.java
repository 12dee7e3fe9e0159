/*
 * Starts the game with three JAD properties that turn the link on and give its address and its
 * name, which contains an escaped space. It checks that the space reaches gameLinkName decoded,
 * opens the "More games" item of the main menu, and checks screen 35 with its message. The left
 * soft key then brings back screen 1.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The game link: the main menu item named by the JAD opens its address. */
public class GameLinkTest {
    @Test
    public void theLinkItemShowsItsNameAndOpensItsAddress() throws Exception {
        Game.start("GameLinkEnabled: TRUE", "GameUrl-en: http://localhost/games",
                "GameLinkName-en: Other\\u0020games");
        Game.toMainMenu();
        int item = java.util.Arrays.asList(Menus.labels()).indexOf("More games");
        assertEquals("Other games", Game.get("gameLinkName"));
        // DOWN moves the selection one step and wraps at the end, so this loop reaches the item
        // from wherever the selection starts.
        while (Menus.selected() != item) {
            Game.key(Game.DOWN);
        }
        Game.key(Game.FIRE);
        assertEquals(35, Game.screen());
        assertEquals("Opening http://localhost/games", Boxes.text());
        Game.key(Game.LEFT_SOFT);
        assertEquals(1, Game.screen());
    }
}
