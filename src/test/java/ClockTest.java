import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules of the game's clock f. */
public class ClockTest {
    @Test
    public void pauseKeepsTheTimeAndResumeGoesOnFromIt() throws Exception {
        f clock = new f(null);
        clock.start();
        Thread.sleep(60);
        clock.ag();
        int paused = clock.r();
        assertTrue(paused >= 60);
        Thread.sleep(60);
        clock.ah();
        assertEquals(paused, clock.r());
        clock.start();
        Thread.sleep(60);
        clock.ah();
        assertTrue(clock.r() >= paused + 60 && clock.r() < paused + 1000);
    }

    @Test
    public void readsTheValueOfTheLastSampleAndStopResets() throws Exception {
        f clock = new f(null);
        clock.start();
        Thread.sleep(30);
        clock.ah();
        int sample = clock.r();
        Thread.sleep(30);
        assertEquals(sample, clock.r());
        clock.stop();
        assertEquals(0, clock.r());
        clock.start();
        clock.ah();
        assertTrue(clock.r() < 30);
    }

    @Test
    public void aChildFollowsItsPausedParent() throws Exception {
        f parent = new f(null);
        parent.start();
        f child = new f(parent);
        child.start();
        Thread.sleep(40);
        parent.ag();
        child.ah();
        int before = child.r();
        assertTrue(before >= 40);
        Thread.sleep(40);
        parent.ah();
        child.ah();
        assertEquals(before, child.r());
        parent.start();
        Thread.sleep(40);
        parent.ah();
        child.ah();
        assertTrue(child.r() >= before + 40);
    }
}
