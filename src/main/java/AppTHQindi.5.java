import java.util.Timer;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AppTHQindi extends MIDlet implements Runnable {

    protected static d a;
    private static Display display;
    private static int h;
    private static AppTHQindi a_3;
    private static Object a_4 = new Object();
    private static int i;
    private static int j;
    private static int k;
    private static int[] a_6 = new int[72];
    private static int m;
    private static final int[] b = new int[16];
    private static int o;
    private static int[] c = {3, 3, 0};
    private static int[] d = {3, 3, 0};
    private static int[] e = {-1, -1, -1};
    private static int p = 1;
    private static int s;
    private static int t;
    private static long a_15;
    private static byte[][] a_16;
    private static Image[] a_17;
    private static byte[][] f_4;
    private static short[][] b_6;
    private static byte[][] g_5;
    private static short[][] c_5;
    private static int y;
    private static long d_5;
    private static int A;
    private static int C;
    private Timer a_21;
    private a a_22;
    private static int D;
    private static short[] a_24;
    private static char a_25;
    private static int J;
    private static int K;
    private static int L;
    private static int M;
    private static Thread[] a_26;
    private static Image[] b_9;
    private static volatile int Q;
    private static byte[][] i_4;
    private static int[] l_2;
    private static final f a_27;
    private static int R;
    private static int[] n_2;
    private static int T;
    private static int ab;
    private static StringBuffer a_29;
    private static int ac;
    private static int bs;

     private static void a(Graphics g, int unused, int y, int width,
          int height, String text, int headerStyle, int bodyStyle, int flags) {
      int xOffset = 0;
      boolean hasSoft = a_16(text);
      int total = a(width, height, text, headerStyle, bodyStyle);
      int start = 0;
      int style = -1;
      for (int line = 0; line < 20; line++) {
         short length = a_24[line];
         if (length < 0) break;
         style = b(style, text, start, headerStyle, bodyStyle);
         int lineHeight = k(style);
         if (line == 0) {
            if ((flags & 0x2) != 0)
               y += (height >> 1) - (total >> 1) + (lineHeight >> 1);
            else if ((flags & 0x20) != 0)
               y = height - total + lineHeight;
         }
         a(g, style, text, start, length, -1, xOffset, y, flags, hasSoft, width);
         y += lineHeight;
         start += length;
      }
   }

   // Splits the text into at most 20 lines (stored in a_24) and returns their total height,
   // or height + 1 when the text does not fit.
   private static int a(int width, int height, String text, int headerStyle, int bodyStyle) {
      int total = 0;
      int pos = 0;
      int line = 0;
      int style = -1;
      int length = text.length();
      while (line < 20 && pos < length && total < height) {
         style = b(style, text, pos, headerStyle, bodyStyle);
         int lineHeight = k(style);
         a_24[line] = (short) a(style, width, text, pos);
         total += lineHeight;
         pos += a_24[line];
         line++;
      }
      if (line >= 20) return height + 1;
      for (/**/; line < 20; line++) {
         a_24[line] = -1;
      }
      return total;
   }

   // Returns the number of characters from start that fit on one line of the given width.
   static final int a(int style, int maxWidth, String text, int start) {
      int length;
      if ((length = text.length()) < 1 || start >= length) {
         return 0;
      }
      int lastBreak = -1;
      boolean forced = false;
      int pos = start;
      int extra = 0;
      int width = 0;
      a_17(text, start - 2);
      if ('i' == a_25) {
         width = 24;
      }
      while (!forced && width < maxWidth && pos < length) {
         char c;
         if ((c = text.charAt(pos)) == '{') {
            pos++;
            for (; c != '}' && pos < length; pos++) {
               c = text.charAt(pos);
               if (c == 't') {
                  width = (width / 24 + 1) * 24;
               }
            }
            continue;
         }
         width += extra;
         extra = g_5[style][0] == 1 ? d(style, c) : 0;
         width += a(style, c);
         if (c != ' ' && c != '\t') {
            if (pos > 0 && c == '-' && width < maxWidth) {
               char prev;
               if ((prev = text.charAt(pos - 1)) != ' ' && prev != '}') {
                  lastBreak = pos;
                  if (width > J) {
                     J = width;
                  }
               }
               pos++;
               continue;
            }
            if ('\u00ad' == c && width < maxWidth) {
               lastBreak = pos;
               if (width > J) {
                  J = width;
               }
               pos++;
               width -= a(style, c) + extra;
               continue;
            }
            if ('|' == c) {
               forced = true;
               pos++;
               continue;
            }
            if (0 < width && width < maxWidth) {
               pos++;
            }
            continue;
         }
         if (pos < length - 1) {
            char next;
            if ((next = text.charAt(pos + 1)) >= 48 && next <= 57) {
               char prev;
               if (pos > 0 && ((prev = text.charAt(pos - 1)) < 48 || prev > 57)) {
                  lastBreak = pos;
                  if (width > J) {
                     J = width;
                  }
               }
            } else if (next != 58 && next != 63 && next != 33) {
               lastBreak = pos;
               if (width > J) {
                  J = width;
               }
            }
         } else {
            lastBreak = pos;
            if (width > J) {
               J = width;
            }
         }
         pos++;
      }
      char c;
      if (!forced && pos < length && ((c = text.charAt(pos)) == ' ' || c == '\t')) {
         while ((c == ' ' || c == '\t') && pos < length) {
            c = text.charAt(pos);
            pos++;
         }
      } else if (!forced && pos < length && lastBreak > -1) {
         pos = lastBreak + 1;
      }
      if (width < maxWidth && width > J) {
         J = width;
      }
      return pos - start;
   }

    static final void a(Graphics g, int unused, int posY, String text, int startIndex, short[] lineLenghts, int height, int tableOffset, int numLines, int headerStyle, int bodyStyle, int align, boolean softHyphens) {
        int posX = startIndex;
        int style = -1;
        int width = 0;
        for (int row = 0; row < numLines; row++) {
            short currentLength = lineLenghts[tableOffset + row];
            a_17(text, posX + currentLength - 2);
            style = b(style, text, posX, headerStyle, bodyStyle);
            if (m < 6) {
                width = a(a(0, 0, 240, 320));
            } else {
                width = a(a(a_6[m - 6], a_6[m - 5], a_6[m - 2], a_6[m - 1]));
            }
            a(g, style, text, posX, currentLength, height, 0, posY, align, softHyphens, width);
            posY += k(style);
            posX += currentLength;
        }
    }

   // Picks headerStyle for lines starting with "{h}", bodyStyle otherwise.
   static final int b(int style, String text, int index, int headerStyle,
                            int bodyStyle) {
      int length = text.length();
      if (style < 0) {
         if (length - index > 2) {
            char c = text.charAt(index + 1);
            char next = text.charAt(index + 2);
            for (int pos = index; pos >= 0; pos--) {
               char current;
               if ((current = text.charAt(pos)) == '{' && c == 'h' && next == '}'
                   && (pos == 0 || '|' == text.charAt(pos - 1))) {
                  return headerStyle;
               }
               if (current == '|') return bodyStyle;
               next = c;
               c = current;
            }
         }
         return bodyStyle;
      }
      if (index > 0 && '|' != text.charAt(index - 1)) return style;
      if (length - index > 2
          && '{' == text.charAt(index)
          && 'h' == text.charAt(index + 1)
          && '}' == text.charAt(index + 2))
         return headerStyle;
      return bodyStyle;
   }

   static final int a(String text, char tag, int startIndex, int endIndex) {
      int i = text.indexOf('{', startIndex);
      while (i >= startIndex && i < endIndex - 2) {
         if (text.charAt(i + 1) == tag && text.charAt(i + 2) == '}') {
            return i;
         }
         i = text.indexOf('{', i + 3);
      }
      return -1;
   }

   static final boolean a_16(String text) {
      return text.indexOf('\u00ad') >= 0;
   }
    private static final void a(Graphics g, int style, String text, int startIndex, int length, int height, int xOffset, int yOffset, int anchor, boolean softHyphens, int areaWidth) {
        int initialLength = length;
        if (height >= 0) {
            length = height;
        }
        // Trim trailing whitespace and line separators
        while (length > 0) {
            char ch = text.charAt(startIndex + length - 1);
            if (ch != ' ' && ch != '\t' && ch != '|') {
                break;
            }
            length--;
        }
        if (softHyphens) {
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < length; i++) {
                char ch = text.charAt(startIndex + i);
                if (ch == '\u00ad') {
                    if (i == length - 1) {
                        buf.append('-');
                    }
                } else {
                    buf.append(ch);
                }
            }
            text = buf.toString();
            initialLength = length = text.length();
            startIndex = 0;
        }

        int idx;
        int endIndex = startIndex + length;
        if ((idx = a(text, 'r', startIndex, endIndex)) >= startIndex) {
            endIndex = idx + 3;
        }

        if (a_25 != '\u0000') {
            if (a_25 == 'c') {
                anchor |= 1;
                anchor &= -13;
            } else {
                anchor |= 4;
                anchor &= -10;
                if (a_25 == 'i') {
                    idx = text.indexOf("{i}", startIndex);
                    boolean isHeader = startIndex < idx && idx < startIndex + length
                                       && text.charAt(idx - 1) != '}';
                    if (!isHeader) {
                        xOffset += 24;
                    }
                }
            }
        }

        if ((anchor & 1) != 0) {
            xOffset += (areaWidth - a(style, text, startIndex, initialLength)) >> 1;
            anchor &= -2;
            anchor |= 4;
        } else if ((anchor & 8) != 0) {
            xOffset += areaWidth;
        }

        int pos = startIndex;
        while ((idx = text.indexOf('{', pos)) >= 0 && idx < endIndex) {
            xOffset += a(style, g, text, pos, idx - pos, xOffset, yOffset, anchor);
            if ((pos = text.indexOf('}', pos)) < 0 || pos >= endIndex) {
                pos = endIndex;
                break;
            }
            if (text.charAt(pos - 1) == 't') {
                xOffset = (xOffset / 24 + 1) * 24;
            }
            pos++;
        }

        a(style, g, text, pos, endIndex - pos, xOffset, yOffset, anchor);
        if (endIndex < startIndex + length) {
            a(g, style, text, endIndex, startIndex + length - endIndex, height, 0, yOffset, 24, softHyphens, areaWidth);
        }
    }

   // Finds the alignment tag ({l}, {c} or {i}) in effect at the given index.
   private static final void a_17(String text, int index) {
       for (int i = index; i >= 0; i--) {
           char c = text.charAt(i);
           if (c == '|') {
               a_25 = '\u0000';
               return;
           }
           if (c == '}' && i > 1 && text.charAt(i - 2) == '{') {
               c = text.charAt(i - 1);
               if (c == 'l' || c == 'c' || c == 'i') {
                   a_25 = c;
                   return;
               }
           }
       }
       a_25 = '\u0000';
   }
    private static int d() {
        switch (R) {
        case 11: return K;
        case 16: return K;
        case 20: return L;
        case 53: return M;
        default: return l_2[R];
        }
    }

   private static void l_2(int value) {
      int previous = d();
      switch (R) {
      case 53:
         M = value;
         break;
      case 11:
         K = value;
         break;
      case 16:
         K = value;
         break;
      case 20:
         L = value;
         break;
      default:
         l_2[R] = value;
         d(false);
      }
      if (value != previous) A();
   }

    private static int e() {
        switch (R) {
        case 11: return 3;
        case 16: return 3;
        case 20: return D;
        case 53: return 16;
        default: return T;
        }
    }

    private static String c_5(int px) {
        switch (R) {
        case 11: return getString(104 + px);
        case 16: return getString(104 + px);
        case 20: {
            String[] entries = new String[D];
            for (int n = 0; n < D; n++) {
                entries[n] = b_6(n);
            }
            return entries[px];
        }
        case 53: {
            d(getString(109));
            a(a_29, 0, Integer.toString(1 + px));
            return a_29.toString();
        }
        default: return a_6(n_2[px]);
        }
    }
    public final void run() {
        int i = -1;
        synchronized (a_26) {
            Thread current = Thread.currentThread();
            for (int n = 0; n < 3; n++) {
                if (a_26[n] == current) {
                    i = n;
                    break;
                }
            }
            if (i == -1) {
                return;
            }
        }
        try {
            switch (i) {
            case 0:
                try {
                    Thread.sleep(500L);
                } catch (Exception exception) {
                }
                p();
                o();
                a(new g(0), 0, 4504136511914145L, 1, 0, 15);
                a(new g(2), 1, 4785632963330188L, 1, 0, 15);
                g animation;
                (animation = new g(1)).h(true);
                animation.ac = true;
                animation.ab = true;
                a(animation, 2, 4504136511914145L, 1, 0, -128);
                j();
                k();
                int delay = 9000 - g_5();
                while (delay >= 100) {
                    try {
                        Thread.sleep(delay);
                    } catch (Exception exception) {
                    }
                    delay = 9000 - g_5();
                }
                synchronized (a_4) {
                    i_4(65);
                }
            }
        } catch (Exception exception) {
        }
        synchronized (a_26) {
            if (!f_4(i)) {
                a_26[i] = null;
            }
        }
    }
    private static boolean f_4(int index) {
        synchronized (a_26) {
            return a_26[index] != Thread.currentThread();
        }
    }
    private static void d_5(int index, int unused) {
        Thread thread;
        (thread = new Thread(a_3)).setPriority(1);
        synchronized (a_26) {
            a_26[index] = thread;
        }
        thread.start();
    }
	protected void destroyApp(boolean unconditional) {
	    synchronized (a_4) {
	        a_27.stop();
	        if (a_22 != null) {
	            a_22.cancel();
	            a_22 = null;
	        }
	        if (R != 7) {
	            i();
	            h();
	        }
	    }
	}

    protected void startApp() {
        synchronized (a_4) {
            if (Q == 0) {
                Q = 2;
                a_3 = this;
                display = Display.getDisplay(this);
                a = new d();
                a_21 = new Timer();
                s();
                c(true);
                display.setCurrent(a);
                t();
            }
        }
    }

    private static void t() {
        b_9 = new Image[3];
        for (int i = 0; i < 3; i++) {
            b_9[i] = a_15("/splash" + (i + 1) + ".png");
        }
        C();
        byte[] bytes;
        (bytes = i_4[1])[1] = 17;
        bytes[3] = -52;
        bytes[4] = 98;
        bytes[5] = -112;
        (bytes = i_4[2])[1] = 5;
        bytes[4] = -104;
        bytes[5] = 3;
        (bytes = i_4[3])[0] = '0';
        (bytes = i_4[5])[0] = 2;
        (bytes = i_4[8])[7] = '0';
        (bytes = i_4[9])[1] = 1;
        bytes[2] = -96;
        bytes[4] = 57;
        bytes[6] = 1;
        (bytes = i_4[10])[0] = '0';
        (bytes = i_4[11])[1] = 5;
        (bytes = i_4[12])[1] = 4;
        (bytes = i_4[13])[1] = 4;
        bytes[2] = 80;
        (bytes = i_4[14])[1] = 4;
        bytes[2] = 80;
        (bytes = i_4[16])[1] = 5;
        (bytes = i_4[18])[1] = 4;
        (bytes = i_4[20])[1] = 5;
        (bytes = i_4[23])[1] = 5;
        bytes[5] = 12;
        (bytes = i_4[27])[0] = 80;
        (bytes = i_4[29])[1] = 4;
        bytes[2] = 32;
        bytes[4] = 8;
        (bytes = i_4[31])[1] = 4;
        bytes[2] = 32;
        bytes[4] = 16;
        (bytes = i_4[35])[0] = 2;
        (bytes = i_4[40])[0] = 2;
        (bytes = i_4[42])[0] = 2;
        (bytes = i_4[44])[2] = 2;
        (bytes = i_4[45])[0] = 2;
        (bytes = i_4[48])[0] = 2;
        (bytes = i_4[49])[0] = '0';
        (bytes = i_4[51])[0] = 2;
        (bytes = i_4[52])[1] = 4;
        (bytes = i_4[53])[1] = 5;
        (bytes = i_4[54])[1] = 4;
        bytes[2] = 1;
        (bytes = i_4[55])[1] = 84;
        bytes[3] = 2;
        (bytes = i_4[57])[1] = 5;
        bytes[3] = '0';
        (bytes = i_4[58])[0] = '0';
        (bytes = i_4[59])[0] = 2;
        bytes[1] = 4;
        (bytes = i_4[62])[2] = 2;
        (bytes = i_4[63])[0] = 2;
        (bytes = i_4[66])[0] = 2;
        (bytes = i_4[68])[0] = 2;
        (bytes = i_4[69])[3] = 1;
        (bytes = i_4[70])[3] = 1;
        (bytes = i_4[71])[0] = '0';
        (bytes = i_4[72])[0] = 2;
        (bytes = i_4[74])[1] = 64;
        (bytes = i_4[76])[0] = 1;
        bytes[1] = 4;
        (bytes = i_4[77])[0] = 2;
        (bytes = i_4[78])[0] = '0';
        (bytes = i_4[80])[1] = 4;
        a(15, false);
    }
    protected void pauseApp() {
        synchronized (a_4) {
            y();
        }
    }
}
