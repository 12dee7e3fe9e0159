/**
 * A sound channel bound to one entry of the sound table. Levels are percent of the kind's volume;
 * fades are given in ms.
 */
abstract class SoundChannel
{
    // the bound entry, null until bind(SoundEntry)
    SoundEntry soundEntry;
    // the current level in percent, sent back to restart an interrupted loop at the same loudness
    int currentLevel;

    // Binds the channel to its entry; the data is AppTHQindi.soundData[entry.slot].
    abstract void bind(SoundEntry entry);

    // Starts playback, fading in from silence over fadeMs to level; false if it should be retried.
    abstract boolean play(int fadeMs, int level);

    // Changes the level of a playing sound over fadeMs, cancelling a pending stop.
    abstract void fadeTo(int fadeMs, int level);

    // Fades out over fadeMs, then stops; 0 stops at once.
    abstract void fadeOut(int fadeMs);

    // Whether the channel plays, a fade-out or a suspension included.
    abstract boolean isActive();

    // Whether a sound that should still play has stopped by itself.
    abstract boolean hasStoppedByItself();

    // One tick: fades, volume, and the end of a sound that does not loop.
    abstract void tick();

    // The priority of the playing sound.
    abstract int currentPriority();

    /**
     * The entry given to bind(SoundEntry), null before it.
     */
    abstract SoundEntry getEntry();

    // Suspends the output and keeps the channel playing, for resumeOutput() to resume.
    abstract void pauseOutput(boolean appPause);

    // Resumes a suspended channel when its kind is on.
    abstract void resumeOutput();

    // Releases the player and its data.
    abstract void release();
}
