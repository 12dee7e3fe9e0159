import java.io.ByteArrayInputStream;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

/**
 * The channel that plays its slot's bytes, a MIDI file, through MMAPI. The volume is the current
 * level in percent scaled by the kind's level 0..4. A sound that does not loop ends at its end of
 * media, or once its duration has passed where the player cannot tell it (a second when the
 * duration is unknown), so that no channel stays taken by a sound that no longer plays.
 */
class e extends b implements PlayerListener
{
    Player player;
    private boolean active;
    private boolean suspended;
    private boolean stopping;
    private int target;
    private int step;
    private int applied = -1;
    private int played;
    private volatile boolean ended;

    void a(c entry)
    {
        a = entry;
        open();
    }

    boolean a_2(int fadeMs, int level)
    {
        if (player == null || player.getState() == Player.CLOSED)
        {
            open();
        }
        if (player == null)
        {
            return false;
        }
        try
        {
            if (player.getState() == Player.STARTED)
            {
                player.stop();
            }
            player.setLoopCount(a.Z ? -1 : 1);
            player.setMediaTime(0);
            f = fadeMs > 0 ? 0 : level;
            a(fadeMs, level);
            ended = false;
            played = 0;
            suspended = false;
            active = true;
            applied = -1;
            volume();
            player.start();
            return true;
        }
        catch (Exception ignored)
        {
            active = false;
            return false;
        }
    }

    void a(int fadeMs, int level)
    {
        stopping = false;
        target = level;
        if (fadeMs > 0)
        {
            step = AppTHQindi.max(1, 100 * AppTHQindi.g_2 / fadeMs);
        }
        else
        {
            f = level;
        }
    }

    void a(int fadeMs)
    {
        if (fadeMs > 0 && active)
        {
            a(fadeMs, 0);
            stopping = true;
            return;
        }
        halt();
    }

    boolean b_2()
    {
        return active;
    }

    boolean c_2()
    {
        return active && ended;
    }

    void c()
    {
        if (!suspended)
        {
            played += AppTHQindi.g_2;
        }
        long duration = player.getDuration();
        if (!a.Z && (ended || played * 1000L >= (duration > 0 ? duration : 1000000L)))
        {
            halt();
            return;
        }
        if (f < target)
        {
            f = AppTHQindi.min(target, f + step);
        }
        else if (f > target)
        {
            f = AppTHQindi.max(target, f - step);
        }
        if (stopping && f == 0)
        {
            halt();
            return;
        }
        if (AppTHQindi.b(a.bI))
        {
            applied = -1;
        }
        volume();
    }

    int a_4()
    {
        return stopping ? 0 : a.bJ;
    }

    c a_5()
    {
        return a;
    }

    void a(boolean appPause)
    {
        if (active && !suspended)
        {
            suspended = true;
            try
            {
                player.stop();
            }
            catch (Exception ignored)
            {
            }
        }
    }

    void a()
    {
        if (active && suspended && AppTHQindi.a_5(a.bI) != 0)
        {
            suspended = false;
            applied = -1;
            volume();
            try
            {
                player.start();
            }
            catch (Exception ignored)
            {
            }
        }
    }

    void e_2()
    {
        active = false;
        if (player != null)
        {
            player.close();
            player = null;
        }
    }

    public void playerUpdate(Player source, String event, Object data)
    {
        // Runs on the player's own thread: it only marks the end, which the tick handles.
        if (PlayerListener.END_OF_MEDIA.equals(event) && active && !suspended && !stopping)
        {
            ended = true;
        }
    }

    private void open()
    {
        try
        {
            player = Manager.createPlayer(new ByteArrayInputStream((byte[]) AppTHQindi.a_7[a.bG]), "audio/midi");
            player.addPlayerListener(this);
            player.realize();
        }
        catch (Exception ignored)
        {
            player = null;
        }
    }

    // Stops the output and ends the channel.
    private void halt()
    {
        active = false;
        stopping = false;
        suspended = false;
        ended = false;
        try
        {
            player.stop();
        }
        catch (Exception ignored)
        {
        }
    }

    // Sets the player's volume when the level to apply has changed.
    private void volume()
    {
        int level = f * AppTHQindi.a_5(a.bI) / 4;
        if (level != applied)
        {
            applied = level;
            VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
            if (control != null)
            {
                control.setLevel(level);
            }
        }
    }
}
