/**
 * A sound channel bound to one entry of the sound table. Levels are percent of the kind's volume;
 * fades are given in ms.
 */
abstract class b
{
    // the bound entry, null until a(c)
    c a;
    // the current level in percent, sent back to restart an interrupted loop at the same loudness
    int f;

    // Binds the channel to its entry; the data is AppTHQindi.a_7[entry.bG].
    abstract void a(c entry);

    // Starts playback, fading in from silence over fadeMs to level; false if it should be retried.
    abstract boolean a_2(int fadeMs, int level);

    // Changes the level of a playing sound over fadeMs, cancelling a pending stop.
    abstract void a(int fadeMs, int level);

    // Fades out over fadeMs, then stops; 0 stops at once.
    abstract void a(int fadeMs);

    // Whether the channel plays, a fade-out or a suspension included.
    abstract boolean b_2();

    // Whether a sound that should still play has stopped by itself.
    abstract boolean c_2();

    // One tick: fades, volume, and the end of a sound that does not loop.
    abstract void c();

    // The priority of the playing sound.
    abstract int a_4();

    abstract c a_5();

    // Suspends the output and keeps the channel playing, for a() to resume.
    abstract void a(boolean appPause);

    // Resumes a suspended channel when its kind is on.
    abstract void a();

    // Releases the player and its data.
    abstract void e_2();
}
