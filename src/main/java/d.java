import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game canvas, full screen. Each paint runs one frame of the game; keys go to the game's key
 * handlers, and the canvas being hidden pauses the game.
 */
class d extends Canvas
{
    d()
    {
        setFullScreenMode(true);
    }

    protected void paint(Graphics graphics)
    {
        AppTHQindi.b(graphics, getWidth(), getHeight());
    }

    protected void keyPressed(int keyCode)
    {
        AppTHQindi.h_3(keyCode);
    }

    protected void keyReleased(int keyCode)
    {
        AppTHQindi.i_3(keyCode);
    }

    protected void hideNotify()
    {
        AppTHQindi.w();
    }

    // Asks for a repaint without waiting for it; the callers hold the lock paint takes.
    void af()
    {
        repaint();
    }
}
