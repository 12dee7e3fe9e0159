import java.io.DataInputStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AppTHQindi extends MIDlet implements Runnable {
    static int g_2 = 60;
    protected static d a;
    private static int h;
    private static AppTHQindi a_3;
    private static Graphics a_5;
    private static int i;
    private static int j;
    private static int l;
    private static final int[] b = new int[16];
    private static int o;
    protected static final Object[] a_7 = new Object[19];
    private static b[] a_9 = new b[19];
    private static boolean[] a_10 = {true, true, false};
    private static boolean a_11;
    private static boolean b_2;
    private static int[] c = {3, 3, 0};
    private static int[] d = {3, 3, 0};
    private static int[] e = {-1, -1, -1};
    private static int q = 2;
    private static int r = 3;
    private static String[] a_12 = new String[134];
    private static int[] h_2;
    private static DataInputStream a_14;
    private static int s;
    private static int t;
    private static int u;
    private static int[] i_2;
    private static boolean c_2;
    private static boolean d_2;
    private static boolean e_2;
    private static boolean f_3;
    private static long a_15;
    private static boolean g_4;
    private static boolean h_3;
    private static byte[][] a_16;
    private static byte[][] b_5;
    private static Image[] a_17;
    private static byte[] c_4;
    private static int v;
    private static boolean i_3;
    private static boolean j_2;
    private static byte[][] g_5;
    private static short[][] c_5;
    private static int z;
    private static int[] j_3;
    private static String c_7;
    private static int E;
    private static int H;
    private static int L;
    private static int M;
    private static final f a_27;
    private static int R;
    private static int S;
    private static int[] m_2;
    private static int T;
    private static int U;
    private static int X;
    private static int Y;
    private static int Z;
    private static int ab;
    private static int ac;
    private static Image a_30;
    private static Graphics b_11;
    private static int[] p_3;
    private static int ad;
    private static int ae;
    private static int[] u_2;
    private static int[] v_2;
    private int aC;
    private int aD;
    private Image c_11;
    private int aJ;
    private boolean E_2;
    private static int bs;
    private static boolean T_2;
    private static int bz;
    private static String g_8;
    private static String h_6;
    private static boolean X_2;
    private String i_6;
    private static int bA;
    private int bB;
    private int bC;
    private int bD;
    private long h_7;
    private boolean Y_2;
    private int bE;
    private int bF;

    private static void g(boolean fade) {
        long section = 15728960L;
        a(15728960L, 0, 0);
        d(0);
        int offset = 0;
        int spare;
        // When the screen is less than 211 + 86 = 297 high, the image moves down by the shortfall.
        // For j = 280 the offset is -17, giving a y of 297.
        if ((spare = AppTHQindi.j - 211) < 86) {
            offset = 0 + (spare - 86);
        }
        a(AppTHQindi.a_5, 1, AppTHQindi.i >> 1, AppTHQindi.j - offset);
        if (fade) {
            int fadeOffset = 0;
            int fadeSpare;
            if ((fadeSpare = AppTHQindi.j - 211) < 86) {
                fadeOffset = 0 + (fadeSpare - 86);
            }
            int elapsed;
            int percent;
            // The fade runs over 300 units of g_5() and is clamped at 100. For example, 150
            // elapsed gives 50 percent.
            if ((percent = (elapsed = g_5()) * 100 / 300) > 100) {
                percent = 100;
            }
            b(0, AppTHQindi.j - fadeOffset - 211, AppTHQindi.i, 211, percent);
        }
        a(4310696021L, 0, 0);
        Graphics screen = AppTHQindi.a_5;
        int width = AppTHQindi.i;
        int height = AppTHQindi.j;
        int left = 0;
        int areaHeight = height;
        int areaWidth = width;
        int y = 0;
        int x = 0;
        int top = 0;
        Graphics graphics = screen;
        // anchor flags of the background image decide where it is placed
        byte anchor;
        // Bit 8 anchors to the right edge and bit 1 to the centre. Bit 0x20 anchors to the bottom
        // and bit 2 to the middle. With none of these set, the image sits at 0, 0.
        if (((anchor = a_16[0][2]) & 8) > 0) {
            x = areaWidth + 0;
        } else if ((anchor & 1) > 0) {
            x = 0 + (areaWidth >> 1);
        }
        if ((anchor & 0x20) > 0) {
            y = areaHeight + 0;
        } else if ((anchor & 2) > 0) {
            y = 0 + (areaHeight >> 1);
        }
        a(graphics, 0, a_16[0], x, y, 0);
        g();
        Z();
        g();
    }

    private static void b(boolean fade, boolean slide) {
        S();
        int elapsed;
        int percent;
        if ((percent = (elapsed = a_27.r() - bz) * 100 / 300) > 100) {
            percent = 100;
        }
        f_8(j / 8, slide ? percent : 100);
        // The border grows with the same percent up to j / 8. With j = 320 at 50 percent it is 20,
        // leaving an area 280 high.
        int border = j / 8 * percent / 100;
        b(0, border, AppTHQindi.i, j - border - border, fade ? percent : 100);
    }

    private static void a(String s, boolean fade, boolean slide) {
        // Without m_2(), the menu is redrawn only while a fade or slide runs and g_5() is at most
        // 1200.
        if (!m_2()) {
            if (!fade && !slide) {
                return;
            }
            if (g_5() > 1200) {
                return;
            }
        }
        b(fade, slide);
        if (s != null) {
            String title = s;
            int titleOffset;
            a(563306451173399L, 0, (titleOffset = (j >> 1) - 205) >> 1);
            a(AppTHQindi.a_5, 0, 0, AppTHQindi.i, j, title, 0, 0, 17);
            g();
        }
        long section = 4504136511914145L;
        a(4504136511914145L, 0, 0);
        int selectedIndex = d();
        int total = e();
        // keep the selected item inside the visible page of 8 rows
        if (selectedIndex < bs) {
            bs = selectedIndex;
        }
        if (selectedIndex >= bs + 8) {
            bs = selectedIndex - 8 + 1;
        }
        if (bs + 8 > total) {
            bs = max(0, total - 8);
        }
        int visible = min(8, e());
        for (int row = 0; row < visible; row++) {
            int itemIndex = row + bs;
            int rowIndex = row;
            int index = itemIndex;
            Graphics graphics = AppTHQindi.a_5;
            long rowSection = 5911511394811923L;
            // The row step is the low 16 bits of the same section value.
            a(5911511394811923L, 0, rowIndex * ((int) 5911511394811923L & 0xffff));
            int selected;
            // The selected row uses font 0 and all other rows use font 1.
            int font = (selected = index == d() ? 1 : 0) != 0 ? 0 : 1;
            String label;
            // The entry whose text equals string 64 shows the link name from ad() instead.
            if ((label = c_5(index)).equals(getString(64))) {
                label = g_8;
            }
            int labelWidth = a_12(font, label);
            int x = AppTHQindi.i / 2 - labelWidth / 2;
            int itemCopy = index;
            int itemCopy2 = index;
            int type;
            int icon;
            // Types 35 and 36 get an icon tagged 0x20000000 whose low bits hold c[1] or c[0]. That
            // tag draws sprite 8 or 9 after the label, using frame icon & 0xfff. Other types draw
            // the label alone.
            if (((icon = (type = o(index)) == 35 ? 0x20005000 | c[1] : type == 36 ? 0x20005000 | c[0] : 0) & 0xf0000000)
                    == 536870912) {
                int sprite = selected != 0 ? 9 : 8;
                int left;
                int right = (left = x - (g(sprite) / 2 + 2)) + a(font, label, left, j / 2, 6);
                right += 4;
                a(graphics, sprite, right, j / 2, icon & 0xfff);
            } else if ((icon & 0xf0000000) == 268435456) {
                int sprite = selected != 0 ? 7 : 6;
                int left = x - (g(sprite) / 2 + 2);
                a(graphics, sprite, left, (j - h(sprite)) / 2 + 1, icon & 1);
                a(font, label, left + (g(sprite) + 4), j / 2, 6);
            } else {
                a(font, label, x, j / 2, 6);
            }
            g();
        }
        g();
        // The up arrow shows only when rows are hidden above bs. The down arrow shows only when
        // more than 8 items remain from bs on.
        if (bs > 0) {
            long upSection = 32088641267040265L;
            a(32088641267040265L, 0, 0);
            U();
            g();
        }
        if (bs < e() - 8) {
            long downSection = 32089388591349768L;
            a(32089388591349768L, 0, 0);
            T();
            g();
        }
        Z();
    }

    private static void ab() {
        if (u_2()) {
            g(false);
        }
    }

    private static void h(String s) {
        if (u_2()) {
            g(true);
            if (s != null) {
                long section = 563306451173399L;
                a(563306451173399L, 0, 0);
                a(a_5, 0, 0, i, j, s, 0, 0, 17);
                g();
            }
            g_8(0, 0);
        }
    }

    private static void b(String s, boolean fade, boolean slide) {
        if (!m_2()) {
            if (!fade && !slide) {
                return;
            }
            if (g_5() > 1200) {
                return;
            }
        }
        b(fade, slide);
        e(s);
        Z();
    }

    private static void ac() {
        if (u_2()) {
            g(true);
        }
        g overlay;
        if ((overlay = a()).w()) {
            long section = 4504136511914145L;
            a(4504136511914145L, 0, 0);
            overlay.paint(a_5);
            g();
            return;
        }
        g_8(0, 0);
    }

    private void i(String s) {
        if (u_2()) {
            d(0);
        }
        String text = s;
        AppTHQindi self = this;
        Graphics graphics = AppTHQindi.a_5;
        if (T_2 && R != 37) {
            if (g_5() > 100) {
                int centerX = AppTHQindi.i >> 1;
                int centerY = j >> 1;
                int frames = q(9);
                int previous = a_3.bD;
                if (frames == 0) {
                    a_3.bD = 0;
                }
                // A frame is added at most once every 100 ms, up to q(9) and never past 9. Once
                // Y_2 is set, frames keep coming until 9.
                if ((a_3.Y_2 || a_3.bD < frames) && f.a() - a_3.h_7 > 100L) {
                    a_3.bD++;
                    if (a_3.bD >= 9) {
                        a_3.bD = 9;
                    }
                    a_3.h_7 = f.a();
                }
                // States 21 and 22 show no spinner.
                if ((R != 22 && R != 21 ? 0 : 1) == 0) {
                    if (a_3.bD > 0) {
                        int frame = 0;
                        // The blurred copy is rebuilt only when m_2() holds or a frame was added
                        // since the last call. Otherwise the pixels from the last rebuild are
                        // reused.
                        if (m_2() || previous != a_3.bD) {
                            b_11.setColor(0);
                            f(b_11, 0, 0, 240, 320);
                            for (int k = 0; k < a_3.bD; k++) {
                                if (a_10(25, k) != null) {
                                    a(b_11, 25, centerX, centerY, (a_3.bC + k) % 9);
                                }
                            }
                            a(a_30, AppTHQindi.p_3, 0, 240, 0, 0, 240, 320);
                            int[] pixels = AppTHQindi.p_3;
                            // smear the spinner area left to right
                            for (int row = 99; row < 222; row++) {
                                int accum = 0;
                                int pos = row * 240 + 78;
                                for (int col = 78; col < 162; col++) {
                                    accum = d(accum, pixels[pos], 30);
                                    // Shifting right by 2 and masking with 0x3f3f3f quarters each
                                    // 8-bit channel without bits spilling into the neighbouring
                                    // channel: 0xFF8040 becomes 0x3F2010.
                                    pixels[pos] = f(accum, accum >> 2 & 0x3f3f3f);
                                    pos++;
                                }
                            }
                            // right to left
                            for (int row = 99; row < 222; row++) {
                                int accum = 0;
                                int pos = (row + 1) * 240 - 1 - 78;
                                for (int col = 78; col < 162; col++) {
                                    accum = d(accum, pixels[pos], 30);
                                    pixels[pos] = f(accum, accum >> 2 & 0x3f3f3f);
                                    pos--;
                                }
                            }
                            // top to bottom
                            for (int col = 78; col < 162; col++) {
                                // 23760 is 99 * 240, the first pixel of row 99, plus the column.
                                int pos = col + 23760;
                                int accum = 0;
                                for (int row = 99; row < 222; row++) {
                                    accum = d(accum, pixels[pos], 30);
                                    pixels[pos] = f(accum, accum >> 2 & 0x3f3f3f);
                                    pos += 240;
                                }
                            }
                            // bottom to top
                            for (int col = 78; col < 162; col++) {
                                // Starts on row 221, the last row of the box, and walks upward.
                                int pos = 240 * 221 + col;
                                int accum = 0;
                                for (int row = 99; row < 222; row++) {
                                    accum = d(accum, pixels[pos], 30);
                                    pixels[pos] = f(accum, accum >> 2 & 0x3f3f3f);
                                    pos -= 240;
                                }
                            }
                        }
                        // 23838 is 99 * 240 + 78, the top-left corner of the smeared box.
                        a(graphics, AppTHQindi.p_3, 23838, 240, 78, 99, 83, 123, false);
                    }
                    // The spinner frames are drawn again, sharp, over the blurred copy.
                    for (int frame = 0; frame < a_3.bD; frame++) {
                        if (a_10(25, frame) != null) {
                            a(graphics, 25, centerX, centerY, (a_3.bC + frame) % 9);
                        }
                    }
                }
            }
        } else {
            // Without the spinner the frame count is forced to 9, so h() does not wait on it.
            a_3.bD = 9;
        }
        long textSection = 2534335661867028L;
        a(2534335661867028L, 0, 0);
        a(1, text, 3);
        g();
        long barSection = 2534430151147530L;
        a(2534430151147530L, 0, 0);
        // The fill is inset 2 pixels on each side, so q() is asked for the width minus 4.
        int progress = q(AppTHQindi.i - 4);
        graphics.setColor(3154959);
        f(graphics, 0, 0, AppTHQindi.i, j);
        graphics.setColor(16636780);
        f(graphics, 2, 2, progress, j - 4);
        graphics.setColor(5981211);
        e(graphics, 0, 0, AppTHQindi.i - 1, j - 1);
        graphics.setColor(11501616);
        f(graphics, 0, j - 1, AppTHQindi.i - 1, 1);
        g();
    }

    private static void b(String s, int step) {
        if (!u_2()) {
            return;
        }
        g(false);
        long section = 1129592127514L;
        a(1129592127514L, 0, 0);
        Y();
        g();
        int current = step;
        int unused = -1;
        Graphics graphics;
        (graphics = AppTHQindi.a_5).setColor(4668432);
        f(graphics, AppTHQindi.i / 2 - 26, 272, 52, 8);
        graphics.setColor(14661657);
        e(graphics, AppTHQindi.i / 2 - 26, 272, 52, 8);
        int done = current;
        // The bar is 52 pixels for 4 steps, 13 per step. Each missing step subtracts 0x0D0D0D from
        // the colour, darkening all three channels alike without a borrow.
        int barWidth = current * 52 / 4;
        graphics.setColor(16767033 - (4 - done) * 855309);
        f(graphics, AppTHQindi.i / 2 - 26 + 1, 273, barWidth - 1, 7);
        long edgeSection = 1129592127514L;
        a(1129592127514L, 0, 0);
        // The side masks are 2 percent of the width. Sprite 11 is drawn at both edges, the right
        // one with frame 1.
        int margin = AppTHQindi.i / 50;
        graphics.setColor(0);
        f(graphics, 0, 0, margin, 26);
        a(graphics, 11, margin, 0, 0);
        f(graphics, AppTHQindi.i - margin, 0, margin, 26);
        a(graphics, 11, AppTHQindi.i - 46 - margin, 0, 1);
        g();
        X();
        a_3.f(s);
    }

    private static void ad() {
        String enabled;
        // The link turns on only when the application property is exactly "TRUE". URL and name are
        // read per game id c_7, and g_8 keeps its old value when no name property exists.
        if ((enabled = ((MIDlet) a_3).getAppProperty("GameLinkEnabled")) != null && "TRUE".equals(enabled)) {
            X_2 = true;
            String gameId = AppTHQindi.c_7;
            h_6 = ((MIDlet) a_3).getAppProperty(new StringBuffer().append("GameUrl-").append(gameId).toString());
            String linkName;
            if ((linkName = ((MIDlet) a_3)
                    .getAppProperty(new StringBuffer().append("GameLinkName-").append(gameId).toString())) != null) {
                g_8 = a_7(linkName);
            }
            return;
        }
        X_2 = false;
    }

    private void ae() {
        long section = 15728960L;
        a(15728960L, 0, 0);
        d(0);
        a_5.drawImage(c_11, AppTHQindi.i >> 1, j >> 1, 3);
        g();
        int fade = 0;
        // With aJ == -1, the image fades in over the first 1000 units of g_5(). Otherwise it fades
        // out from aJ; for example, 250 elapsed gives 25.
        if (aJ != -1) {
            int elapsed;
            fade = (elapsed = a_27.r() - aJ) * 100 / 1000;
        } else if (g_5() < 1000) {
            fade = 100 - g_5() * 100 / 1000;
        }
        if (fade > 100) {
            fade = 100;
        }
        if (fade != 0) {
            b(0, 0, AppTHQindi.i, j, fade);
        }
    }

    private boolean v_2() {
        i_6 = getString(114 + M);
        // True when bit M of aD is set. i_6 is updated either way.
        if ((1 << M & aD) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Moves loading for state R forward by one slice per call and returns true only when
     * everything is loaded and the spinner has reached frame 9. The first call after R changes
     * only resets progress and returns false.
     */
    private final boolean h(int bE, int bB) {
        this.bB = bB;
        this.bE = bE;
        if (bF != R) {
            bD = 0;
            h_7 = f.a();
            bC = f.s() & 0x1ff;
            Y_2 = false;
            bF = R;
            h_2[0] = 1;
            h_2[1] = 0;
            return false;
        }
        if (!Y_2) {
            int requestedState = bE;
            int first = 1;
            int second = 1;
            Object none = null;
            int state = bE;
            int soundIndex = 0;
            int playing;
            while (true) {
                if (soundIndex >= 19) {
                    playing = 0;
                    break;
                }
                // While any of the 19 sound slots reports b_2(), loading pauses and the progress
                // pair is reset to 1 and 0.
                if (a_9[soundIndex] != null && a_9[soundIndex].b_2()) {
                    playing = 1;
                    break;
                }
                soundIndex++;
            }
            boolean ready;
            done: {
                busy: {
                    if (playing != 0) {
                        h_2[0] = 1;
                        h_2[1] = 0;
                    } else {
                        long now = f.a();
                        if (!g_4) {
                            a_15 = now;
                            AppTHQindi midlet = AppTHQindi.a_3;
                            int requested = state;
                            AppTHQindi owner = midlet;
                            int steps = 0;
                            int pending;
                            // Only the low 24 bits of bB are pending tasks. They are merged into
                            // bA, and d_2 of them gives the number of progress steps. With no
                            // tasks, f_3 becomes true at once.
                            if ((pending = owner.bB & 0xffffff) != 0) {
                                bA |= pending;
                                steps = 0 + d_2(pending);
                            }
                            int stepCount = steps;
                            if (!(f_3 = steps == 0)) {
                                h_2[0] = stepCount;
                                h_2[1] = 0;
                            }
                            g_4 = true;
                        } else {
                            if (!h_3 && state == s) {
                                int[] loaded = AppTHQindi.i_2;
                                int[] wanted = null;
                                int changed;
                                compared: {
                                    differs: {
                                        if (null != null && loaded != null) {
                                            if (wanted.length == loaded.length) {
                                                int length;
                                                for (int k = (length = wanted.length) - 1; k >= 0; k--) {
                                                    if (wanted[k] != loaded[k]) {
                                                        break differs;
                                                    }
                                                }
                                                changed = 0;
                                                break compared;
                                            }
                                            changed = 1;
                                            break compared;
                                        }
                                        if (wanted == null && loaded == null) {
                                            changed = 0;
                                            break compared;
                                        }
                                    }
                                    changed = 1;
                                }
                                if (changed == 0) {
                                    if (c_2 && d_2 && e_2 && f_3) {
                                        // Even when every part is loaded, ready waits until 1000
                                        // ms after a_15, so the loading screen stays up for at
                                        // least a second.
                                        if (now - a_15 >= 1000L) {
                                            g_4 = false;
                                            ready = true;
                                            break done;
                                        }
                                        break busy;
                                    }
                                    int budget = AppTHQindi.g_2;
                                    int worked;
                                    // load resources step by step until the time budget is spent
                                    do {
                                        if (!d_2) {
                                            d_2 = j_2();
                                            worked = 1;
                                        } else if (!e_2) {
                                            // The audio stream is opened once per load, and the
                                            // counters u and t start at zero with it.
                                            if (a_14 == null) {
                                                a_14 = new DataInputStream(((Object) AppTHQindi.a_3).getClass()
                                                        .getResourceAsStream("/audio"));
                                                u = 0;
                                                t = 0;
                                            }
                                            e_2 = h_2();
                                            worked = 1;
                                        } else if (!c_2) {
                                            l();
                                            c_2 = i_2();
                                            worked = 1;
                                        } else if (!f_3) {
                                            AppTHQindi midlet = AppTHQindi.a_3;
                                            int task;
                                            // bA & -bA isolates the lowest set bit, so tasks run
                                            // one at a time from bit 1 upward. For bA = 0b1010 the
                                            // task is 2, then 8.
                                            switch (task = bA & -bA) {
                                                case 1:
                                                    b("indigd");
                                                    break;
                                                case 2:
                                                    midlet.a(false, false);
                                                    break;
                                                case 4:
                                                    midlet.a(true, true);
                                                    c("indigd");
                                                    break;
                                                case 8:
                                                    midlet.L();
                                                    break;
                                                case 16:
                                                    // aJ = -1 makes ae() fade in instead of out. The
                                                    // image name is "/gs" followed by aC - 1, so aC = 1
                                                    // loads "/gs0".
                                                    midlet.aJ = -1;
                                                    midlet.E_2 = false;
                                                    midlet.c_11 = a_15(new StringBuffer().append("/gs").append(midlet.aC - 1)
                                                            .toString());
                                                    break;
                                                case 32:
                                                    j_3(L);
                                                    ad();
                                                    break;
                                                case 64:
                                                    c("indigd");
                                                    midlet.H();
                                                    break;
                                                default:
                                                    break;
                                            }
                                            // XOR clears only the handled bit. A bit with no case
                                            // still falls to default and is cleared, so bA always
                                            // shrinks.
                                            bA ^= task;
                                            h_2[1]++;
                                            f_3 = bA == 0;
                                            worked = 1;
                                        } else {
                                            worked = 0;
                                        }
                                    } while (worked != 0 && f.a() - now < budget);
                                    break busy;
                                }
                            }
                            // Reaching this point means a new state or h_3 set. Work out which
                            // images and sounds state s needs before any loading step runs.
                            h_3 = false;
                            s = state;
                            AppTHQindi.i_2 = null;
                            if (f_3) {
                                h_2[0] = 0;
                                h_2[1] = 0;
                            }
                            int missing = 0;
                            for (int k = 0; k < v; k++) {
                                c_4[k] = 0;
                            }
                            // mark the images needed by the sprites of this state
                            for (int sprite = 0; sprite < 34; sprite++) {
                                int spriteIndex = sprite;
                                int needed;
                                if ((a_16[sprite] != null ? 1 : 0) != 0) {
                                    // A sprite counts as needed when its mask from b_5(6, sprite,
                                    // 0) shares a bit with s, or when it is listed in i_2.
                                    if ((b_5(6, spriteIndex, 0) & s) == 0) {
                                        int wantedSprite = spriteIndex;
                                        int listed;
                                        found: {
                                            if (AppTHQindi.i_2 != null) {
                                                int length;
                                                for (int k = (length = AppTHQindi.i_2.length) - 1; k >= 0; k--) {
                                                    if (AppTHQindi.i_2[k] == wantedSprite) {
                                                        listed = 1;
                                                        break found;
                                                    }
                                                }
                                            }
                                            listed = 0;
                                        }
                                        if (listed == 0) {
                                            needed = 0;
                                        } else {
                                            needed = 1;
                                        }
                                    } else {
                                        needed = 1;
                                    }
                                } else {
                                    needed = 0;
                                }
                                if (needed != 0) {
                                    int count = j(sprite);
                                    for (int k = 0; k < count; k++) {
                                        int image = a_11(sprite, k);
                                        c_4[image] = 1;
                                    }
                                }
                            }
                            // Unmarked images are dropped. Marked images that are still null count
                            // as missing, and each one adds a progress step.
                            for (int k = 0; k < v; k++) {
                                if (c_4[k] == 0) {
                                    a_17[k] = null;
                                } else if (a_17[k] == null) {
                                    missing++;
                                }
                            }
                            t = 0;
                            i_3 = true;
                            int toLoad = missing;
                            d_2 = missing == 0;
                            int imageLoads = toLoad;
                            int soundCount = 0;
                            // Sounds for which c(k) is false are released with e_2() and their
                            // slots cleared. Each kept sound adds a progress step.
                            for (int k = 0; k < 19; k++) {
                                boolean keep;
                                if (keep = c(k)) {
                                    soundCount++;
                                }
                                if (!keep) {
                                    a_7[k] = null;
                                    if (a_9[k] != null) {
                                        a_9[k].e_2();
                                        a_9[k] = null;
                                    }
                                }
                            }
                            int soundLoads = soundCount;
                            e_2 = soundCount == 0;
                            int otherLoads;
                            c_2 = (otherLoads = b()) == 0;
                            // h_2[0] holds the total step count and h_2[1] the steps done.
                            h_2[0] += imageLoads + soundLoads + otherLoads;
                            // Requests collection right after the image and sound references above
                            // are cleared.
                            System.gc();
                        }
                    }
                }
                ready = false;
            }
            Y_2 = ready;
        }
        // On completion bB is cleared and bF is set to -1, so the next call starts a fresh load
        // for any state.
        if (Y_2 && bD >= 9) {
            this.bB = 0;
            bF = -1;
            int nextState = 70;
            S = 70;
            E();
            return true;
        }
        return false;
    }
}
