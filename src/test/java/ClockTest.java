/*
 * Checks Clock against real time with short sleeps, so the assertions use lower bounds and loose
 * upper bounds, not exact values.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules of the game's Clock. */
public class ClockTest {
    @Test
    public void pauseKeepsTheTimeAndResumeGoesOnFromIt() throws Exception {
        Clock clock = new Clock(null);
        clock.start();
        Thread.sleep(60);
        clock.pause();
        int paused = clock.time();
        // At least 60, since the root clock runs on system time and the sleep lasts at least that
        // long.
        assertTrue(paused >= 60);
        Thread.sleep(60);
        clock.sample();
        // sample() leaves a paused clock's value alone, so the second sleep does not show.
        assertEquals(paused, clock.time());
        clock.start();
        Thread.sleep(60);
        clock.sample();
        // start() on a paused clock goes on from the paused value; the upper bound allows for
        // scheduling delay.
        assertTrue(clock.time() >= paused + 60 && clock.time() < paused + 1000);
    }

    @Test
    public void readsTheValueOfTheLastSampleAndStopResets() throws Exception {
        Clock clock = new Clock(null);
        clock.start();
        Thread.sleep(30);
        clock.sample();
        int sample = clock.time();
        Thread.sleep(30);
        // time() is latched and does not move without a sample().
        assertEquals(sample, clock.time());
        clock.stop();
        assertEquals(0, clock.time());
        clock.start();
        clock.sample();
        // After stop, start counts from 0 again.
        assertTrue(clock.time() < 30);
    }

    @Test
    public void aChildFollowsItsPausedParent() throws Exception {
        Clock parent = new Clock(null);
        parent.start();
        Clock child = new Clock(parent);
        child.start();
        Thread.sleep(40);
        parent.pause();
        child.sample();
        int before = child.time();
        assertTrue(before >= 40);
        Thread.sleep(40);
        parent.sample();
        child.sample();
        // The child reads the parent's latched time, which stays put while the parent is paused.
        assertEquals(before, child.time());
        parent.start();
        Thread.sleep(40);
        parent.sample();
        child.sample();
        assertTrue(child.time() >= before + 40);
    }
}
