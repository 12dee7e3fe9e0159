/*
 * Keeps one MMAPI player per channel, opened from the slot's bytes on bind and rebuilt by play
 * once closed or missing. play resets the per-sound state and starts the player; tick, run once
 * per tick period, counts playing time, steps currentLevel toward target and halts the channel at
 * the sound's end or when a fade-out reaches zero. The player's listener thread only sets the
 * volatile ended flag, which tick then acts on. volume() sends a level to the player only when it
 * differs from the last one sent.
 */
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
class MidiChannel extends SoundChannel implements PlayerListener
{
    Player player;
    private boolean active;
    private boolean suspended;
    private boolean stopping;
    /**
     * target is the level a fade heads for; step is how many percent each tick moves currentLevel
     * toward it.
     */
    private int target;
    private int step;
    /**
     * The last volume sent to the player; -1 makes the next volume() call send its level whatever
     * it is.
     */
    private int applied = -1;
    /**
     * Milliseconds played, counted in tick periods and not counted while suspended.
     */
    private int played;
    /**
     * Volatile because playerUpdate writes it on the player's thread while tick reads it on the
     * timer's.
     */
    private volatile boolean ended;

    void bind(SoundEntry entry)
    {
        soundEntry = entry;
        open();
    }

    boolean play(int fadeMs, int level)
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
            // In MMAPI a loop count of -1 repeats forever and 1 plays once.
            player.setLoopCount(soundEntry.looping ? -1 : 1);
            player.setMediaTime(0);
            // With a fade the sound starts silent and fadeTo sets the step; without one it starts
            // at the full level.
            currentLevel = fadeMs > 0 ? 0 : level;
            fadeTo(fadeMs, level);
            ended = false;
            played = 0;
            suspended = false;
            active = true;
            // Reset so volume() sends the new level even when it equals the last level of the
            // previous sound.
            applied = -1;
            volume();
            player.start();
            return true;
        }
        catch (Exception ignored)
        {
            // The channel is left free when the player refuses to start.
            active = false;
            return false;
        }
    }

    void fadeTo(int fadeMs, int level)
    {
        stopping = false;
        target = level;
        if (fadeMs > 0)
        {
            // Percent per tick, so a whole 0..100 sweep lasts about fadeMs: with a tickPeriod of
            // 50 and fadeMs 500, step is 100*50/500 = 10; the floor of 1 keeps a very long fade
            // moving.
            step = AppTHQindi.max(1, 100 * AppTHQindi.tickPeriod / fadeMs);
        }
        else
        {
            currentLevel = level;
        }
    }

    void fadeOut(int fadeMs)
    {
        if (fadeMs > 0 && active)
        {
            fadeTo(fadeMs, 0);
            // Set after fadeTo, which clears stopping.
            stopping = true;
            return;
        }
        // With no fade time, or nothing playing, the channel stops at once.
        halt();
    }

    boolean isActive()
    {
        return active;
    }

    boolean hasStoppedByItself()
    {
        return active && ended;
    }

    void tick()
    {
        if (!suspended)
        {
            played += AppTHQindi.tickPeriod;
        }
        long duration = player.getDuration();
        // getDuration is in microseconds, hence played times 1000; an unknown duration counts as
        // 1,000,000 µs. Example: a 2,500,000 µs file ends once played reaches 2500 ms.
        if (!soundEntry.looping && (ended || played * 1000L >= (duration > 0 ? duration : 1000000L)))
        {
            halt();
            return;
        }
        // Steps without overshooting: level 95, target 100, step 10 gives 100.
        if (currentLevel < target)
        {
            currentLevel = AppTHQindi.min(target, currentLevel + step);
        }
        else if (currentLevel > target)
        {
            currentLevel = AppTHQindi.max(target, currentLevel - step);
        }
        if (stopping && currentLevel == 0)
        {
            halt();
            return;
        }
        // A changed level for the kind clears applied, so the newly scaled volume is sent.
        if (AppTHQindi.hasSoundLevelChanged(soundEntry.kind))
        {
            applied = -1;
        }
        volume();
    }

    int currentPriority()
    {
        // While fading out the channel reports 0, so a sound whose entry has a higher priority
        // ranks above it.
        return stopping ? 0 : soundEntry.priority;
    }

    SoundEntry getEntry()
    {
        return soundEntry;
    }

    void pauseOutput(boolean appPause)
    {
        // Only the first pause stops the player; the channel stays active and played stops
        // counting.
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

    void resumeOutput()
    {
        // A kind whose level is 0 keeps the channel suspended; applied is cleared so the current
        // volume is sent before start.
        if (active && suspended && AppTHQindi.getSoundLevel(soundEntry.kind) != 0)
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

    void release()
    {
        // Cleared first so playerUpdate ignores events from the closing player.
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
            // Any failure here leaves player null, which play then reports as false.
            player = Manager.createPlayer(new ByteArrayInputStream((byte[]) AppTHQindi.soundData[soundEntry.slot]), "audio/midi");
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
        // All flags are cleared so the next play starts fresh; the player is kept open for reuse.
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
        // Scales the percent by the kind's level out of 4: currentLevel 80 at kind level 2 gives
        // 80*2/4 = 40.
        int level = currentLevel * AppTHQindi.getSoundLevel(soundEntry.kind) / 4;
        if (level != applied)
        {
            applied = level;
            VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
            // A player without a volume control still plays, at its own volume.
            if (control != null)
            {
                control.setLevel(level);
            }
        }
    }
}
