import java.lang.reflect.Field;
import javax.microedition.media.Player;

/** The game's sound channels and the player each holds. */
final class Sounds {
    private Sounds() {
    }

    static b channel(int slot) throws Exception {
        return ((b[]) Game.get("a_9"))[slot];
    }

    static Player player(int slot) throws Exception {
        return ((e) channel(slot)).player;
    }

    /** The volume the channel last set on its player. */
    static int volume(int slot) throws Exception {
        Field field = e.class.getDeclaredField("applied");
        field.setAccessible(true);
        return field.getInt(channel(slot));
    }

    static int clock() throws Exception {
        return (Integer) Game.call("f_5", new Class<?>[0]);
    }
}
