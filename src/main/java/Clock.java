import java.util.Random;

/**
 * A pausable millisecond clock. The root clock (no parent) runs on system time; a child runs on
 * its parent's reading, so it stands still while the parent is paused. time() returns the value
 * latched by the last sample(), so every read within one frame agrees.
 */
class Clock
{
    private static final Random random = new Random();

    private final Clock parent;
    private boolean running;
    private boolean paused;
    private int value;
    private int base;
    private long origin;

    Clock(Clock parent)
    {
        this.parent = parent;
    }

    /**
     * Runs the clock: a new or stopped clock starts from 0, a paused one goes on from the value it
     * was paused at. A running clock is left as it is.
     */
    void start()
    {
        // Restarting a running clock would rebase on the last latched value and lose the time
        // since that sample.
        if (running)
        {
            return;
        }
        if (!paused)
        {
            value = 0;
        }
        // From here on, value counts on from base by the source's progress since origin.
        base = value;
        origin = source();
        running = true;
        paused = false;
    }

    // Stops the clock and resets it to 0.
    void stop()
    {
        running = false;
        paused = false;
        value = 0;
    }

    // Pauses the clock, keeping the time it shows.
    void pause()
    {
        if (running)
        {
            // Latches the time at the moment of pausing, so time() and a later start() go on from
            // it.
            sample();
            running = false;
            paused = true;
        }
    }

    // Samples the time source and latches the clock's value.
    void sample()
    {
        if (running)
        {
            // Example: base 500, origin 10000, source 10250 gives 750. The int cast wraps once a
            // difference passes 2^31 ms.
            value = base + (int) (source() - origin);
        }
    }

    int time()
    {
        return value;
    }

    private long source()
    {
        if (parent == null)
        {
            return System.currentTimeMillis();
        }
        // A child reads its parent's latched value, so the parent must be sampled first for the
        // child to advance.
        return parent.time();
    }

    // Wall time in ms.
    static long wallTime()
    {
        return System.currentTimeMillis();
    }

    // A random int from one shared generator.
    static int randomInt()
    {
        return random.nextInt();
    }
}
