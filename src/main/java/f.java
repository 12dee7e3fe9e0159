import java.util.Random;

/**
 * A pausable millisecond clock. The root clock (no parent) runs on system time; a child runs on
 * its parent's reading, so it stands still while the parent is paused. r() returns the value
 * latched by the last ah(), so every read within one frame agrees.
 */
class f
{
    private static final Random random = new Random();

    private final f parent;
    private boolean running;
    private boolean paused;
    private int value;
    private int base;
    private long origin;

    f(f parent)
    {
        this.parent = parent;
    }

    /**
     * Runs the clock: a new or stopped clock starts from 0, a paused one goes on from the value it
     * was paused at. A running clock is left as it is.
     */
    void start()
    {
        if (running)
        {
            return;
        }
        if (!paused)
        {
            value = 0;
        }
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
    void ag()
    {
        if (running)
        {
            ah();
            running = false;
            paused = true;
        }
    }

    // Samples the time source and latches the clock's value.
    void ah()
    {
        if (running)
        {
            value = base + (int) (source() - origin);
        }
    }

    int r()
    {
        return value;
    }

    private long source()
    {
        if (parent == null)
        {
            return System.currentTimeMillis();
        }
        return parent.r();
    }

    // Wall time in ms.
    static long a()
    {
        return System.currentTimeMillis();
    }

    // A random int from one shared generator.
    static int s()
    {
        return random.nextInt();
    }
}
