import java.lang.reflect.Field;
import javax.microedition.media.Player;

/** The game's sound channels and the player each holds. */
final class Sounds {
    private Sounds() {
    }

    static SoundChannel channel(int slot) throws Exception {
        return ((SoundChannel[]) Game.get("soundChannels"))[slot];
    }

    static Player player(int slot) throws Exception {
        // Throws ClassCastException if the slot holds a SoundChannel that is not a MidiChannel.
        return ((MidiChannel) channel(slot)).player;
    }

    /** The volume the channel last set on its player. */
    static int volume(int slot) throws Exception {
        // applied is private in MidiChannel, so it is read by reflection.
        Field field = MidiChannel.class.getDeclaredField("applied");
        field.setAccessible(true);
        return field.getInt(channel(slot));
    }

    static int clock() throws Exception {
        return (Integer) Game.call("clockTime", new Class<?>[0]);
    }
}
