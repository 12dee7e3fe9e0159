/*
 * Starts the game and checks the options screen at each music and effects level. Each level step
 * moves a player's volume by 25: music at 3 plays at 75, at 2 at 50, and at 1 at 25. At level 0
 * the music player is left PREFETCHED, and effects at 0 are never played in the hub.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.media.Player;
import org.junit.Test;

/** The options' levels set the players' volume; level 0 silences a kind, above 0 brings it back. */
public class VolumeTest {
    @Test
    public void levelsSetTheVolumeAndZeroSilences() throws Exception {
        Game.start();
        Game.toMainMenu();
        Game.waitUntil("menu music", 5000, () -> Sounds.volume(0) == 75);
        Menus.open("Options");
        // LEFT on the options' first row lowers the music level by one.
        Game.key(Game.LEFT);
        Game.waitUntil("level 2", 1000, () -> Sounds.volume(0) == 50);
        // Two more LEFTs bring music to 0, which is soundLevels[1].
        Game.keys(Game.LEFT, Game.LEFT);
        assertEquals(0, ((int[]) Game.get("soundLevels"))[1]);
        assertEquals(Player.PREFETCHED, Sounds.player(0).getState());
        Game.key(Game.RIGHT);
        Game.waitUntil("music again", 1000, () -> Sounds.player(0).getState() == Player.STARTED);
        assertEquals(25, Sounds.volume(0));

        // effects at level 0 are not played
        Game.key(Game.DOWN);
        Game.keys(Game.LEFT, Game.LEFT, Game.LEFT);
        assertEquals(0, ((int[]) Game.get("soundLevels"))[0]);
        Game.key(Game.RIGHT_SOFT);
        Game.waitFor(1, 5000);
        Play.newGame();
        Game.key(Game.LEFT_SOFT);
        Game.waitFor(62, 2000);
        // FIRE in the hub would sound effect slot 7, which must stay inactive at level 0.
        Game.key(Game.FIRE);
        Thread.sleep(300);
        assertEquals(false, Sounds.channel(7).isActive());
        // The hub music keeps the level 1 chosen above, so it plays at 25.
        assertEquals(25, Sounds.volume(1));
    }
}
