/*
 * Drives the sound queue directly by reflection on AppTHQindi's private static tables and methods,
 * with no screen involved. Each test empties the tables, loads entries with a priority and a loop
 * flag, queues play or stop commands, and runs one TickTask tick to carry them out. Then it reads
 * back the channels, activeChannelCount, currentSoundSlots and the packed queue words. The tables
 * are static and shared, so the @Before reset must run before every test.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import org.junit.Before;
import org.junit.Test;

/**
 * The game's sound queue: commands queued by AppTHQindi, run on the TickTask's tick, played by the
 * MidiChannels for the SoundEntries.
 */
public class SoundQueueTest {
    private static final byte[] MIDI = {'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 96, 'M', 'T', 'r', 'k', 0, 0, 0,
            12, 0, (byte) 0x90, 60, 100, 96, (byte) 0x80, 60, 0, 0, (byte) 0xff, 0x2f, 0};

    /**
     * Channels from an earlier test are released before the tables are swapped out; replacing the
     * arrays alone would leave their players open. All tables have 19 slots, and the three
     * currentSoundSlots start at -1.
     */
    @Before
    public void emptySoundSystem() throws Exception {
        SoundChannel[] channels = (SoundChannel[]) field("soundChannels");
        for (int slot = 0; slot < 19; slot++) {
            if (channels[slot] != null) {
                channels[slot].release();
            }
        }
        set("soundChannels", new SoundChannel[19]);
        set("soundEntries", new SoundEntry[19]);
        set("soundQueueLength", 0);
        set("activeChannelCount", 0);
        set("currentSoundSlots", new int[] {-1, -1, -1});
        int[] queue = (int[]) field("soundQueue");
        java.util.Arrays.fill(queue, 0);
    }

    @Test
    public void aFullQueueDropsFurtherCommands() throws Exception {
        load(7, 0, 3, false);
        for (int n = 0; n < 17; n++) {
            // Queues 17 commands, with kinds 1 and 2 alternating on slot 7 and the third field n
            // running 0 to 16.
            call("queueSoundCommand", 1 + n % 2, 7, n, 0);
        }
        // The queue holds 16, so the 17th command (n=16) is dropped. Bits 15 to 21 of the last
        // kept word carry n=15.
        assertEquals(16, field("soundQueueLength"));
        int[] queue = (int[]) field("soundQueue");
        assertEquals(15, (queue[15] & 0x3f8000) >> 15);
    }

    @Test
    public void stopsOnlyTheGivenKindAndSlot() throws Exception {
        load(1, 1, 10, true);
        load(7, 0, 3, false);
        load(8, 0, 3, false);
        effect(7);
        music(1);
        tick();
        assertTrue(channel(7).isActive() && channel(1).isActive());
        // Command 4 for slot 8, which is loaded but not playing, leaves the playing effect and
        // music untouched.
        call("queueSoundCommand", 4, 8, 0, 0);
        tick();
        assertTrue(channel(7).isActive() && channel(1).isActive());
        // Command 4 with 63 stops effect 7 but not music slot 1, whose currentSoundSlots entry
        // stays 1.
        call("queueSoundCommand", 4, 63, 0, 0);
        tick();
        assertFalse(channel(7).isActive());
        assertTrue(channel(1).isActive());
        assertEquals(1, ((int[]) field("currentSoundSlots"))[1]);
        // Command 5 for slot 1 stops the music, clears its current slot to -1 and brings the
        // active count to 0.
        call("queueSoundCommand", 5, 1, 0, 0);
        tick();
        assertFalse(channel(1).isActive());
        assertEquals(-1, ((int[]) field("currentSoundSlots"))[1]);
        assertEquals(0, field("activeChannelCount"));
    }

    /**
     * Priorities are 7→3, 8→5, 9→4, 10→2. With 7 and 8 playing, effect 9 (4) displaces 7 (3), the
     * weakest. Effect 10 (2) is weaker than both 8 (5) and 9 (4), so it is not played.
     */
    @Test
    public void twoChannelsAtMostTheWeakestGivesWay() throws Exception {
        load(7, 0, 3, false);
        load(8, 0, 5, false);
        load(9, 0, 4, false);
        load(10, 0, 2, false);
        effect(7);
        effect(8);
        tick();
        assertEquals(2, field("activeChannelCount"));
        effect(9);
        tick();
        assertArrayEquals(new boolean[] {false, true, true}, active(7, 8, 9));
        effect(10);
        tick();
        assertArrayEquals(new boolean[] {true, true, false}, active(8, 9, 10));
        assertEquals(2, field("activeChannelCount"));
    }

    @Test
    public void anInterruptedLoopComesBackAtItsLevel() throws Exception {
        load(1, 1, 2, true);
        load(7, 0, 3, false);
        load(8, 0, 5, false);
        music(1);
        effect(7);
        tick();
        // The music's current level is set to 60 by hand, so the re-queued command below can be
        // traced to it.
        channel(1).currentLevel = 60;
        effect(8);
        tick();
        // Effects 7 and 8 take both channels, so the looping music is stopped. It is re-queued as
        // one word holding kind 2 at bit 28, slot 1 at bit 22 and level 60 at bit 15.
        assertFalse(channel(1).isActive());
        assertTrue(channel(7).isActive() && channel(8).isActive());
        int[] queue = (int[]) field("soundQueue");
        assertEquals(1, field("soundQueueLength"));
        assertEquals(2 << 28 | 1 << 22 | 60 << 15, queue[0]);
    }

    private static void effect(int slot) throws Exception {
        call("playEffect", slot, 100);
    }

    private static void music(int slot) throws Exception {
        call("playMusic", slot, 100, 0);
    }

    /**
     * Running the task once on the test thread carries out the queue at once, with no timer to
     * wait for.
     */
    private static void tick() {
        new TickTask().run();
    }

    private static boolean[] active(int... slots) {
        boolean[] result = new boolean[slots.length];
        for (int n = 0; n < slots.length; n++) {
            result[n] = channel(slots[n]).isActive();
        }
        return result;
    }

    private static SoundChannel channel(int slot) {
        try {
            return ((SoundChannel[]) field("soundChannels"))[slot];
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    // A table entry and its data, handed to the game's own loader, which binds a new channel.
    private static void load(int slot, int kind, int priority, boolean loops) throws Exception {
        ((SoundEntry[]) field("soundEntries"))[slot] = new SoundEntry(slot, 0, kind, priority, loops, false, slot, 0);
        // setSoundData is private, so reflection reaches it, and the game binds the channel
        // itself.
        Method load = AppTHQindi.class.getDeclaredMethod("setSoundData", int.class, Object.class);
        load.setAccessible(true);
        load.invoke(null, slot, MIDI);
    }

    private static Object field(String name) throws Exception {
        Field field = AppTHQindi.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void set(String name, Object value) throws Exception {
        Field field = AppTHQindi.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Every argument is passed as a primitive int, so the lookup only finds methods whose
     * parameters are all int.
     */
    private static void call(String name, int... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        Object[] values = new Object[args.length];
        for (int n = 0; n < args.length; n++) {
            types[n] = int.class;
            values[n] = args[n];
        }
        Method method = AppTHQindi.class.getDeclaredMethod(name, types);
        method.setAccessible(true);
        method.invoke(null, values);
    }
}
