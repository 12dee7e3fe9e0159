import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game canvas, full screen. Each paint runs one frame of the game; keys go to the game's key
 * handlers, and the canvas being hidden pauses the game.
 */
class MainCanvas extends Canvas
{
    MainCanvas()
    {
        // Set before any paint, so paint's getWidth() and getHeight() give the whole display.
        setFullScreenMode(true);
    }

    protected void paint(Graphics graphics)
    {
        AppTHQindi.paintFrame(graphics, getWidth(), getHeight());
    }

    protected void keyPressed(int keyCode)
    {
        AppTHQindi.onKeyPressed(keyCode);
    }

    protected void keyReleased(int keyCode)
    {
        AppTHQindi.onKeyReleased(keyCode);
    }

    /**
     * The platform calls this when the canvas leaves the display; the game pauses then.
     */
    protected void hideNotify()
    {
        AppTHQindi.pauseOnHide();
    }

    // Asks for a repaint without waiting for it; the callers hold the lock paint takes.
    void requestRepaint()
    {
        repaint();
    }
}
