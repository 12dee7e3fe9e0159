import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// The blank screen shown for a moment while the game resumes from its pause panel.
class BlankScreen extends Canvas
{
    protected void paint(Graphics graphics)
    {
        // Fills the whole canvas with black, so nothing of the previous screen shows through.
        graphics.setColor(0);
        graphics.fillRect(0, 0, getWidth(), getHeight());
    }
}
