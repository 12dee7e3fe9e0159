/*
 * Stand-in for the Nokia UI API's DirectUtils, which no registry serves. getDirectGraphics wraps
 * a MIDP 2.0 Graphics: pixels are read with Image.getRGB from the image the Graphics draws on and
 * drawn as an RGB image, which blends, clips and follows the translation as drawRGB should but
 * MicroEmulator's does not; a translucent colour goes to MicroEmulator's own Java 2D graphics,
 * since MIDP 2.0 has no translucent setColor. Only the 8888 (ARGB) pixel format and no
 * manipulation are supported, the only ones the game uses.
 */
package com.nokia.mid.ui;

import java.awt.Color;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.microemu.device.DisplayGraphics;
import org.microemu.device.j2se.J2SEDisplayGraphics;

public class DirectUtils
{
    public static DirectGraphics getDirectGraphics(final Graphics g)
    {
        return new DirectGraphics()
        {
            public void setARGBColor(int argb)
            {
                g.setColor(argb & 0xffffff);
                if ((argb >>> 24) != 0xff && g instanceof J2SEDisplayGraphics)
                {
                    ((J2SEDisplayGraphics) g).getGraphics().setColor(new Color(argb, true));
                }
            }

            public void getPixels(int[] pixels, int offset, int scanlength, int x, int y, int width, int height,
                    int format)
            {
                ((DisplayGraphics) g).getImage().getRGB(pixels, offset, scanlength, x, y, width, height);
            }

            // manipulation and format are ignored, so a flip or rotation that the Nokia class
            // would apply is not done here.
            public void drawPixels(int[] pixels, boolean transparency, int offset, int scanlength, int x, int y,
                    int width, int height, int manipulation, int format)
            {
                int[] rgb = pixels;
                if (offset != 0 || scanlength != width)
                {
                    rgb = new int[width * height];
                    for (int row = 0; row < height; row++)
                    {
                        System.arraycopy(pixels, offset + row * scanlength, rgb, row * width, width);
                    }
                }
                g.drawImage(Image.createRGBImage(rgb, width, height, transparency), x, y, Graphics.TOP | Graphics.LEFT);
            }
        };
    }
}
