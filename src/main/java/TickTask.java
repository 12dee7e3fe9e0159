import java.util.TimerTask;

/**
 * The periodic tick, scheduled every AppTHQindi.tickPeriod ms while the game runs: it steps the
 * sound queue and asks the canvas for the next frame, which runs the game.
 */
class TickTask extends TimerTask
{
    public void run()
    {
        try
        {
            AppTHQindi.soundTick();
            // Only asks for the frame; the game step itself runs in paint.
            AppTHQindi.repaintCanvas();
        }
        catch (Throwable ignored)
        {
            // An exception leaving run() would end the Timer thread, and with it the game.
        }
    }
}
