import java.util.Timer;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Nearly all state is static and shared through a_3, the running instance. Work that touches it
 * holds a_4.
 */
public class AppTHQindi extends MIDlet implements Runnable {
    static int g_2 = 60;
    protected static d a;
    private static Display display;
    private static byte[] a_2;
    private static int h;
    private static AppTHQindi a_3;
    private static Object a_4 = new Object();
    private static Graphics a_5;
    private static int i;
    private static int j;
    private static int k;
    private static int l;
    private static int[] a_6 = new int[72];
    private static int m;
    private static final int[] b = new int[16];
    private static int n;
    private static int o;
    private static b[] a_9 = new b[19];
    private static boolean b_2;
    private static int[] c = {3, 3, 0};
    private static int[] d = {3, 3, 0};
    private static boolean[] b_3 = new boolean[3];
    private static int[] e = {-1, -1, -1};
    private static int r = 3;
    private static int[] h_2;
    private static int s;
    private static int u;
    private static boolean c_2;
    private static byte[][] b_5;
    private static int v;
    private static int w;
    private static int x;
    private static short[][] b_6;
    private static byte[][] g_5;
    private static byte[][] h_4;
    private static String b_7;
    private static int y;
    private static int z;
    private static long b_8;
    private static long c_6;
    private static long d_5;
    private static long e_4;
    private static long f_5;
    private static long g_6;
    private static int[][] a_20;
    private Timer a_21;
    private a a_22;
    private static int D;
    private static String c_7;
    private static int E;
    private static int M;
    private static Image[] b_9;
    private static int N;
    private static int O;
    private static int P;
    /**
     * 1 while running, 2 while paused. It is volatile because l_3() reads it outside the lock.
     */
    private static volatile int Q;
    private static boolean k_3;
    private static byte[][] i_4;
    private static final f a_27;
    private static int R;
    private static int S;
    private static int[] m_2;
    private static int[] n_2;
    private static int U;
    private static int V;
    private static int W;
    private static boolean l_3;
    private static boolean m_3;
    private static boolean n_3;
    private static g a_28;
    private static boolean o_2;
    private static boolean p_2;
    private static boolean q_2;
    private static int Z;
    private static int aa;
    private static int ab;
    private static StringBuffer a_29;
    private static int ac;
    private static int ae;
    private static int af;
    private static int ag;
    private static int ah;
    private static int[] u_2;
    private static boolean v_3;
    private int aC;
    private static boolean K_2;
    private static boolean S_2;
    private static int bz;
    private static boolean U_2;
    private static String g_8;

    /**
     * Runs one tick under the shared lock. It counts active slots, runs two passes over the
     * pending event words, compacts the queue, then steps the 19 slots.
     */
    static final void u() {
        synchronized (a_4) {
            P++;

            if (n != 0) {
                o = 0;
                for (int i = 0; i < 19; ++i) {
                    if (a_9[i] != null && a_9[i].b_2()) {
                        ++o;
                    }
                }

                // Every pending event gets this pass, newest first, before any of them is handled
                // below.
                for (int i = (n - 1); i >= 0; --i) {
                    // Bits 22 to 27 hold a six-bit field, and 63 stands for none (-1). For
                    // example, 0x1FC00000 gives type 1 with field 63, so spr is -1.
                    int spr = (b[i] & 0xfc00000) >> 22;
                    if (spr == 63)
                        spr = -1;

                    // The type is the top four bits. The shift is arithmetic, so a word with bit
                    // 31 set gives a negative type and falls to default in both switches. Only
                    // types 1, 2, 4, 5 and 7 are acted on.
                    switch ((b[i] & 0xf0000000) >> 28) {
                        case 1:
                            b(i, 1, spr);
                            break;

                        case 2:
                            b(i, 2, spr);
                            break;

                        case 4:
                            b(i, 1, spr);
                            b(i, 4, spr);
                            break;

                        case 5:
                            b(i, 2, -1);
                            b(i, 5, spr);
                            break;

                        case 7:
                            b(i, -1, -1);
                            break;

                        default:
                            break;
                    }

                }

                // process events
                int _ecount = n;

                // The count is taken before any handler runs, so only the events pending at this
                // point are handled in this tick.
                for (int i = 0; i < _ecount; i++) {
                    switch ((b[i] & 0xf0000000) >> 28) {
                        case 1:
                            a(b[i]);
                            b[i] = 0;
                            break;

                        case 2:
                            // A type 2 event is cleared only when the call returns true. Otherwise
                            // it stays queued and is handled again next tick.
                            if (a(b[i]))
                                b[i] = 0;
                            break;

                        case 4:
                            e(b[i]);
                            b[i] = 0;
                            break;

                        case 5:
                            e(b[i]);
                            b[i] = 0;
                            break;

                        case 7:
                            i();
                            b[i] = 0;
                            break;

                        default:
                            break;
                    }
                }

                // remove processed events
                _ecount = n;
                // n is reread just above, so the compaction also covers entries beyond the
                // snapshot. It is then rebuilt as the number of nonzero words kept.
                n = 0;

                for (int i = 0; i < _ecount; i++) {
                    // A zero word marks a handled event. Later entries shift left and i steps back
                    // to recheck the same slot. For example, [A,0,B] becomes [A,B,0] with n = 2.
                    // An event word of 0 is never kept.
                    if (b[i] == 0) {
                        for (int j = i + 1; j < _ecount; j++)
                            b[j - 1] = b[j];
                        b[_ecount - 1] = 0;
                        _ecount--;
                        i--;
                    } else
                        n++;
                }

            }

            for (int j = 0; j < 19; j++) {
                b spr = a_9[j];
                if (spr != null && spr.a != null && spr.c_2()) {
                    c anim = spr.a;
                    if (anim.Z) {
                        int xx = anim.bI;
                        int yy = anim.bG;
                        int f = spr.f;
                        e(a_3(xx + 4, yy, 0, 0));
                        a(a_3(xx + 1, yy, f, 0));
                    }
                }
                if (spr != null && spr.b_2()) {
                    spr.c();
                }

            }

            // These flags last for a single tick.
            for (int x = 0; x < 3; x++)
                b_3[x] = false;

        }
    }

    static final void v() {
        synchronized (a_4) {
            a.af();
        }
    }

    static final void w() {
        synchronized (a_4) {
            y();
        }
    }

    private static void x() {
        h lk = new h();
        // Set before the screen switch, so the next y() call returns without pausing and clears
        // the flag. This happens once.
        k_3 = true;
        display.setCurrent(lk);
        try {
            // Each screen is given 150 ms to become current before the next switch, and the resume
            // comes last.
            Thread.sleep(150L);
        }
        catch (InterruptedException _ex) {
        }
        display.setCurrent(a);
        try {
            Thread.sleep(150L);
        }
        catch (InterruptedException _ex) {
        }
        c(false);
    }

    /**
     * Runs under the same lock as the tick in u(), so painting never sees a half-applied tick. The
     * per-frame work before painting is skipped while paused.
     */
    static final void b(Graphics graphics, int width, int height) {
        synchronized (a_4) {
            if (!l_3()) {
                a_27.ah();

                if (W >= V)
                    i_4(62);

                int global = b_5(0, R, 0);
                m_3(global & 0xff);

                // q_2 becomes true only at the end of the first full redraw, so these one-time
                // steps start from the next paint. The o_2 and p_2 flags keep each step to a
                // single run.
                if (q_2) {
                    if (!o_2) {
                        o_2 = true;
                        m_3(global >>> 24);
                    }
                    if (!p_2) {
                        p_2 = true;
                        int doim = b_5(0, R, 1) >> 8 & 0xff;
                        // 255 in this byte means no value, so d_5 is skipped.
                        if (doim != 255) {
                            d_5(doim, 1);
                        }
                    }
                }

                if (a_28 != null) {
                    a_28.u();
                    z();
                }

                // Each pending mask clears its bits once and is then emptied. For example, b_8 =
                // 0b1011 with c_6 = 0b0010 leaves 0b1001.
                b_8 &= ~c_6;
                c_6 = 0L;
                d_5 &= ~f_5;
                f_5 = 0L;
                e_4 &= ~g_6;
                g_6 = 0L;
            }

            b(graphics, 0, 0, width, height);

            // Taken after painting, and compared with V at the start of the next paint.
            W = a_27.r();

            boolean redraw = (b_5(0, R, 1) & 0xff) != 0;

            // While paused, the whole screen is always redrawn so the overlay below sits on a
            // fresh frame.
            if (l_3 || redraw || l_3()) {
                l_3 = false;
                n_3 = m_3;
                m_3 = false;

                a_5 = graphics;

                m = 0;
                k = 0;
                l = 0;

                // The 240 by 320 size is fixed here, whatever width and height are passed in.
                a_6[m++] = 240;
                i = 240;

                a_6[m++] = 320;
                j = 320;

                if (l_3()) {
                    a_5.setColor(0);
                    f(a_5, 0, 0, 240, 320);
                }

                // paint the current screen
                switch (R) {
                    case 1: {
                        if (U_2) {
                            a_3.a(getString(130), true);
                            break;
                        }
                        a_3.a(null, true);
                        break;
                    }

                    case 2:
                        a_3.a(getString(53), true);
                        break;

                    case 3:
                        h(getString(11));
                        break;

                    case 4:
                        a_3.i(getString(2));
                        break;

                    case 5:
                        h(getString(4));
                        break;

                    case 6:
                        a_3.i(getString(2));
                        break;

                    case 7: {
                        // splash images, advanced every 3 seconds
                        int elapsed = g_5();
                        int frame = N;
                        // Advances at most one image per paint, once 3000 ms have passed since the
                        // last change, and stops at index 2. Image 2 is on black and the others
                        // are on white.
                        if (elapsed - O > 3000 && frame < 2) {
                            frame++;
                        }
                        // Nothing is drawn unless the frame changed or m_2() asks for a redraw.
                        if (!m_2() && frame == N) {
                            break;
                        }
                        int color;
                        if (frame != 1 && frame == 2) {
                            color = 0;
                        } else {
                            color = 0xffffff;
                        }
                        b(a_5, 0, 0, 240, 320);
                        a_5.setColor(color);
                        f(a_5, 0, 0, 240, 320);
                        a_5.drawImage(b_9[frame], 120, 160, 3);
                        if (N != frame) {
                            N = frame;
                            O = elapsed;
                            if (N > 0) {
                                // The previous image is released once it is replaced, so the
                                // splash can only move forward.
                                b_9[N - 1] = null;
                            }
                        }
                        break;
                    }

                    case 8: {
                        // language selection
                        Graphics gr = a_5;
                        b(gr, 0, 0, 240, 320);
                        gr.setColor(0xffffff);
                        f(gr, 0, 0, 240, 320);

                        Font font = Font.getFont(0, 0, 0);
                        int lineHeight = font.getHeight() + 2;
                        // The bottom line is kept for the soft-key labels. Item height shrinks
                        // only when D items do not fit. For example, a 16 px font gives lineHeight
                        // 18 and available 302, and with D = 5 the height is 18 and the list
                        // starts at y = 151 - 45 = 106.
                        int available = 320 - lineHeight;
                        // D of 0 is replaced by 1 to avoid dividing by zero.
                        int mvItemHeight = min(lineHeight, available / (D == 0 ? 1 : D));

                        gr.setFont(font);
                        int itemY = (available >> 1) - (D * mvItemHeight >> 1);
                        for (int item = 0; item < D; item++) {
                            String string = b_6(item);
                            if (E == item) {
                                gr.setColor(0x444444);
                                f(gr, 0, itemY, 240, mvItemHeight);
                                gr.setColor(0xffffff);
                            } else {
                                gr.setColor(0x444444);
                            }
                            gr.drawString(string, 120, itemY + 1, 17);
                            itemY += mvItemHeight;
                        }

                        if (!l_3()) {
                            gr.setColor(0x444444);
                            // The labels are listed in the same order as the language codes in the
                            // second list, so both lists change together.
                            String select = a("Select,Zaznacz,Vybrat,Se\u00e7,\u0412\u044b\u0431\u043e\u0440",
                                    a("en,pl,cs,tr,ru", c_7), ',');
                            String exit = a("Exit,Wyj\u015bcie,Konec,Terket,B\u044bxo\u0434",
                                    a("en,pl,cs,tr,ru", c_7), ',');
                            // Anchors: 36 is BOTTOM|LEFT, 40 is BOTTOM|RIGHT, and 17 elsewhere is
                            // TOP|HCENTER.
                            gr.drawString(select, 2, 318, 36);
                            gr.drawString(exit, 238, 318, 40);
                        }
                        break;
                    }

                    case 9:
                        a(getString(37), true, true);
                        break;

                    case 10:
                        b(getString(68), false, false);
                        break;

                    case 11:
                        a(getString(57), false, false);
                        break;

                    case 12:
                        b(a_20(), false, false);
                        break;

                    case 13:
                        ac();
                        break;

                    case 14:
                        ac();
                        break;

                    case 16:
                        a_3.a(getString(57), true);
                        break;

                    case 17:
                        a_20();
                        ab();
                        break;

                    case 18:
                        h(a_20());
                        break;

                    case 19:
                        h_2[0] = 128;
                        // V must exceed U. g_5() is already clamped to V - U, so the bar runs from
                        // 0 to 128 while a_27.r() is at least U. For example, U = 1000, V = 3000
                        // and r = 2000 give 64.
                        h_2[1] = 128 * min(g_5(), V - U) / (V - U);
                        a_3.i(getString(1));
                        break;

                    case 20:
                        a_3.a(getString(59), false);
                        break;

                    case 21:
                        a_3.i(getString(1));
                        break;

                    case 22:
                        a_3.i(getString(1));
                        break;

                    case 23:
                        a_3.a(getString(6), true);
                        break;

                    case 24:
                        ab();
                        break;

                    case 25:
                        ab();
                        break;

                    case 26:
                        a_3.i(getString(1));
                        break;

                    case 27:
                        if (u_2()) {
                            d(0);
                            Z();
                            g_8(0, 0);
                        }
                        break;

                    case 28:
                        a_3.i(getString(1));
                        break;

                    case 29:
                        b(getString(55), c[1]);
                        break;

                    case 30:
                        S_2 = false;
                        break;

                    case 31:
                        b(getString(56), c[0]);
                        break;

                    case 32:
                        S_2 = false;
                        break;

                    case 34:
                        h_2[0] = 128;
                        h_2[1] = 128 * min(g_5(), V - U) / (V - U);
                        a_3.i(getString(1));
                        break;

                    case 35:
                        h(g_8);
                        break;

                    case 36:
                        d(0);
                        Z();
                        break;

                    case 37:
                        a_3.i(getString(1));
                        break;

                    case 38:
                        a(15728960L, 0, 0);
                        d(0);
                        g();
                        Z();
                        break;

                    case 39:
                        a_3.i(getString(1));
                        break;

                    case 40:
                        h(getString(4));
                        break;

                    case 41:
                        a_3.i(getString(1));
                        break;

                    case 42:
                        d(0);
                        g(getString(74));
                        Z();
                        break;

                    case 43:
                        S();
                        Z();
                        // Counts down from 100 over 300 ms of g_5(). For example, 150 ms gives 50.
                        f_8(j >> 3, 100 - max(g_5() * 100 / 300, 0));
                        break;

                    case 44:
                        S();
                        Z();
                        break;

                    case 45:
                        a_3.aa();
                        break;

                    case 46:
                        bz = a_27.r();
                        S();
                        Z();
                        f_8(j >> 3, g_5() * 100 / (V - U));
                        break;

                    case 47:
                        bz = a_27.r();
                        S();
                        Z();
                        f_8(j >> 3, g_5() * 100 / (V - U));
                        break;

                    case 48:
                        b(getString(17), true, false);
                        break;

                    case 49:
                        b(getString(K_2 && v_3 ? 16 : 14), true, false);
                        break;

                    case 50:
                        a_3.i(getString(1));
                        break;

                    case 51:
                        d(0);
                        g(getString(74));
                        Z();
                        break;

                    case 52:
                        h(null);
                        break;

                    case 53:
                        a_3.a(getString(51), true);
                        break;

                    case 54:
                        d(getString(109));
                        a(a_29, 0, Integer.toString(M + 1));
                        h(a_29.toString());
                        break;

                    case 55:
                        h(getString(130));
                        break;

                    case 56:
                        a_3.i(getString(1));
                        break;

                    case 57:
                        a_3.a(getString(50), true);
                        break;

                    case 58:
                        h(getString(49));
                        break;

                    case 59:
                        h(null);
                        break;

                    case 60:
                        a_3.i(getString(1));
                        break;

                    case 61:
                        S();
                        Z();
                        f_8(j >> 3, 100 - max(g_5() * 100 / 300, 0));
                        break;

                    case 62:
                        S();
                        Z();
                        break;

                    case 63:
                        a_3.aa();
                        break;

                    case 64:
                        bz = a_27.r();
                        S();
                        Z();
                        f_8(j >> 3, g_5() * 100 / (V - U));
                        break;

                    case 65:
                        bz = a_27.r();
                        S();
                        Z();
                        f_8(j >> 3, g_5() * 100 / (V - U));
                        break;

                    case 66:
                        b(getString(a_3.aC == 3 ? 19 : 16), true, false);
                        break;

                    case 67:
                        a_3.i(getString(1));
                        break;

                    case 68:
                        d(0);
                        g(getString(74));
                        Z();
                        break;

                    case 69:
                        a_3.ae();
                        Z();
                        break;

                    case 70:
                        a_3.ae();
                        e(null);
                        Z();
                        break;

                    case 71:
                        b(getString(14), true, false);
                        break;

                    case 72:
                        d(0);
                        g(getString(74));
                        Z();
                        break;

                    case 73:
                        a_3.i(getString(1));
                        break;

                    case 74:
                        ac();
                        break;

                    case 75:
                        a_3.i(getString(1));
                        break;

                    case 76:
                        h(getString(130));
                        break;

                    case 77:
                        h(getString(130));
                        break;

                    case 78: {
                        String string = getString(12);
                        if (u_2()) {
                            g(true);
                            g(string);
                        }
                        break;
                    }

                    case 79:
                        ab();
                        break;

                    case 80:
                        h(getString(58));
                        break;

                    default:
                        break;
                }

                if (h > 0) {
                    // h is a time from a_27.r(). The overlay is drawn on each redraw until 2500 ms
                    // have passed, and then h is reset.
                    if (h < a_27.r() - 2500) {
                        h = 0;
                    } else {
                        a_5.setColor(0xffffff);
                        a_5.fillRect(0, 0, 240, 320);
                        a_5.setColor(0);
                        a_5.drawString("TST " + (a_2 != null), 120, 160, 17);
                        d(true);
                    }
                }

                // The Graphics is only valid for this paint, so it is not kept.
                a_5 = null;
                n_3 = false;
                q_2 = true;
            }

            n_2();

            // pause overlay
            if (l_3()) {
                // Always 106, so the pause panel covers y from 214 to 320.
                int i = max(44, 106);
                graphics.setColor(0);
                f(graphics, 0, 320 - i, 240, i);
                graphics.setColor(0xcccccc);
                d(graphics, 1, 320 - i + 2, 238, 320 - i + 2);
                graphics.setFont(Font.getFont(0, 0, 0));
                graphics.drawString(a("Paused,Pauza,Pauza,Durdur,\u041f\u0430\u0443\u0437\u0430",
                        a("en,pl,cs,tr,ru", c_7), ','), 120, 320 - i + 6, 17);
                graphics.drawString(a("Resume,Wzn\u00f3w,Pokra\u010d.,Devam Et,\u0414\u0430\u043b\u0435\u0435",
                        a("en,pl,cs,tr,ru", c_7), ','), 2, 318, 36);
            }

            // When b_7 is set, the whole canvas is greyed and drawn over everything painted above.
            if (b_7 != null) {
                graphics.setColor(0x666666);
                f(graphics, 0, 0, width, height);
                a(graphics, 0, 0, width, height, b_7, y, y, 6);
            }

            a(graphics, width, height);
        }

    }

    private static boolean l_3() {
        if (Q == 2) {
            return true;
        }
        return false;
    }

    private static void c(boolean flag) {
        b_8 = 0L;
        r();
        // Resume runs only from the paused state (Q == 2). It sets Q to 1, restarts a_27, restarts
        // the repeating task and notifies all 19 slots.
        if (Q == 2) {
            Q = 1;
            a_27.start();
            AppTHQindi app = a_3;
            app.a_22 = new a();
            // A cancelled TimerTask cannot be scheduled again, so each resume creates a new task.
            // It runs after g_2 ms and then every g_2 ms, 60 by default.
            app.a_21.schedule(app.a_22, g_2, g_2);
            b_2 = false;
            for (int i = 0; i < 19; i++) {
                if (a_9[i] != null)
                    a_9[i].a();
            }

            d(true);
            a.af();
        }
    }

    private static void y() {
        if (k_3) {
            k_3 = false;
            return;
        }
        // Pause runs only while Q is 1, so repeated calls are ignored. The repeating task is
        // cancelled and dropped so that c() can create a new one.
        if (Q == 1) {
            Q = 2;
            b_8 = 0L;
            r();
            b_2 = true;
            for (int i = 0; i < 19; i++) {
                if (a_9[i] != null)
                    a_9[i].a(true);
            }
            d(true);
            a_27.ag();
            AppTHQindi app = a_3;
            if (app.a_22 != null) {
                app.a_22.cancel();
                app.a_22 = null;
            }
            a.af();
        }
    }

    static final int f_5() {
        return a_27.r();
    }

    private static int g_5() {
        // Time since U, capped at V - U. For example, U = 500, V = 2500 and r = 4000 give 2000.
        return min(a_27.r() - U, V - U);
    }

    private static int h_4() {
        // -128 in slot 1 means unset, so slot 3 is used instead.
        int i = m_2[1];
        if (i == -128) {
            i = m_2[3];
        }
        return i;
    }
}
