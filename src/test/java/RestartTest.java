import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A first session in its own JVM chooses Polish and lowers both volumes; the game started again
 * on the same record stores keeps them.
 */
public class RestartTest {
    /**
     * The scripted session runs in its own JVM and writes the record stores under home; this JVM
     * then starts the game only once, on those stores.
     */
    @BeforeClass
    public static void firstSessionThenStartAgain() throws Exception {
        File home = Files.createTempDirectory("program").toFile();
        Game.runSession(home, "wait 8", "key " + Game.DOWN, "key " + Game.LEFT_SOFT, "wait 27",
                "key " + Game.LEFT_SOFT, "wait 1", "key " + Game.DOWN, "key " + Game.DOWN, "key " + Game.FIRE,
                "wait 2", "key " + Game.LEFT, "key " + Game.DOWN, "key " + Game.LEFT, "key " + Game.LEFT,
                "key " + Game.RIGHT_SOFT, "wait 6", "wait 1");
        Game.startIn(home);
        Game.soundOn();
    }

    @Test
    public void theLanguageIsKeptAndTheChooserSkipped() throws Exception {
        // the splash was entered from the boot screen, the language chooser never
        assertEquals(15, Game.get("parentScreens", 7));
        assertEquals(0, Game.get("parentScreens", 8));
        assertEquals("pl", Game.get("languageCode"));
        assertEquals("Nowa gra", Menus.labels()[0]);
    }

    @Test
    public void theVolumesAreKept() throws Exception {
        // Index 1 is the music level and index 0 the effects level, as VolumeTest sets them.
        int[] level = (int[]) Game.get("soundLevels");
        assertEquals(2, level[1]);
        assertEquals(1, level[0]);
    }
}
