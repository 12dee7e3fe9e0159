/*
 * One test opens Options, then Language, and picks the next language down. It waits through screen
 * 39 to screen 2 while the texts reload, then checks the language code, a text and the main menu's
 * labels in Polish. The other test calls getListItem by reflection on comma lists whose wanted
 * item is one letter long.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Options, language: choosing another language reloads the texts in it. */
public class LanguageTest {
    @Test
    public void choosingPolishInTheOptionsChangesTheMenusTexts() throws Exception {
        Game.start();
        Game.toMainMenu();
        Menus.open("Options");
        Menus.open("Language");
        assertEquals(20, Game.screen());
        // the current language is chosen, so Select is not offered
        assertEquals(-128, ((int[]) Game.get("slotItems"))[5]);
        // The test relies on Polish being the entry just below the current language.
        Game.key(Game.DOWN);
        Game.key(Game.FIRE);
        Game.waitFor(39, 1000);
        Game.waitFor(2, 10000);
        assertEquals("pl", Game.get("languageCode"));
        assertEquals("Opcje", Game.text(53));
        Game.key(Game.RIGHT_SOFT);
        Game.waitFor(1, 5000);
        assertArrayEquals(new String[] {"Nowa gra", "Dodatki", "Opcje", "Pomoc", "O grze", "Wyjście"}, Menus.labels());
    }

    @Test
    public void aListsLastItemIsFoundWhenItIsOneLetterLong() throws Exception {
        Class<?>[] types = {String.class, int.class, char.class};
        // In "en,x", index 1 is the last item and is one letter long; in "x", index 0 is the whole
        // string, which has no separator at all.
        assertEquals("x", Game.call("getListItem", types, "en,x", 1, ','));
        assertEquals("x", Game.call("getListItem", types, "x", 0, ','));
    }
}
