/*
 * Stand-in for the Nokia UI API's DirectGraphics, which no registry serves. It holds only the
 * members the game calls; DirectUtils gives out the working implementation on MIDP 2.0.
 */
package com.nokia.mid.ui;

public interface DirectGraphics
{
    void setARGBColor(int argb);

    void getPixels(int[] pixels, int offset, int scanlength, int x, int y, int width, int height, int format);

    void drawPixels(int[] pixels, boolean transparency, int offset, int scanlength, int x, int y, int width,
            int height, int manipulation, int format);
}
