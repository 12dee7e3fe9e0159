import com.nokia.mid.ui.DirectUtils;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class AppTHQindi extends MIDlet implements Runnable {
    protected static d a;
    private static AppTHQindi a_3;
    private static int i;
    private static int m;
    private static final int[] b = new int[16];
    private static c[] a_8 = new c[19];
    private static int[] c = {3, 3, 0};
    private static int[] d = {3, 3, 0};
    private static int[] e = {-1, -1, -1};
    private static int p = 1;
    private static int q = 2;
    private static int r = 3;
    private static int[] g_3 = new int[129];
    private static int[] h_2;
    private static int s;
    private static int t;
    private static int u;
    private static byte[][] b_5;
    private static byte[] c_4;
    private static int v;
    private static int w;
    private static int x;
    private static byte[][] g_5;
    private static String b_7;
    private static int y;
    private static int z;
    private static long c_6;
    private static long e_4;
    private static int A;
    private static int B;
    private static int C;
    private static int[][] a_20;
    private static int[] j_3;
    private static int D;
    private static int E;
    private static String d_6;
    private static boolean k_3;
    private static byte[][] i_4;
    private static int[] l_2;
    private static int R;
    private static int[] m_2;
    private static int[] n_2;
    private static int T;
    private static boolean m_3;
    private static boolean n_3;
    private static g a_28;
    private static boolean o_2;
    private static boolean p_2;
    private static boolean r_2;
    private static int Z;
    private static int[] o_3;
    private static int aa;
    private static int ab;
    private static StringBuffer a_29;
    private static int ac;
    private static int[] p_3;
    private static int ae;
    private static int af;
    private static int ag;
    private static int ah;
    private static int ai;
    private static int aj;
    private static int ak;
    private static int al;
    private static boolean s_2;
    private static int[] q_3;
    private static int[] r_3;
    private static int[] s_3;
    private static int[] t_2;
    private static int[] u_2;
    private static byte[] e_5;
    private static byte[] f_6;
    private static byte[] g_7;
    private static int[] v_2;
    private static boolean[] d_7;
    private static int am;
    private static boolean t_3;
    private static int an;
    private static int ao;
    private static int ap;
    private static int aq;
    private static int ar;
    private static int as;
    private static int au;
    private static int av;
    private static byte[] i_5;
    private boolean y_3;
    private int aA;
    private int aB;
    private int aD;
    private int aJ;
    private boolean F_2 = true;
    private int aM;
    private static int bc;
    private static int bd;
    private static boolean M_2;
    private int bq;
    private static int bs;
    private static boolean U_2;
    private static boolean X_2;

    // Runs a menu action code; returns false only for the empty action 0
    private static final boolean j_4(int action) {
        // Action codes: 0 does nothing, -3 only reports success, -2 opens the screen of the
        // selected list item, -1 clears the menu and exits, -4 passes o_3[R] to a() with true, and
        // codes from 81 up index conditional chains in table 2.
        if (action == 0) {
            return false;
        }
        if (action == -3) {
            return true;
        }
        if (action == -2) {
            int selected = l_2[R];
            i_4(n_2[selected]);
        } else if (action == -1) {
            R = 0;
            C();
            a_3.destroyApp(true);
            a_3.notifyDestroyed();
        } else if (action == -4) {
            a(o_3[R], true);
        } else {
            if (action >= 81) {
                // Conditional action: walk the entries until one whose condition holds
                int row = b_5(2, action - 81, 0);
                while (true) {
                    int entry;
                    if (k_4((entry = b_5(3, row, 0)) & 0xff)) {
                        m_3(entry >> 8 & 0xff);
                        // The follow-up runs recursively; a zero follow-up returns false, which
                        // this call does not pass on.
                        j_4(entry >>> 16);
                        return true;
                    }
                    row++;
                }
            }
            a(action, false);
        }
        return true;
    }

    // Evaluates a condition code; values above 127 negate the result
    private static final boolean k_4(int condition) {
        boolean result = true;
        // Bit 7 only inverts the result, so 139 is the negation of condition 11. Unknown codes,
        // including 0, leave result true, so an item without a condition stays visible.
        switch (condition & 0x7f) {
            case 1:
                result = !(a_3.aA == c[1] && a_3.aB == c[0]);
                break;
            case 2:
                {
                    String appProperty;
                    // Without the property all five built-in languages are offered; with it, only
                    // listed codes that are also built in are kept, in the property's order.
                    if ((appProperty = a_3.getAppProperty("Multi-Language-Options")) == null) {
                        d_6 = "en,pl,cs,tr,ru";
                    } else {
                        String options;
                        int count = b_7(options = appProperty.trim());
                        StringBuffer buffer = new StringBuffer();
                        for (int index = 0; index < count; index++) {
                            String language = a(options, index, ',');
                            if (a("en,pl,cs,tr,ru", language) != -1) {
                                if (buffer.length() != 0) {
                                    buffer.append(",");
                                }
                                buffer.append(language);
                            }
                        }
                        d_6 = buffer.toString();
                    }
                    D = b_7(d_6);
                    // E is reset before b("indila") so that anything outside 0..D-1 afterwards
                    // counts as no stored choice; the code then falls back to k_3(0) and the
                    // condition asks for a choice.
                    E = -1;
                    boolean needsChoice;
                    if (D == 1) {
                        k_3(0);
                        needsChoice = false;
                    } else {
                        b("indila");
                        if (E >= 0 && E < D) {
                            k_3(E);
                            needsChoice = false;
                        } else {
                            E = -1;
                            k_3(0);
                            needsChoice = true;
                        }
                    }
                    result = needsChoice;
                    break;
                }
            case 3:
                result = a().w();
                break;
            case 4:
                result = D > 1;
                break;
            case 5:
                result = d() != E;
                break;
            case 6:
                {
                    int selected;
                    result = (selected = l_2[R]) == 1 || selected == 2;
                    break;
                }
            case 7:
                result = X_2;
                break;
            case 8:
                result = bd == bc;
                break;
            case 9:
                result = a_3.aD == 0;
                break;
            case 10:
                result = a_3.v_2();
                break;
            case 11:
                result = true;
                break;
            case 12:
                result = g_5() > 1000 && a_3.aJ == -1;
                break;
            case 13:
                result = a_3.y_3 && !a_3.r_3();
                break;
            case 14:
                result = a_3.r_3();
                break;
            case 15:
                result = a_3.s_2();
                break;
            case 16:
                result = a_3.t_2();
                break;
            case 17:
                result = !a_3.F_2;
                break;
            case 18:
                result = !U_2;
                break;
            case 19:
                result = a_3.bq == 3;
                break;
            case 20:
                result = a_3.bq != 3;
                break;
            case 21:
                result = U_2;
                break;
            case 22:
                result = !U_2;
                break;
            default:
                break;
        }
        if (condition > 127) {
            if (!result) {
                return true;
            }
            return false;
        }
        return result;
    }

    /**
     * Applies a change of a_28.t() to the menu; -128 is the empty marker for both items and slots.
     */
    private static void z() {
        if (a_28 != null) {
            int state = a_28.t();
            if (Z != state) {
                // The items in fixed slots 0 and 5 are cleared before the new state is applied.
                o_2(m_2[0]);
                o_2(m_2[5]);
                if (state != -128) {
                    // Z is written before the call, so the z() reached again through A() and B()
                    // sees no change and stops.
                    Z = state;
                    n_3(state);
                } else {
                    Z = -128;
                    A();
                }
                d(true);
            }
        }
    }

    // Rebuilds the current menu when any item's visibility condition no longer matches its state
    static final void A() {
        // The mask holds 64 bits, one per item, with item number byte index * 8 + bit. The first
        // item whose condition result differs from l_4 triggers a full rebuild.
        if (!r_2) {
            byte[] mask = i_4[R];
            boolean changed = false;
            outer:
            for (int byteIndex = 0; byteIndex < 8; byteIndex++) {
                byte bits = mask[byteIndex];
                int item = byteIndex << 3;
                for (int bit = 0; bit < 8; bit++) {
                    if ((bits & 1 << bit) != 0) {
                        if (k_4(p(item) & 0xff)) {
                            if (!l_4(item)) {
                                changed = true;
                                break outer;
                            }
                        } else if (l_4(item)) {
                            changed = true;
                            break outer;
                        }
                    }
                    item++;
                }
            }
            if (!changed) {
                return;
            }
            C();
            B();
            d(true);
            return;
        }
    }

    // Looks up the condition code of an item on the current screen, 0 if none
    private static final int p(int item) {
        // Table 4 rows hold a key (screen in the low 16 bits, item above) and the item's
        // condition; for screen 3, item 5 the key is 3 | 5 << 16 = 327683.
        int key = R | item << 16;
        // j_3[4] is the row width of table 4, so this is its row count.
        int rows = a_20[4].length / j_3[4];
        int found = -1;
        for (int row = 0; row < rows; row++) {
            if (b_5(4, row, 0) == key) {
                found = row;
                break;
            }
        }
        if (found == -1) {
            return 0;
        }
        return b_5(4, found, 1);
    }

    /**
     * Adds every masked item whose condition holds, in item order, so the list follows item
     * numbers.
     */
    private static final void B() {
        byte[] mask = i_4[R];
        for (int byteIndex = 0; byteIndex < 8; byteIndex++) {
            byte bits = mask[byteIndex];
            int item = byteIndex << 3;
            for (int bit = 0; bit < 8; bit++) {
                if ((bits & 1 << bit) != 0 && k_4(p(item) & 0xff)) {
                    n_3(item);
                }
                item++;
            }
        }
        int selected;
        // Clamps the selection to the last list item; with an empty list T - 1 is -1, so any
        // positive selection becomes -1.
        if ((selected = l_2[R]) > 0 && selected > T - 1) {
            l_2[R] = T - 1;
        }
        // Forcing Z to -128 makes z() re-add the current a_28 state item unless that state is
        // itself -128.
        Z = -128;
        z();
    }

    private static void n_3(int item) {
        int slot;
        // Table 1 column 0 gives the slot: 2 means the growing list n_2, any other value a single
        // fixed slot in m_2 that the new item replaces. n_2 needs room for every list item of a
        // screen.
        if ((slot = b_5(1, item, 0)) == 2) {
            n_2[T++] = item;
            return;
        }
        m_2[slot] = item;
    }

    private static void o_2(int item) {
        if (item == -128) {
            return;
        }
        int slot;
        if ((slot = b_5(1, item, 0)) == 2) {
            for (int index = 0; index < T; index++) {
                if (n_2[index] == item) {
                    // Shifts the tail left by one; entries past T keep their old values and are
                    // not read.
                    System.arraycopy(n_2, index + 1, n_2, index, n_2.length - (index + 1));
                    T--;
                    return;
                }
            }
            return;
        }
        m_2[slot] = -128;
    }

    private static final boolean l_4(int item) {
        int slot;
        if ((slot = b_5(1, item, 0)) == 2) {
            boolean found = false;
            for (int index = 0; index < T; index++) {
                if (n_2[index] == item) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return true;
            }
            return false;
        }
        if (m_2[slot] == item) {
            return true;
        }
        return false;
    }

    private static final void C() {
        // Setting T to 0 empties the list without clearing n_2.
        T = 0;
        for (int index = 0; index < m_2.length; index++) {
            m_2[index] = -128;
        }
    }

    private static int q(int value) {
        // Scales value by h_2[1] / h_2[0], or returns it as is when h_2[0] is 0. With h_2 = {4, 2}
        // and value 100 the result is 50 normally, 25 on screen 21 and 75 on screen 22, since 22
        // falls through to 21.
        int numerator = h_2[1];
        int denominator;
        if ((denominator = h_2[0]) == 0) {
            numerator = value;
            denominator = value;
        }
        switch (R) {
            case 22:
                numerator += denominator;
                // fall through
            case 21:
                denominator <<= 1;
                break;
            default:
                break;
        }
        return numerator * value / denominator;
    }

    private static void d(String text) {
        a_29.setLength(0);
        if (text != null) {
            a_29.append(text);
        }
    }

    // Draws with a temporary color, then restores the previous one
    private static void a(Graphics graphics, int x, int y, int width, int height, int color) {
        int previousColor = graphics.getColor();
        a(graphics, color);
        f(graphics, x, y, width, height);
        graphics.setColor(previousColor);
    }

    private static void a(Graphics graphics, int[] pixels, int offset, int scanLength, int x, int y, int width, int height, boolean transparency) {
        if (width > 0 && height > 0) {
            // 8888 is the ARGB pixel format
            DirectUtils.getDirectGraphics(graphics).drawPixels(pixels, transparency, offset, scanLength, x, y, width, height, 0, 8888);
        }
    }

    // Fills p_3 with an animated wave band; mode selects amplitude and direction
    private static void b(int x, int y, int phase, int mode) {
        // p_3 is filled backwards from index 639 in steps of 18, one run per step; the first run
        // gets the highest shade, just under 256, and the last gets 0.
        int position = 639;
        int base = 18 + ((sin(phase << 6) << 1 >> 16) + 2);
        int extended = base + ((sin(phase << 3) << 2 >> 16) + 4);
        int rows = extended - abs((sin(phase << 4) << 1 >> 16) * sin(phase * 12 + 100) >> 16);
        int row = rows;
        while (--row >= 0) {
            int angle = (rows - row * row / rows) * 140 / rows;
            int offset = (sin(angle + 20) << 2 >> 8) - ((rows - row << 2) / rows << 6)
                    + (sin((phase << 6) + (row << 4)) >> 7);
            int startJitter = sin((phase << 4) + 300 + (row << 3)) + sin((phase << 5) + 100) >> 16;
            int endJitter = sin((phase << 4) + (row << 3)) + sin((phase << 5) + 30) >> 15;
            int value = (row << 8) / rows;
            // Mode 0 uses the full offset, mode 1 three eighths of it, and modes 2 and 3 the same
            // amounts mirrored.
            if (mode == 0) {
                offset >>= 8;
            }
            if (mode == 1) {
                offset = (offset >> 1) - (offset >> 3) >> 8;
            }
            if (mode == 2) {
                offset = -offset >> 8;
            }
            if (mode == 3) {
                offset = -((offset >> 1) - (offset >> 3)) >> 8;
            }
            int from = position + offset + startJitter;
            int to = position + offset + endJitter;
            // The jitters can cross, so the ends are swapped to keep the fill running forward.
            if (from > to) {
                int swap = from;
                from = to;
                to = swap;
            }
            while (from <= to) {
                p_3[from++] = value;
            }
            position -= 18;
        }
        // Sets four entries to 255 in each of four rows 36 apart: 635-638, 599-602, 563-566 and
        // 527-530.
        int mark = 635;
        for (int step = 0; step < 4; step++) {
            p_3[mark++] = 255;
            p_3[mark - 36] = 255;
            p_3[mark - 72] = 255;
            p_3[mark - 108] = 255;
        }
    }

    // Converts tile units to fixed-point world units
    private static int r(int tiles) {
        // One unit is 2048 world units, so r(62) is 126976. The product stays within int range
        // only up to 43690 units.
        return tiles * 49152 / 24;
    }

    // Converts fixed-point world units to tile units
    private static int s(int world) {
        // Integer division truncates towards zero, so negative values round up, not down.
        return world * 24 / 49152;
    }

    // Table sine over a 512-step circle
    private static int sin(int angle) {
        int index;
        // g_3 holds the first quarter wave in 129 entries, 0..128 inclusive, and the other three
        // quarters mirror it; masking with 0x1ff also wraps negative angles.
        switch ((index = angle & 0x1ff) >> 7) {
            case 0:
                return g_3[index];
            case 1:
                return g_3[256 - index];
            case 2:
                return -g_3[index - 256];
            default:
                return -g_3[512 - index];
        }
    }

    private static int cos(int angle) {
        // 128 steps are a quarter turn.
        return sin(angle + 128);
    }

    // Eases the camera towards the target position
    private static void c(int targetX, int targetY, int speedX, int speedY) {
        // Each call closes speed/256 of the remaining gap: with speed 64 and a gap of 1000 the
        // camera moves 250. The vertical target sits r(62) above the given point.
        ag = a_8(targetX, aa, ai);
        ah = a_8(targetY - r(62), ab, aj);
        ae -= (ae - ag) * speedX >> 8;
        af -= (af - ah) * speedY >> 8;
    }

    private static void a(int anValue, int aoValue, int apValue, int aqValue, int asValue) {
        // While t_3 is set further requests are ignored, so the first one stands until t_3 is
        // cleared.
        if (!t_3) {
            an = anValue;
            ao = aoValue;
            ap = apValue;
            aq = aqValue;
            as = asValue;
            t_3 = true;
            ar = p_5();
        }
    }

    private static int t(int seed) {
        // The mask keeps the result non-negative, so % in u() stays in 0..bound-1.
        return (seed ^ 0xdeece66d) * -554899859 + 11 & 0x7fffffff;
    }

    // Pseudo-random value in [0, bound)
    private static int u(int bound) {
        // am advances on every call; bound must be positive or the division throws.
        return t(++am) % bound;
    }

    private static void d(int x, int y, int power, int kind) {
        int index;
        if ((index = a((byte) 13, x, y)) != -1) {
            f_6[index] = (byte) kind;
            s_3[index] = power;
            t_2[index] = p_5();
        }
    }

    private static void e(int x, int y, int power, int kind) {
        int index;
        if ((index = a((byte) 14, x, y)) != -1) {
            f_6[index] = (byte) kind;
            s_3[index] = 256;
            t_2[index] = p_5();
        }
    }

    private static void f(int x, int y, int kind, int power) {
        int index;
        if ((index = a((byte) 28, x, y)) != -1) {
            f_6[index] = (byte) kind;
            s_3[index] = power;
            v_2[index] = ac;
        }
        int effectKind = 6;
        // The second object is requested even when the first got no slot.
        int effect = a((byte) 30, x, y);
        if (a_3.z_3) {
            effectKind = 12;
        }
        if (effect != -1) {
            f_6[effect] = (byte) effectKind;
            t_2[effect] = p_5();
        }
    }

    private static void c_6(int x, int y, int value) {
        int index;
        if ((index = a((byte) 22, x, y)) != -1) {
            f_6[index] = 5;
            t_2[index] = p_5();
            u_2[index] = value;
        }
    }

    // Lifetime of an object by its type
    private static int v(int index) {
        switch (e_5[index]) {
            case 13:
                return 1500;
            case 14:
                return 700;
            case 21:
                return 4000;
            case 22:
                return 1000;
            case 23:
                return 6000;
            case 24:
                return 2000;
            case 25:
                return 1000;
            default:
                return 1000;
        }
    }

    private static boolean m_4(int index) {
        switch (e_5[index]) {
            case 7:
            case 13:
            case 14:
            case 20:
            case 21:
            case 23:
            case 24:
            case 27:
                return true;
            default:
                return false;
        }
    }

    // Takes a free object slot, resets it and returns its index, or -1 if all are in use
    private static int a(byte type, int x, int y) {
        // A type of -1 marks a free slot; there are 200 slots.
        int free = -1;
        for (int index = 0; index < 200; index++) {
            if (e_5[index] == -1) {
                free = index;
                break;
            }
        }
        if (free != -1) {
            // Every per-slot array is reset so nothing from the slot's previous object carries
            // over.
            e_5[free] = type;
            q_3[free] = x;
            r_3[free] = y;
            f_6[free] = 0;
            s_3[free] = 0;
            t_2[free] = 0;
            u_2[free] = 0;
            g_7[free] = 0;
            // v_2 is set to ac here and again whenever a(int, byte) changes the state.
            v_2[free] = ac;
            d_7[free] = true;
            return free;
        }
        return -1;
    }

    private static void p_2(int index) {
        if (e_5[index] == 8) {
            // M_2 is cleared whenever a type 8 object is freed.
            M_2 = false;
        }
        e_5[index] = -1;
    }

    private static void a(int index, byte state) {
        // Only a real change restamps v_2, so repeating the same state keeps its start value.
        if (g_7[index] != state) {
            g_7[index] = state;
            v_2[index] = ac;
        }
    }

    // Width of an object by its type
    private static int w(int index) {
        switch (e_5[index]) {
            case 1:
            case 12:
            case 16:
            case 18:
            case 20:
                return ak >> 1;
            case 2:
                return ak >> 1;
            case 3:
                return ak >> 1;
            case 5:
                return ak << 1;
            case 6:
            case 19:
                return ak;
            case 7:
                return ak >> 3;
            case 8:
                return ak;
            case 9:
                return ak;
            case 11:
                return ak - (ak >> 3);
            case 17:
                return ak;
            default:
                return ak;
        }
    }

    // Height of an object by its type
    private static int x(int index) {
        switch (e_5[index]) {
            case 1:
            case 12:
            case 16:
            case 18:
            case 20:
                return al >> 1;
            case 2:
                return (al << 1) / 3;
            case 4:
                return al * 3;
            case 5:
            case 6:
            case 19:
                return al << 1;
            case 7:
                return al >> 3;
            case 8:
                return al;
            case 9:
            case 29:
                return al << 1;
            case 11:
                return al << 1;
            case 17:
                return al >> 2;
            default:
                return al;
        }
    }

    // Tests whether an object near the player overlaps the player's box
    private static boolean n_4(int index) {
        // Objects further than r(i / 2) from aM horizontally are rejected before the box test.
        if (q_3[index] >= a_3.aM - r(AppTHQindi.i >> 1) && q_3[index] <= a_3.aM + r(AppTHQindi.i >> 1)) {
            int playerX = a_3.k_5();
            int playerY = a_3.l_5();
            int playerWidth = a_3.m_5();
            int playerHeight = a_3.n_5();
            if (a_3.F_2) {
                // While F_2 is set the top r(12) of the player's box is left out.
                int shrink = r(12);
                playerY += shrink;
                playerHeight -= shrink;
            }
            int width = w(index);
            int height = x(index);
            // Objects are centered on q_3/r_3 while the player's box starts at its corner; edges
            // that only touch do not count as overlap.
            int left = q_3[index] - (width >> 1);
            int top = r_3[index] - (height >> 1);
            if (playerX + playerWidth > left && playerX < left + width && playerY + playerHeight > top && playerY < top + height) {
                return true;
            }
            return false;
        }
        return false;
    }

    private static boolean e_4(int first, int second) {
        int firstWidth = w(first);
        int firstX = q_3[first];
        int secondWidth = w(second);
        int secondX = q_3[second];
        if (firstX + firstWidth > secondX && firstX < secondX + secondWidth) {
            int firstHeight = x(first);
            int firstY = r_3[first];
            int secondHeight = x(second);
            int secondY = r_3[second];
            if (firstY + firstHeight > secondY && firstY < secondY + secondHeight) {
                return true;
            }
        }
        return false;
    }

    // Tests an object's box against solid tiles, offset either in world units or in tiles
    private static boolean a(int index, int offsetX, int offsetY, boolean topRowOnly, boolean offsetInTiles) {
        int width = w(index);
        int height = x(index);
        int left = q_3[index] - (width >> 1) + (offsetInTiles ? 0 : offsetX);
        int top = r_3[index] - (height >> 1) + (offsetInTiles ? 0 : offsetY);
        // The covered cells are clamped to the grid; with offsetInTiles the offset shifts the
        // cells tested instead of the box.
        int firstColumn = max(0, s(left) / 24);
        int firstRow = max(0, s(top) / 24);
        int lastColumn = min(au - 1, s(left + width) / 24);
        int lastRow;
        if (topRowOnly) {
            lastRow = firstRow;
        } else {
            lastRow = min(av - 1, s(top + height) / 24);
        }
        for (int row = firstRow; row <= lastRow; row++) {
            for (int column = firstColumn; column <= lastColumn; column++) {
                int tileX = column + (offsetInTiles ? offsetX : 0);
                int tileY = row + (offsetInTiles ? offsetY : 0);
                // y() is called only for cells where g_7() passes; cells are stored row by row, au
                // per row.
                if (g_7(tileX, tileY) && o_3(y(tileY * au + tileX))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int e(int x, int y, int index) {
        // Shifting down 10 bits before c_4 and m and back up after drops the low 10 bits of
        // precision.
        int dx = x - q_3[index] >> 10;
        int dy = y - r_3[index] >> 10;
        return m(c_4(dx, dx) + c_4(dy, dy)) << 10;
    }

    private static int i_5() {
        return s(ae) - 120;
    }
}
