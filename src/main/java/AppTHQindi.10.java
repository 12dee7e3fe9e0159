import java.io.DataInputStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AppTHQindi
  extends MIDlet
  implements Runnable
{
  protected static d a;
  private static byte[] a_2;
  private static AppTHQindi a_3;
  private static int i;
  private static final int[] b = new int[16];
  private static boolean[] a_10 = { true, true, false };
  private static int[] c = { 3, 3, 0 };
  private static int[] d = { 3, 3, 0 };
  private static int r = 3;
  private static DataInputStream a_14;
  private static int s;
  private static int t;
  private static byte[][] c_3;
  private static byte[][] d_3;
  private static byte[][] e_3;
  private static short[][] a_18;
  private static byte[][] g_5;
  private static byte[][] h_4;
  private static int y;
  private static int z;
  private static long b_8;
  private static int D;
  private static String c_7;
  private static int E;
  private static String d_6;
  private static int F;
  private static int G;
  private static int H;
  private static int I;
  private static int J;
  private static int K;
  private static int[] l_2;
  private static int R;
  private static int S;
  private static int U;
  private static int V;
  private static boolean q_2;
  private static int[] o_3;
  private static boolean[] c_8;
  private static int ab;
  private static int ac;
  private static int[] p_3;
  private static int ad;
  private static int af;
  private static int[] q_3;
  private static int[] r_3;
  private static byte[] e_5;
  private static byte[] f_6;
  private static byte[] g_7;
  private static boolean[] d_7;
  private static int au;
  private static int av;
  private static int[] z_2;
  private static int aw;
  private static int ax;
  private static int[] A_2;
  private static byte[] h_5;
  private static short[] b_12;
  private static short[] c_9;
  private static byte[] i_5;
  private static boolean w_3;
  private static boolean x_3;
  private static int ay;
  private static int az;
  private static Graphics c_10;
  private boolean y_3;
  private int aA;
  private int aB;
  private int aC;
  private int aD;
  private int[] B_2 = new int[16];
  private int aE;
  private int aF;
  private int aG;
  private static boolean B_3;
  private static boolean C_2;
  private static boolean D_2;
  private static int aH;
  private boolean F_2 = true;
  private static boolean K_2;
  private static boolean R_2;
  private static int bs;
  
  private static int j_5()
  {
    // The larger of af and ab is used.
    if (af < ab) {
      return s(ab) - 160;
    }
    return s(af) - 160;
  }
  
  // Redraws the map cells visible from the given frame origin into the wrapped tile buffer
  private static void e_5(int frameX, int frameY)
  {
    // The buffer holds 11 by 15 cells of 24 px (264 by 360 px), and both positions and indices
    // wrap modulo those sizes.
    int cellX0 = frameX / 24;
    int cellY0 = frameY / 24;
    int cellX1 = cellX0 + 11 - 1;
    int cellY1 = cellY0 + 15 - 1;
    Graphics g = c_10;
    
    int frameRowY = cellY0 * 24;
    int cellY = cellY0;
    while (cellY <= cellY1)
    {
      int canvasY = frameRowY % 360;
      int canvasRow = cellY % 15 * 11;
      int frameCellX = cellX0 * 24;
      int cellX = cellX0;
      while (cellX <= cellX1)
      {
        int canvasIndex = canvasRow + cellX % 11;
        // Cells off the map are filled black.
        if (!g_7(cellX, cellY))
        {
          b(g, frameCellX % 264, canvasY, 24, 24);
          g.setColor(0);
          f(g, frameCellX % 264, canvasY, 24, 24);
        }
        else if (w_3 || f_6(cellX, cellY) || c_8[canvasIndex])
        {
          int canvasX = frameCellX % 264;
          // This is cleared before drawing so a previous cell's animation flag does not carry
          // over.
          x_3 = false;
          b(g, canvasX, canvasY, 24, 24);
          
          // The << binds after the +, so shifting out and back gives the plain cell index cellY *
          // au + cellX, which picks this cell's packed background word.
          int bgMaskIndex = cellY * au + cellX << 5;
          int bgMask = A_2[(bgMaskIndex >> 5)];
          
          // The fraction of map height is scaled to 0..255; the lower half-cell adds 127 (half a
          // row). With av 20 and cellY 10 the fractions are 128 and 134.
          g.setColor(d(ay, az, (cellY << 8) / av));
          f(g, canvasX, canvasY, 24, 12);
          g.setColor(d(ay, az, ((cellY << 8) + 127) / av));
          f(g, canvasX, canvasY + 12, 24, 12);
          int layerShift = 32;
          int frameSpriteIdx = 0;
          int pass = 0;
          // Seven passes run, with layer going from 5 down to -1; each pass first draws its z_2
          // count of sprites, so sprites sit between background layers. frameSpriteIdx carries on
          // across passes.
          for (int layer = 6; --layer >= -1;)
          {
            for (int n = z_2[pass]; --n >= 0;)
            {
              byte spriteImg = h_5[frameSpriteIdx];
              short worldX = b_12[frameSpriteIdx];
              short worldY = c_9[frameSpriteIdx];
              
              Image spriteTemplate = a_10(15, spriteImg);
              int spriteW = spriteTemplate.getWidth();
              int spriteH = spriteTemplate.getHeight();
              // This keeps only sprites whose box overlaps this cell; the box is four times the
              // image size.
              if ((worldX < frameCellX + 24) && (worldY < frameRowY + 24) &&
                      (worldX + (spriteW << 2) > frameCellX) && (worldY + (spriteH << 2) > frameRowY)) {
                a(g, 15, worldX - frameCellX + canvasX, worldY - frameRowY + canvasY,
                        spriteImg);
              }
              frameSpriteIdx++;
            }
            pass++;
            if (layer >= 1)
            {
              // per-layer bit widths and tile sets are packed as nibbles
              int cnt = 8684672 >> (layer << 2) & 0xF;
              layerShift -= cnt;
              int bgVal = bgMask >> layerShift & (1 << cnt) - 1;
              int tc = bgVal - 1;
              if (bgVal > 0)
              {
                // Layers 5, 3 and 1 use set 13 and layers 4 and 2 use set 14; a field value of 0
                // leaves the layer empty.
                int t = (1184272 >> (layer << 2) & 0xF) == 1 ? 13 : 14;
                if (t != 13)
                {
                  a(g, t, canvasX, canvasY, tc);
                }
                else
                {
                  switch (tc)
                  {
                  case 4: 
                    c(g, canvasX + 24 / 2, canvasY + 24 / 2, 1024);
                    break;
                  case 104: 
                  {
                    a(g, t, canvasX, canvasY, tc);
                    for (int k = 0; k < 2; k++)
                    {
                      int sy = t((k + ac) / 4 + canvasX * canvasY) % 18 + 2;
                      int sx = t(100 - k + (k + ac) / 4 + 120 + canvasX * canvasY) % 18;
                      a(g, canvasX + (sx + (k + ac >> 1 & 0x3)), canvasY + sy, 3, 1, 1073741823);
                    }
                    x_3 = true;
                    break;
                  }
                  case 108: 
                  {
                    // Two rings share a 12-frame cycle half a period apart, with sizes 6..17; the
                    // colour blends by size over 24.
                    int ring = ac % 12 + 6;
                    g.setColor(d(16777215, 4384503, (ring << 8) / 24));
                    g(g, canvasX + 12 - (ring >> 1), canvasY + 12 - (ring >> 2), ring, ring >> 1);
                    int ring2 = (ac + 6) % 12 + 6;
                    g.setColor(d(16777215, 4384503, (ring2 << 8) / 24));
                    g(g, canvasX + 12 - (ring2 >> 1), canvasY + 12 - (ring2 >> 2), ring2, ring2 >> 1);
                    a(g);
                    c(g, canvasX, canvasY, 24, 12 + (ac & 0x1));
                    a(g, t, canvasX, canvasY, 107);
                    b(g);
                    // splash droplets
                    for (int k = 0; k < 12; k++)
                    {
                      int rnd = t(k + (ac << 4));
                      g.setColor(12320750);
                      int radius = (rnd >> 2) % 8;
                      int angle = (rnd >> 7) % 511;
                      // The vertical uses one more shift than the horizontal, so the spread is
                      // half as tall; upward drops are then stretched by 350/256.
                      int dy = sin(angle) * radius >> 17;
                      if (dy < 0) {
                        dy = dy * 350 >> 8;
                      }
                      int dropX = canvasX + 12 + (cos(angle) * radius >> 16);
                      int dropY = canvasY + 12 + dy;
                      g.drawLine(dropX, dropY, dropX, dropY);
                    }
                    x_3 = true;
                    break;
                  }
                  case 107: 
                  case 106: 
                  case 103: 
                  {
                    int offset = ac * 7 - (24 >> (cellX & 0x1)) + 24;
                    if (tc == 107)
                    {
                      g.setColor(490402);
                      // The bar cycles over 48 px, and odd rows start half a cycle later.
                      f(g, canvasX + 9, canvasY + (((offset >> 1) + ((cellY & 0x1) == 0 ? 0 : 24)) % 48 - 24), 6, 24);
                    }
                    // Drawing at scroll and at scroll - 24 covers the whole cell as the tile wraps
                    // vertically.
                    int scroll = offset % 24;
                    a(g, t, canvasX, canvasY + scroll, tc);
                    a(g, t, canvasX, canvasY + scroll - 24, tc);
                    x_3 = true;
                    break;
                  }
                  case 105: 
                  {
                    // >>> 1 keeps the value non-negative, so ofs stays in 0..23.
                    int ofs = (t(ac) >>> 1) % 24;
                    a(g, t, canvasX + ofs, canvasY, tc);
                    a(g, t, canvasX + ofs - 24, canvasY, tc);
                    x_3 = true;
                    break;
                  }
                  case 94: 
                  {
                    int px = r(cellY * 24 + 12);
                    int py = r(cellX * 24 + 12);
                    int bestDist = Integer.MAX_VALUE;
                    int best = -1;
                    for (int k = 0; k < 200; k++) {
                      if ((q_3[k] == py) && ((e_5[k] == 9) || (e_5[k] == 4) || (e_5[k] == 29)))
                      {
                        int dx = px - (r_3[k] + (ad >> 1));
                        if (dx < 0) {
                          dx = -dx;
                        }
                        if (bestDist > dx)
                        {
                          switch (e_5[k])
                          {
                          case 4: 
                            best = 0;
                            break;
                          case 9: 
                            best = f_6[k] + 1;
                            break;
                          case 29: 
                            best = 1;
                            break;
                          default: 
                            break;
                          }
                          bestDist = dx;
                        }
                      }
                    }
                    // distance in cells in the high half, door kind in the low half
                    int nav = best == -1 ? -1 : s(bestDist) / 24 << 16 | best;
                    if (nav != -1)
                    {
                      int dist = nav >> 16;
                      int mod = nav & 0xFFFF;
                      boolean ok = true;
                      boolean open;
                      if (mod == 0) {
                        open = a_3.F_2 ? !K_2 : !a_3.q_4();
                      } else if (mod == 1) {
                        open = a_3.F_2 ? !K_2 : true;
                      } else {
                        // Only here can ok be false, and then the plain closed tile is drawn
                        // below.
                        ok = open = a_3.q_2(mod - 1);
                      }
                      if ((ok) && (h_4() != 17) && (R != 47))
                      {
                        // This is a span of up to three cells (72 px) in proportion to g_5 over V
                        // - U; for example g_5 of 1 with V - U of 4 gives 18 px and 0 whole steps.
                        // Closing uses the complement.
                        int barW = 72 * g_5() / (V - U);
                        int steps = barW / 24;
                        if (open)
                        {
                          steps = -steps;
                          dist -= 2;
                        }
                        else
                        {
                          barW = 72 - barW;
                        }
                        a(g, 10, canvasX, canvasY, 0);
                        if (steps <= dist)
                        {
                          int dy = barW % 24;
                          if ((!open) && (dy == 0)) {
                            // When a closing span is a whole number of cells, the tile sits on the
                            // cell instead of a full cell above it.
                            dy = 24;
                          }
                          a(g, t, canvasX, canvasY + dy - 24, tc);
                          if (steps < dist) {
                            a(g, t, canvasX, canvasY + dy, tc);
                          }
                        }
                        x_3 = true;
                      }
                      else if (open)
                      {
                        a(g, t, canvasX, canvasY, tc);
                      }
                      else
                      {
                        a(g, 10, canvasX, canvasY, 0);
                      }
                    }
                    break;
                  }
                  case 109: 
                    a(g, t, canvasX, canvasY + c_3(12), 107);
                    // falls through to draw the tile itself
                  default: 
                    a(g, t, canvasX, canvasY, tc);
                  }
                }
              }
            }
          }
          // Animated tiles set x_3, and storing it makes this cell redraw every frame until it
          // stops animating.
          c_8[canvasIndex] = x_3;
        }
        cellX++;frameCellX += 24;
      }
      cellY++;frameRowY += 24;
    }
    // This records the drawn area for f_6 and clears the full-redraw request.
    aw = cellX0;
    ax = cellY0;
    w_3 = false;
  }
  
  // true when the cell lies outside the area drawn last time
  private static final boolean f_6(int canvasCellX, int canvasY)
  {
    return (canvasY < ax) || (canvasCellX < aw) || (canvasY >= ax + 15) || (canvasCellX >= aw + 11);
  }
  
  /**
   * The mask reads the byte as 0..255.
   */
  private static int y(int i)
  {
    return i_5[i] & 0xFF;
  }
  
  private static int g(int canvasCellX, int canvasY)
  {
    return i_5[(canvasY * au + canvasCellX)] & 0xFF;
  }
  
  /**
   * A cell outside the drawn area needs no dirty flag, since f_6 already forces its redraw when it
   * scrolls in.
   */
  private static void d_6(int val, int canvasCellX, int canvasY)
  {
    i_5[(canvasY * au + canvasCellX)] = ((byte)val);
    if (f_6(canvasCellX, canvasY)) {
      return;
    }
    c_8[(canvasY % 15 * 11 + canvasCellX % 11)] = true;
  }
  
  private static boolean g_7(int canvasCellX, int canvasY)
  {
    // This is true only for cells inside the au by av map.
    return (canvasCellX >= 0) && (canvasCellX < au) && (canvasY >= 0) && (canvasY < av);
  }
  
  private static boolean o_3(int key)
  {
    return (key == 1) || (key == 2);
  }
  
  // bit 0 left, bit 1 down, bit 2 up, bit 3 right
  private static int a(boolean paramBoolean)
  {
    int bit2 = 0;
    if (b_8(false)) {
      bit2 = 1;
    }
    if (a_18(false)) {
      bit2 |= 1 << 2;
    }
    if (c_7(false)) {
      bit2 |= 1 << 3;
    }
    if (d_7(false)) {
      bit2 |= 1 << 1;
    }
    return bit2;
  }
  
  private static boolean a_18(boolean paramBoolean)
  {
    return (e_3(6)) || (d_3(56));
  }
  
  private static boolean b_8(boolean paramBoolean)
  {
    return (e_3(1)) || (d_3(50));
  }
  
  private static boolean c_7(boolean paramBoolean)
  {
    return (e_3(2)) || (d_3(52));
  }
  
  private static boolean d_7(boolean paramBoolean)
  {
    return (e_3(5)) || (d_3(54));
  }
  
  private static boolean o_4()
  {
    return (e_3(8)) || (d_3(53));
  }
  
  private static boolean p_3(int key)
  {
    return (getGameAction(key) == 8) || (key == 53);
  }
  
  private static void D()
  {
    a_2(5, 63, 0, 1000);
  }
  
  private void E()
  {
    int k = a_3.bE;
    // Flag 0x10 wins over 0x4, which wins over 0x2; the last two act only while c_11 is null.
    if ((k & 0x10) != 0)
    {
      a(6, 100, 1000);
      return;
    }
    if (((k & 0x4) != 0) && (a_3.c_11 == null))
    {
      G();
      return;
    }
    if (((k & 0x2) != 0) && (a_3.c_11 == null))
    {
      F();
      return;
    }
  }
  
  private static void F()
  {
    int index = 0;
    a(index, 100, 1000);
  }
  
  private static void G()
  {
    int index = 1;
    // 0x40 takes precedence over 0x80.
    if ((a_3.bE & 0x40) != 0) {
      index = 2;
    } else if ((a_3.bE & 0x80) != 0) {
      index = 3;
    }
    a(index, 100, 1000);
  }
  
  private void H()
  {
    aA = c[1];
    aB = c[0];
  }
  
  private static void I()
  {
    a(!a_10[1], 1);
    d(false);
  }
  
  private static void J()
  {
    a(!a_10[0], 0);
    d(false);
  }
  
  private void K()
  {
    int dir = e_2(a(false));
    if (dir != 0)
    {
      int type = o(l_2[R]);
      if ((type == 35) || (type == 36))
      {
        int v = 5;
        if (type == 35)
        {
          // The value wraps in 0..4: 5 becomes 0 and -1 becomes 4. Type 35 edits c[1] and type 36
          // edits c[0].
          int i1 = c[1] + dir;
          if (i1 >= v) {
            i1 = 0;
          }
          if (i1 < 0) {
            i1 = v - 1;
          }
          int nv = i1;
          c(nv, 1);
        }
        else if (type == 36)
        {
          int i2 = c[0] + dir;
          if (i2 >= v) {
            i2 = 0;
          }
          if (i2 < 0) {
            i2 = v - 1;
          }
          int nv = i2;
          c(nv, 0);
        }
        S = 68;
        b_8 = 0L;
        d(true);
      }
    }
  }
  
  private void a(boolean paramBoolean1, boolean paramBoolean2)
  {
    // The first flag restores aA and aB from the saved settings; the second also zeroes aG, aD and
    // all 16 B_2 entries.
    if (paramBoolean1)
    {
      y_3 = false;
      R_2 = false;
      H();
    }
    aC = 0;
    aE = 0;
    aF = 0;
    B_3 = false;
    C_2 = false;
    D_2 = true;
    a_3.G_2 = true;
    if (paramBoolean2)
    {
      aG = 0;
      aD = 0;
      for (int i = 0; i < 16; i++) {
        B_2[i] = 0;
      }
    }
  }
  
  // walks length-prefixed records from aH and returns the length of the record at the given index
  private static int b(byte[] data, int index)
  {
    short len = 0;
    do
    {
      aH += len;
      len = a_14(data, aH);
      aH += 2;
    } while (--index >= 0);
    return len;
  }
}
