import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** New game: the story's start, the first chapter's hub with its opening message, a save. */
public class NewGameTest {
    @Test
    public void startsTheStoryInTheFirstHubAndSavesIt() throws Exception {
        Game.start();
        Game.toMainMenu();
        Play.newGame();
        assertEquals("Welcome! Walk to a door and press up to enter its stage.", Boxes.text());
        assertEquals(false, Game.get("inStage"));
        assertEquals(0, Game.get("chapter"));
        byte[] save = Play.saved();
        // The record uses Play.save's layout: byte 0 is 1 and byte 8, the chapter, is 0.
        assertEquals(85, save.length);
        assertEquals(1, save[0]);
        assertEquals(0, save[8]);
        Game.key(Game.LEFT_SOFT);
        Game.waitFor(62, 2000);
    }
}
