import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AppTHQindi extends MIDlet implements Runnable {

    protected static d a;
    private static AppTHQindi a_3;

    private static Graphics a_5;
    private static int i;
    private static int j;

    private static final int[] b = new int[16];

    private static c[] a_8 = new c[19];

    private static boolean[] a_10 = {true, true, false};
    private static int[] c = {3, 3, 0};
    private static int[] d = {3, 3, 0};
    private static boolean[] b_3 = new boolean[3];

    private static int s;
    private static int t;
    private static int u;
    private static int v;
    private static int w;
    private static int z;

    private static Image[] b_9;

    private static int S;
    private static int V;
    private static boolean l_3;
    private static boolean p_2;
    private static boolean q_2;
    private static StringBuffer a_29;

    private static int ac;

    private static Image a_30;

    private static Graphics b_11;
    private static int[] p_3;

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

    private static int at;
    private static int av;
    private static int[] z_2;

    private static byte[] h_5;

    private static short[] b_12;
    private static short[] c_9;

    private static Image b_13;

    private boolean z_3;

    private static boolean C_2;
    private boolean F_2 = true;
    private boolean G_2;
    private byte a_31;
    private byte c_12;
    private int aM;
    private int aN;
    private int aX;

    private static int aZ;
    private static int ba;
    private static boolean J_2;
    private static boolean K_2;

    private static int bb;
    private static int bc;
    private static int bd;

    private static int bh;
    private static int bj;
    private static int bk;
    private static int bl;
    private static int bm;
    private static boolean M_2;
    private static boolean P_2;

    private int bo;
    private int bp;

    /**
     * Draws one frame into a_5 in a fixed layer order: background, first object pass, second
     * object pass, player, third object pass, seventh h_5 group, bars, then HUD. Moving a kind to
     * another pass changes what it covers. The translations below must cancel out before the HUD,
     * so any added translate needs its inverse.
     */
    private static void S() {
        Graphics gfx = AppTHQindi.a_5;
        long clearArg = 15728960L;
        a(15728960L, 0, 0);
        int barOffset = 0;
        int camX = i_5();
        int camY;
        int rows;
        // By precedence, rows = camY / 24 + 14. When rows exceeds av, the view moves down by half
        // the surplus rows at 24 pixels each. For example, camY 48 and av 14 give rows 16 and
        // barOffset 24. The offset is undone, and bars painted, after the seventh group is drawn.
        if ((rows = (camY = j_5()) / 24 + 15 - 1) > av) {
            barOffset = 0 + ((rows - av) * 24 >> 1);
            gfx.translate(0, barOffset);
        }
        int scrollX = i_5();
        int scrollY = j_5();
        e_5(scrollX, scrollY);
        // background image b_13 wraps around in a 264 x 360 cell
        int offX = (scrollX & -scrollX >> 31) % 264;
        int offY = (scrollY & -scrollY >> 31) % 360;
        // remX and remY are the part of the image left after the offset. For example, offX 72
        // leaves 192 columns, so the second copy starts at x 192 to fill the last 48 of the 240.
        int remX = 264 - offX;
        int remY = 360 - offY;
        // Up to four copies of b_13 cover the 240 x 320 screen, split at remX and remY, and each
        // copy follows a b call with the rectangle it fills. The fourth copy is needed only when
        // both splits fall inside the screen.
        a(gfx);
        int w1 = 240 < remX ? 240 : remX;
        int h1 = 320 < remY ? 320 : remY;
        b(gfx, 0, 0, w1, h1);
        c(gfx, 0, 0, 240, 320);
        // Anchor 20 is Graphics.TOP | Graphics.LEFT.
        gfx.drawImage(b_13, -offX, -offY, 20);
        if (remY < 320) {
            b(gfx, 0, remY, w1, 320 - remY);
            c(gfx, 0, 0, 240, 320);
            gfx.drawImage(b_13, -offX, remY, 20);
        }
        if (remX < 240) {
            b(gfx, remX, 0, 240 - remX, h1);
            c(gfx, 0, 0, 240, 320);
            gfx.drawImage(b_13, remX, -offY, 20);
        }
        if (remX < 240 && remY < 320) {
            b(gfx, remX, remY, 240 - remX, 320 - remY);
            c(gfx, 0, 0, 240, 320);
            gfx.drawImage(b_13, remX, remY, 20);
        }
        b(gfx);
        // The extra -12 is given back by translate(0, 12) after the third pass. camX and camY are
        // given back after the seventh group, which puts the HUD in screen coordinates.
        gfx.translate(-camX, -camY - 12);
        // This first pass calls e_7 for these kinds before any object sprite, so its output sits
        // under every object and the player. Kind 5 passes half of w.
        for (int idx = 0; idx < 200; idx++) {
            // -1 marks an unused slot, and only slots with d_7 set are drawn. All three passes
            // read 200 slots from every slot array.
            if (e_5[idx] != -1 && d_7[idx]) {
                switch (e_5[idx]) {
                    case 2:
                    case 3:
                    case 6:
                    case 7:
                    case 16:
                    case 17:
                    case 19:
                    case 20:
                    case 28:
                        e_7(q_3[idx], r_3[idx], s(w(idx)));
                        break;
                    case 5:
                        e_7(q_3[idx], r_3[idx], s(w(idx) >> 1));
                        break;
                    default:
                        break;
                }
            }
        }
        for (int idx = 0; idx < 200; idx++) {
            if (e_5[idx] != -1 && d_7[idx]) {
                switch (e_5[idx]) {
                    case 1:
                    {
                        int k = idx;
                        Graphics g = AppTHQindi.a_5;
                        int sx = s(q_3[k]);
                        int sy = s(r_3[k]);
                        int shade;
                        // (s_3 + ac) >> 1 is taken modulo 6 and then folded, so shade runs 0, 1,
                        // 2, 2, 1, 0 over 12 steps of ac. For example, 4 becomes 1.
                        if ((shade = (s_3[k] + AppTHQindi.ac >> 1) % 6) > 2) {
                            shade = 5 - shade;
                        }
                        a(g, 20, sx, sy, shade);
                        break;
                    }
                    case 2:
                    {
                        int k = idx;
                        Graphics g = AppTHQindi.a_5;
                        int sx = s(q_3[k]);
                        int sy = s(r_3[k]);
                        int frameCopy;
                        am = frameCopy = AppTHQindi.ac;
                        if (f_6[k] == 1 && AppTHQindi.a_3.F_2) {
                            sx += -3 + u(6);
                        }
                        a(g, 30, sx, sy);
                        break;
                    }
                    case 3:
                    {
                        int k = idx;
                        a(AppTHQindi.a_5, 27, s(q_3[k]), s(r_3[k]), 0);
                        break;
                    }
                    case 6:
                    {
                        int k = idx;
                        Graphics g = AppTHQindi.a_5;
                        int sx = s(q_3[k]);
                        int sy = s(r_3[k]);
                        boolean z;
                        if (f_6[k] == 0) {
                            z = false;
                        } else {
                            z = true;
                        }
                        sy += 3;
                        // g_7 picks the animation. In rows 2 and 4, a returning true calls a(k, 0)
                        // for this slot.
                        switch (g_7[k]) {
                            case 0:
                            {
                                a(g, 23, sx, sy, 0, 4, z, v_2[k], true, 3);
                                break;
                            }
                            case 1:
                            {
                                a(g, 23, sx, sy, 8, 3, z, v_2[k], false, 2);
                                break;
                            }
                            case 2:
                            {
                                boolean done;
                                if (done = a(g, 23, sx, sy, 14, 5, z, v_2[k], false, 2)) {
                                    a(k, (byte) 0);
                                }
                                break;
                            }
                            case 4:
                            {
                                boolean done;
                                if (done = a(g, 23, sx, sy, 36, 1, z, v_2[k], false, 5)) {
                                    a(k, (byte) 0);
                                }
                                break;
                            }
                            default:
                                break;
                        }
                        break;
                    }
                    case 7:
                    {
                        int k = idx;
                        Graphics g = AppTHQindi.a_5;
                        int sx = s(q_3[k]);
                        int sy = s(r_3[k]);
                        int c1 = c(a(s_3[k], t_2[k]));
                        // The shaft runs back from (sx, sy) along angle c1. Angles wrap at 512,
                        // and the head is mirrored for c1 in the half turn from 128 to 384.
                        int ex = sx - (cos(c1) * 24 >> 18);
                        int ey = sy - (sin(c1) * 24 >> 18);
                        // The grey line one pixel above the black one gives the shaft an edge.
                        g.setColor(10066329);
                        d(g, sx, sy, ex, ey - 1);
                        g.setColor(0);
                        d(g, sx, sy, ex, ey);
                        g.setColor(16724787);
                        int off = -2;
                        if (c1 > 128 && c1 < 384) {
                            off = 2;
                        }
                        d(g, ex, ey, ex + off, ey - off);
                        d(g, ex, ey, ex + off, ey + off);
                        break;
                    }
                    case 10:
                    {
                        int k = idx;
                        // && binds before ||. The marker is skipped when bh names another slot, or
                        // when k is not the slot that b_9(false) returns.
                        if (bh != -1 && bh != k || k != AppTHQindi.a_3.b_9(false)) {
                            break;
                        }
                        Graphics g;
                        (g = AppTHQindi.a_5).setColor(16777215);
                        int sx = s(q_3[k]);
                        int sy = s(r_3[k]);
                        // rad swings around 24 with ac. The ticks shifted by 19 reach half as far
                        // as those shifted by 18, so each tick runs from rad to rad / 2. The
                        // second pair adds 128, a quarter of the 512 turn, which gives four ticks
                        // in a cross that turns with ac.
                        int rad = sin(AppTHQindi.ac << 5) * 24 >> 18;
                        rad += 24;
                        int dx1 = cos(AppTHQindi.ac << 3) * rad >> 18;
                        int dy1 = sin(AppTHQindi.ac << 3) * rad >> 18;
                        int dx2 = cos(AppTHQindi.ac << 3) * rad >> 19;
                        int dy2 = sin(AppTHQindi.ac << 3) * rad >> 19;
                        d(g, sx + dx1, sy + dy1, sx + dx2, sy + dy2);
                        d(g, sx - dx1, sy - dy1, sx - dx2, sy - dy2);
                        int dx3 = cos((AppTHQindi.ac << 3) + 128) * rad >> 18;
                        int dy3 = sin((AppTHQindi.ac << 3) + 128) * rad >> 18;
                        int dx4 = cos((AppTHQindi.ac << 3) + 128) * rad >> 19;
                        int dy4 = sin((AppTHQindi.ac << 3) + 128) * rad >> 19;
                        d(g, sx + dx3, sy + dy3, sx + dx4, sy + dy4);
                        d(g, sx - dx3, sy - dy3, sx - dx4, sy - dy4);
                        break;
                    }
                    case 11:
                    {
                        int k = idx;
                        a(AppTHQindi.a_5, 24, s(q_3[k]), s(r_3[k]));
                        break;
                    }
                    case 12:
                        if (AppTHQindi.a_3.s_2()) {
                            int k = idx;
                            if (AppTHQindi.a_3.F_2 && J_2) {
                                break;
                            }
                            int dx = s(q_3[k] - AppTHQindi.a_3.aM);
                            int dy = s(r_3[k] - AppTHQindi.a_3.aN);
                            // The sprite is drawn only while dist2 is below twice radius2, that is
                            // within about 1.41 radii. alpha is 255 - 128 * dist2 / radius2, and
                            // alpha2 doubles it. At the centre alpha2 is 510 and the sprite is
                            // drawn plainly. At dist2 = radius2 it is 254, the first blended
                            // value, and at 1.5 radius2 it is 126.
                            int dist2 = dx * dx + dy * dy;
                            int rr;
                            int radius2 = (rr = s(150000)) * rr;
                            if (dist2 < radius2 << 1) {
                                Graphics g = AppTHQindi.a_5;
                                int sx = s(q_3[k]);
                                int sy = s(r_3[k]);
                                byte sub = f_6[k];
                                int alpha;
                                int alpha2;
                                if ((alpha2 = (alpha = 255 - (dist2 >> 1 << 8) / radius2) << 1) >= 255) {
                                    a(g, 21, sx, sy, sub);
                                    break;
                                }
                                // fade the sprite in by distance: draw it off screen, then blend its pixels
                                int alphaFx = alpha2;
                                int ix = 21;
                                int iy = 21;
                                byte subCopy = sub;
                                int oy = sy - 10;
                                int ox = sx - 10;
                                int iw = 21;
                                Graphics gIn = g;
                                // b_11 is filled with 0xFF00FF before the sprite goes on it, so
                                // any pixel still that colour afterwards is background, not
                                // sprite.
                                b_11.setColor(16711935);
                                f(b_11, 0, 0, 21, 21);
                                a(b_11, 21, 10, 10, subCopy);
                                a(a_30, p_3, 0, 21, 0, 0, 21, 21);
                                // 441 is 21 * 21, the whole buffer. 16253176 is 0xF800F8, the fill
                                // colour with each channel cut to its top five bits. Comparing
                                // under 0xF8F8F8 still matches when the low bits of the fill were
                                // changed. Matching pixels become fully clear, and every other
                                // pixel gets alphaFx as its alpha.
                                for (int px = 441; --px >= 0;) {
                                    if ((p_3[px] & 0xf8f8f8) == 16253176) {
                                        p_3[px] = 0;
                                        continue;
                                    }
                                    p_3[px] = (alphaFx << 24) | (p_3[px] & 0xffffff);
                                }
                                a(gIn, p_3, 0, 21, ox, oy, 21, 21, true);
                            }
                            break;
                        }
                        break;
                    case 16:
                    {
                        int k = idx;
                        Graphics g = AppTHQindi.a_5;
                        // steps must come out at least 1, or the divisions below throw
                        // ArithmeticException.
                        int len = s(w(k)) * 5 / 3;
                        int sx = s(q_3[k]);
                        int sy = s(r_3[k]);
                        int steps = s(u_2[k]) / 14;
                        int stepX = -(q_3[k] - s_3[k]) / steps;
                        int stepY = -(r_3[k] - t_2[k]) / steps;
                        int cx = q_3[k];
                        int cy = r_3[k];
                        // Each step is split into a wide dark 3/5 and a thin light remainder.
                        // restX is stepX minus the rounded 3/5, so the two pieces always add up to
                        // stepX; for example, 7 gives 4 and 3.
                        for (int n = 0; n < steps; n++) {
                            g.setColor(5398374);
                            c(g, s(cx), s(cy), s(cx + stepX * 3 / 5), s(cy + stepY * 3 / 5), 3);
                            int restX = stepX - stepX * 3 / 5;
                            int restY = stepY - stepY * 3 / 5;
                            g.setColor(8425368);
                            c(g, s(cx + stepX * 3 / 5), s(cy + stepY * 3 / 5), s(cx + stepX * 3 / 5 + restX),
                                    s(cy + stepY * 3 / 5 + restY), 1);
                            cx += stepX;
                            cy += stepY;
                        }
                        int lenQ = len >> 2;
                        // Seven spokes 73 apart cover 511 of the 512 turn, so they spread evenly.
                        // Their starting angle swings with ac.
                        int ang = sin(AppTHQindi.ac * 10) >> 10;
                        g.setColor(1448991);
                        for (int n = 0; n < 7; n++) {
                            int ax = s((sin(ang) >> 4) * lenQ);
                            int ay = s((cos(ang) >> 4) * lenQ);
                            c(g, sx + ax, sy + ay, sx + ax * 5 / 3, sy + ay * 5 / 3, 2);
                            ang += 73;
                        }
                        a(g, 26, sx, sy);
                        break;
                    }
                    case 18:
                    {
                        int k = idx;
                        Graphics g = AppTHQindi.a_5;
                        int sx = s(q_3[k]);
                        int sy = s(r_3[k]);
                        // Integer.MIN_VALUE in s_3 is a flag that passes 1023. Otherwise t_2 from
                        // 0 to 6 is scaled to 0..1024; for example, 3 gives 512.
                        if (s_3[k] == Integer.MIN_VALUE) {
                            c(g, sx, sy, 1023);
                            break;
                        }
                        c(g, sx, sy, (t_2[k] << 10) / 6);
                        break;
                    }
                    case 19:
                    {
                        int k = idx;
                        Graphics g = AppTHQindi.a_5;
                        int sx = s(q_3[k]);
                        int sy = s(r_3[k]);
                        boolean z;
                        if (f_6[k] == 0) {
                            z = false;
                        } else {
                            z = true;
                        }
                        switch (g_7[k]) {
                            case 0:
                            {
                                a(g, 32, sx, sy, 0, 4, z, v_2[k], true, 3);
                                break;
                            }
                            case 1:
                            {
                                boolean done;
                                if (done = a(g, 32, sx, sy, 8, 6, z, v_2[k], false, 1)) {
                                    a(k, (byte) 0);
                                }
                                break;
                            }
                            case 2:
                            {
                                a(g, 32, sx, sy, 34, 4, z, v_2[k], false, 3);
                                break;
                            }
                            default:
                                break;
                        }
                        break;
                    }
                    case 26:
                    {
                        int k = idx;
                        a(AppTHQindi.a_5, 31, s(q_3[k]), s(r_3[k]), 0);
                        break;
                    }
                    case 28:
                    {
                        int k = idx;
                        Graphics g = AppTHQindi.a_5;
                        byte sub = f_6[k];
                        int sx = s(q_3[k]);
                        int sy = s(r_3[k]);
                        switch (sub) {
                            case 5:
                            {
                                boolean z;
                                if (s_3[k] == 0) {
                                    z = false;
                                } else {
                                    z = true;
                                }
                                a(g, 22, sx, sy, 44, 6, z, v_2[k], false, 2);
                                break;
                            }
                            case 6:
                            {
                                boolean z;
                                if (s_3[k] == 0) {
                                    z = false;
                                } else {
                                    z = true;
                                }
                                sy += 5;
                                a(g, 23, sx, sy, 24, 6, z, v_2[k], false, 2);
                                break;
                            }
                            case 19:
                            {
                                boolean z;
                                if (s_3[k] == 0) {
                                    z = false;
                                } else {
                                    z = true;
                                }
                                sy += 10;
                                a(g, 32, sx, sy, 20, 7, z, v_2[k], false, 2);
                                break;
                            }
                            default:
                                break;
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        AppTHQindi self = AppTHQindi.a_3;
        Graphics g1 = gfx;
        AppTHQindi player = self;
        // F_2 chooses between two player drawings, image 18 or 19, with the row picked by c_12.
        if (!self.F_2) {
            AppTHQindi subj = AppTHQindi.a_3;
            Graphics canvas = g1;
            AppTHQindi pl = subj;
            int sx = s(subj.aM);
            int sy = s(pl.aN);
            sy -= 3;
            // When bh is set, the link runs from (bj, bk) to slot bh. If bl is positive it is
            // drawn through a with 1024 - bl; otherwise it is drawn as a two-tone line.
            if (bh != -1) {
                int tx = s(bj);
                int ty = s(bk);
                int ex = s(q_3[bh]);
                int ey = s(r_3[bh]);
                int dx = tx - ex;
                int dy = ty - ey;
                int shade = a_8(b_3(dx * dx + dy * dy) >> 2, 12, 24);
                if (bl > 0) {
                    a(tx, ty, AppTHQindi.a_3.G_2, 1024 - bl, bm, (shade << 8) / 7);
                } else {
                    canvas.setColor(9790252);
                    d(canvas, tx - 1, ty, ex, ey);
                    canvas.setColor(4928274);
                    d(canvas, tx, ty, ex, ey);
                    a(canvas, 2140496684);
                    d(canvas, tx - 1, ty, ex, ey);
                }
            }
            if (M_2) {
                // The point sits 3000 + 32 * bl along the facing given by G_2, and 25000 above the
                // player.
                a(s(pl.aM + (3000 + (bl << 5)) * (pl.G_2 ? 1 : -1)), s(pl.aN - 25000), AppTHQindi.a_3.G_2,
                        bl, 0, 731);
            }
            e_7(pl.aM, pl.aN, 24);
            switch (pl.c_12) {
                case 0:
                {
                    a(canvas, 18, sx, sy, 0, 4, pl.G_2, pl.aX, true, 4);
                    break;
                }
                case 1:
                {
                    a(canvas, 18, sx, sy, 8, 12, pl.G_2, pl.aX, true, 1);
                    break;
                }
                case 2:
                {
                    sy -= 10;
                    a(canvas, 18, sx, sy, 32, 2, pl.G_2, pl.aX, false, 1);
                    break;
                }
                case 4:
                {
                    a(canvas, 18, sx, sy, 52, 6, pl.G_2, pl.aX, false, 2);
                    break;
                }
                case 5:
                {
                    a(canvas, 18, sx, sy, 36, 3, pl.G_2, pl.aX, false, 2);
                    break;
                }
                case 6:
                {
                    // In this row aX advances here, at draw time, only when P_2 is clear, bo is 1
                    // and l_3() is false. Otherwise the frame holds.
                    if (!P_2 && pl.bo == 1 && !l_3()) {
                        pl.aX++;
                    }
                    a(canvas, 18, sx, sy, 42, 4, pl.G_2, pl.aX, true, 4);
                    break;
                }
                case 9:
                {
                    a(canvas, 18, sx, sy, 50, 1, pl.G_2, pl.aX, false, 1);
                    break;
                }
                default:
                    break;
            }
        } else {
            AppTHQindi subj = AppTHQindi.a_3;
            Graphics canvas = g1;
            AppTHQindi pl = subj;
            int sx = s(subj.aM);
            int sy = s(pl.aN);
            e_7(pl.aM, pl.aN, 24);
            sy += 3;
            // In this path aX advances only while K_2 is set, bb is positive, bo is not 2 and
            // l_3() is false.
            if (K_2 && bb > 0 && pl.bo != 2 && !l_3()) {
                pl.aX++;
            }
            switch (pl.c_12) {
                case 0:
                {
                    a(canvas, 19, sx, sy, 0, 1, pl.G_2, pl.aX, true, 4);
                    break;
                }
                case 1:
                {
                    a(canvas, 19, sx, sy, 2, 12, pl.G_2, pl.aX, true, 1);
                    break;
                }
                case 2:
                {
                    // The sprite is raised by half of aZ - ba.
                    a(canvas, 19, sx, sy - s(aZ - ba >> 1), 26, 11, pl.G_2, pl.aX, true, 1);
                    break;
                }
                case 3:
                {
                    a(canvas, 19, sx, sy, 48, 4, pl.G_2, pl.aX, false, 2);
                    break;
                }
                case 4:
                {
                    a(canvas, 19, sx, sy, 56, 6, pl.G_2, pl.aX, false, 1);
                    break;
                }
                default:
                    break;
            }
        }
        // This third pass runs after the player is drawn, so these kinds cover the player.
        for (int idx = 0; idx < 200; idx++) {
            if (e_5[idx] != -1 && d_7[idx]) {
                switch (e_5[idx]) {
                    case 5:
                    {
                        int k = idx;
                        Graphics g = AppTHQindi.a_5;
                        int sx = s(q_3[k]);
                        int sy = s(r_3[k]);
                        boolean z;
                        if (s_3[k] == 0) {
                            z = false;
                        } else {
                            z = true;
                        }
                        switch (g_7[k]) {
                            case 0:
                            {
                                a(g, 22, sx, sy, 0, 4, z, v_2[k], true, 3);
                                break;
                            }
                            case 1:
                            {
                                boolean done;
                                if ((done = a(g, 22, sx, sy, 8, 6, z, v_2[k], false, 2)) && f_6[k] == 1) {
                                    f_6[k] = 0;
                                }
                                break;
                            }
                            case 2:
                            {
                                a(g, 22, sx, sy, 20, 12, z, v_2[k], true, 1);
                                break;
                            }
                            case 4:
                            {
                                boolean done;
                                if (done = a(g, 22, sx, sy, 56, 1, z, v_2[k], false, 5)) {
                                    a(k, (byte) 0);
                                }
                                break;
                            }
                            default:
                                break;
                        }
                        break;
                    }
                    case 13:
                    {
                        int k = idx;
                        Graphics g = AppTHQindi.a_5;
                        byte sub = f_6[k];
                        int ang = s_3[k];
                        int t;
                        am = t = t_2[k];
                        int frac;
                        // frac is the elapsed p_5() - t_2 as a 0..1023 share of v(k); the shift
                        // applies after the subtraction. For example, half of v(k) gives 512. Past
                        // 1023, p_2(k) is called and nothing is drawn. v(k) must not be zero, or
                        // the division throws ArithmeticException.
                        if ((frac = (p_5() - t_2[k] << 10) / v(k)) > 1023) {
                            p_2(k);
                            break;
                        }
                        int col = 10390384;
                        int bx = q_3[k];
                        int by = r_3[k];
                        int sinA = sin(ang) >> 4;
                        int cosA = cos(ang) >> 4;
                        for (int p = 0; p < sub; p++) {
                            int sp = 10000 + u(15000);
                            int life = 512 + u(512);
                            // vx and vy move along angle ang and grow with frac. ox and oy push
                            // sideways along (-vy, vx), which is perpendicular, scaled by jit.
                            int vx = (sp * sinA >> 10) * frac >> 10;
                            int vy = (sp * cosA >> 10) * frac >> 10;
                            int jit = -1024 + u(2048);
                            int ox = (-vy >> 10) * jit;
                            int oy = (vx >> 10) * jit;
                            int px = bx + vx + ox;
                            int py = by + vy + oy;
                            int fade;
                            // Each particle has its own life of 512 plus u(512) on the frac scale
                            // and is skipped once frac reaches it. fade is how far through that
                            // life it is. The radius climbs to 14 and then falls back; for
                            // example, fade 768 gives 22, folded to 7.
                            if (frac >= life || (fade = (frac << 10) / life) >= 1024) {
                                continue;
                            }
                            int alpha = 255 * (1024 - fade) >> 10;
                            int rad;
                            if ((rad = fade * 30 >> 10) > 14) {
                                rad = 29 - rad;
                            }
                            b(g, s(px), s(py), rad >> 1, col, alpha);
                            b(g, s(px), s(py), rad >> 2, col, alpha);
                        }
                        break;
                    }
                    case 14:
                    {
                        int k = idx;
                        Graphics g = AppTHQindi.a_5;
                        byte sub = f_6[k];
                        int ang = s_3[k];
                        g.setColor(3355443);
                        int t;
                        am = t = t_2[k];
                        int frac;
                        if ((frac = (p_5() - t_2[k] << 10) / v(k)) > 1023) {
                            p_2(k);
                            break;
                        }
                        int bx = q_3[k];
                        int by = r_3[k];
                        int sinA = sin(ang) >> 4;
                        int cosA = cos(ang) >> 4;
                        for (int p = 0; p < sub; p++) {
                            int sp = 20000 + u(35000);
                            int life = 512 + u(512);
                            int vx = (sp * sinA >> 10) * frac >> 10;
                            int vy = (sp * cosA >> 10) * frac >> 10;
                            int jit = -512 + u(1024);
                            int ox = (-vy >> 10) * jit;
                            int oy = (vx >> 10) * jit;
                            int px = bx + vx + ox;
                            int h;
                            // This adds a drop that grows with the square of frac. For example,
                            // frac 512 gives h 1500 and a drop of 35156.
                            int py = by + vy + oy + ((h = frac * 3000 >> 10) * h >> 6);
                            int fade;
                            if (frac >= life || (fade = (frac << 10) / life) >= 1024) {
                                continue;
                            }
                            // sz shrinks from 5 to 0 as fade goes from 0 to 1024.
                            int sz = 5 * (1024 - fade) >> 10;
                            d(g, s(px) - (sz >> 1), s(py) - (sz >> 1), sz + 1);
                        }
                        break;
                    }
                    case 17:
                    {
                        int k = idx;
                        Graphics g = AppTHQindi.a_5;
                        int sx = s(q_3[k]);
                        int sy = s(r_3[k]);
                        byte sub = f_6[k];
                        g.setColor(0);
                        // wob alternates between 2 and 0 every 2 steps of ac.
                        int wob = AppTHQindi.ac % 4 < 2 ? 2 : 0;
                        d(g, sx + wob, sy + 7, sx, sy + 3);
                        d(g, sx + (sub == 0 ? 4 : -4) + wob, sy + 7, sx, sy + 3);
                        a(g, 28, sx, sy, sub == 0 ? 0 : 1);
                        break;
                    }
                    case 20:
                    {
                        int k = idx;
                        Graphics g = AppTHQindi.a_5;
                        int sx = s(q_3[k]);
                        int sy = s(r_3[k]);
                        // v_2 advances by f_6 only while abs(s_3) exceeds 100 and the player's bo
                        // is 1. The frame index is v_2 >> 7, so each frame lasts 128 units.
                        if (abs(s_3[k]) > 100 && AppTHQindi.a_3.bo == 1) {
                            v_2[k] += f_6[k];
                        }
                        a(g, 33, sx, sy, v_2[k] >> 7);
                        break;
                    }
                    case 21:
                    {
                        int k = idx;
                        Graphics g = AppTHQindi.a_5;
                        int pw;
                        // When p_5() is 0, the player's bp is used, so the progress still
                        // advances.
                        if ((pw = p_5()) == 0) {
                            pw = AppTHQindi.a_3.bp;
                        }
                        int frac;
                        if ((frac = (pw - t_2[k] << 10) / v(k)) > 1023) {
                            p_2(k);
                            break;
                        }
                        int sx = s(q_3[k]);
                        int sy = s(r_3[k]) - 6;
                        int t;
                        am = t = t_2[k];
                        int shadeA;
                        // The four stages below use frac times 6, 3, 2 and 1. Each stage draws
                        // only while its value is below 1024, so the stages stop at different
                        // points of the lifetime.
                        if ((shadeA = a_8(frac * 6, 0, 1024)) < 1024) {
                            int inv = 1024 - shadeA;
                            b(g, sx, sy, shadeA * 18 * shadeA >> 18, 16754688, inv >> 4);
                            int ring = inv * 54 / 1200;
                            b(g, sx, sy, ring, 0, inv >> 5);
                            b(g, sx, sy, ring * 210 >> 8, 16768512, inv >> 3);
                            b(g, sx, sy, ring * 170 >> 8, 16768512, inv >> 2);
                            b(g, sx, sy, shadeA * 24 >> 10, 16777215, inv >> 2);
                        }
                        int t2;
                        am = t2 = t_2[k];
                        int shadeB = a_8(frac * 3, 0, 1024);
                        int invB = 1024 - shadeB;
                        if (shadeB < 1024) {
                            for (int n = 0; n < 4; n++) {
                                int ang = u(512);
                                int dist = 20 + u(20);
                                int ox = s((sin(ang) >> 4) * dist) * shadeB >> 10;
                                int oy = s((cos(ang) >> 4) * dist) * shadeB >> 10;
                                b(g, sx + ox, sy + oy, invB * 6 >> 10, 16777215, invB >> 3);
                                b(g, sx + ox, sy + oy, invB * 6 >> 11, 16777215, invB >> 3);
                            }
                        }
                        int t3;
                        am = t3 = t_2[k];
                        int shadeC = a_8(frac << 1, 0, 1024);
                        int invC = 1024 - shadeC;
                        if (shadeC < 1024) {
                            g.setColor(d(8621931, 0, invC >> 2));
                            for (int n = 0; n < 12; n++) {
                                int ang = 128 + u(256);
                                int dist = 40 + u(40);
                                int ox = s((sin(ang) >> 4) * dist) * shadeC >> 10;
                                int oy;
                                int yy = (oy = s((cos(ang) >> 4) * dist * 3) * shadeC >> 10)
                                        + (shadeC * shadeC * 18 >> 16);
                                int sz = ((32 + u(30)) * 18 >> 8) * invC >> 10;
                                f(g, sx + ox, sy + yy, sz + 1, sz + 1);
                            }
                        }
                        int t4;
                        am = t4 = t_2[k];
                        int shadeD = a_8(frac, 0, 1024);
                        int bx = q_3[k];
                        int by = r_3[k];
                        // Angle 256 is half the 512 turn, and all 20 particles share it.
                        int sinA = sin(256) >> 4;
                        int cosA = cos(256) >> 4;
                        for (int n = 0; n < 20; n++) {
                            int sp = 30000 + u(35000);
                            int life = 512 + u(512);
                            int vx = (sp * sinA >> 10) * shadeD >> 10;
                            int vy = (sp * cosA >> 10) * shadeD >> 10;
                            int jit = -512 + u(1024);
                            int ox = (-vy >> 10) * jit;
                            int oy = (vx >> 10) * jit;
                            int px = bx + vx + ox;
                            int py = by + vy + oy;
                            int col = d(10390384, 0, u(64) + 64);
                            int fade;
                            if (shadeD >= life || (fade = (shadeD << 10) / life) >= 1024) {
                                continue;
                            }
                            int alpha = 1024 - fade >> 2;
                            int rad;
                            if ((rad = fade * 54 >> 10) > 26) {
                                rad = 53 - rad;
                            }
                            b(g, s(px), s(py), rad >> 1, col, alpha >> 1);
                            b(g, s(px), s(py), rad >> 2, col, alpha >> 1);
                            b(g, s(px), s(py), rad / 3, col, alpha >> 1);
                        }
                        break;
                    }
                    case 22:
                    {
                        int k = idx;
                        Graphics g = AppTHQindi.a_5;
                        byte sub = f_6[k];
                        int t;
                        am = t = t_2[k];
                        int pw;
                        int frac;
                        if ((frac = ((pw = p_5()) - t_2[k] << 10) / v(k)) > 1023) {
                            p_2(k);
                            break;
                        }
                        int inv = 1024 - frac;
                        int sx = s(q_3[k]);
                        int sy = s(r_3[k]);
                        int col = u_2[k];
                        for (int n = 0; n < sub; n++) {
                            int ang = u(512);
                            int dist = 30 + u(30);
                            int ox = s((sin(ang) >> 5) * dist) * frac >> 10;
                            int oy = s((cos(ang) >> 5) * dist) * frac >> 10;
                            g.setColor(d(col, 16777215, u(255)));
                            d(g, sx + ox, sy + oy, (inv * 4 >> 10) + 1);
                        }
                        break;
                    }
                    case 23:
                    {
                        int k = idx;
                        Graphics g = AppTHQindi.a_5;
                        byte sub = f_6[k];
                        int t;
                        am = t = t_2[k];
                        int frac;
                        if ((frac = (p_5() - t_2[k] << 10) / v(k)) > 1023) {
                            p_2(k);
                            break;
                        }
                        int inv = 1024 - frac;
                        int sx = s(q_3[k]);
                        int sy = s(r_3[k]);
                        for (int n = 0; n < sub; n++) {
                            int ang = u(512);
                            int dist = 10000 + u(40000);
                            int dy;
                            // & 511 keeps the angle in 0..511 as ac grows.
                            int ox = s(dy = -15000 + u(30000)) + (s(sin(ang + (AppTHQindi.ac << 4) & 511)) >> 3);
                            int oy = s(dist) + (s(350000) * frac >> 10);
                            int sz = (3 + u(3)) * inv >> 10;
                            g.setColor(d(3046698, 3425047, u(255)));
                            int ph = t_2[k] + (n << 6);
                            int lenSz = sz + 1;
                            int py = sy + oy - (sz >> 1);
                            int px = sx + ox - (sz >> 1);
                            Graphics gg = g;
                            int rot = ph + (AppTHQindi.ac << 4);
                            // Each particle is two strokes, at most 4 long, meeting at (px, py).
                            // They turn with ac, and n << 6 offsets each particle's phase.
                            int mn = min(4, lenSz);
                            int tx = px - (cos(rot) * -mn >> 17);
                            int ty = py - (sin(rot) * -mn >> 17);
                            d(gg, px - (cos(rot - 210) * -mn >> 17), py - (sin(rot + 210) * -mn >> 17),
                                    px, py);
                            d(gg, px, py, tx, ty);
                        }
                        break;
                    }
                    case 24:
                    {
                        int k = idx;
                        Graphics g = AppTHQindi.a_5;
                        int t;
                        am = t = t_2[k];
                        int frac;
                        if ((frac = (p_5() - t_2[k] << 10) / v(k)) > 1023) {
                            p_2(k);
                            break;
                        }
                        int dir;
                        int off;
                        // The side is picked again on every draw. The start sits 12 to that side
                        // and moves 24 across over the lifetime.
                        if (u(2) == 0) {
                            dir = 1;
                            off = -12;
                        } else {
                            dir = -1;
                            off = 12;
                        }
                        int px = s(q_3[k]) + (dir * 24 * frac >> 10) + off;
                        int py = s(r_3[k]) + u(12) - 1;
                        g.setColor(0);
                        f(g, px - 1, py, 1, 1);
                        // The middle pixel is raised on alternate groups of 3 steps of ac.
                        f(g, px, py - ((AppTHQindi.ac / 3 & 1) == 0 ? 1 : 0), 1, 1);
                        f(g, px + 1, py, 1, 1);
                        break;
                    }
                    case 25:
                    {
                        int k = idx;
                        int t;
                        am = t = t_2[k];
                        int frac;
                        if ((frac = (p_5() - t_2[k] << 10) / v(k)) > 1023) {
                            p_2(k);
                        }
                        break;
                    }
                    case 30:
                    {
                        int k = idx;
                        Graphics g = AppTHQindi.a_5;
                        int frac;
                        if ((frac = (p_5() - t_2[k] << 10) / v(k)) > 1023) {
                            p_2(k);
                            break;
                        }
                        byte sub = f_6[k];
                        int sx = s(q_3[k]);
                        int sy = s(r_3[k]) - 6;
                        int t;
                        am = t = t_2[k];
                        int inv = 1024 - frac;
                        if (frac < 1024) {
                            // z_3 swaps in the red colour pair.
                            g.setColor(d(AppTHQindi.a_3.z_3 ? c(230, 0, 0) : 8425368,
                                    AppTHQindi.a_3.z_3 ? c(200, 70, 70) : 5398374, inv >> 2));
                            for (int n = 0; n < sub; n++) {
                                int ang = 128 + u(256);
                                int dist = 40 + u(40);
                                int ox = s((sin(ang) >> 4) * dist) * frac >> 10;
                                int oy;
                                int yy = (oy = s((cos(ang) >> 4) * dist * 3) * frac >> 10) + (frac * frac * 18 >> 16);
                                int sz = ((32 + u(64)) * 18 >> 8) * inv >> 10;
                                f(g, sx + ox, sy + yy, sz + 1, sz + 1);
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        gfx.translate(0, 12);
        int lim = 7;
        Graphics canvas2 = gfx;
        int count = 0;
        int sumIdx = 0;
        int seg = 0;
        // start index of the seventh group, and its size
        do {
            sumIdx += count;
            count = z_2[seg++];
        } while (seg != 7);
        int limX = i_5() + 12;
        int limY = j_5();
        while (--count >= 0) {
            byte kind = h_5[sumIdx];
            short xx = b_12[sumIdx];
            short yy = c_9[sumIdx];
            sumIdx++;
            Image image;
            int width = (image = a_10(15, kind)).getWidth();
            int height = image.getHeight();
            // Entries of kind 64 stay drawn until yy is more than 24 below the bottom edge. Other
            // kinds are culled as soon as yy passes it.
            if (kind == 64) {
                if (xx + width < limX || yy + height < limY || xx > limX + AppTHQindi.i
                        || yy - 24 > limY + AppTHQindi.j) {
                    continue;
                }
            } else if (xx + width < limX || yy + height < limY || xx > limX + AppTHQindi.i
                    || yy > limY + AppTHQindi.j) {
                continue;
            }
            if (kind == 64) {
                AppTHQindi self2 = AppTHQindi.a_3;
                short yCopy = yy;
                int tx = xx + 15;
                Graphics canvas3 = canvas2;
                AppTHQindi pl2 = self2;
                int ang;
                a(canvas3, 17, tx++ + (s(sin(ang = t(AppTHQindi.ac) & 511)) >> 4),
                        yCopy - 9 + (s(cos(ang)) >> 4) - 6, 0);
                // 648 = 18 * 36, so this clears exactly the area that the four b calls and the
                // column loop use. Their offsets come from tx * yCopy and ac, so entries at
                // different places differ.
                int px = 648;
                while (--px >= 0) {
                    p_3[px] = 0;
                }
                int base;
                int off = (base = tx * yCopy) + (AppTHQindi.ac << 1);
                b(18, 36, off, 0);
                b(18, 36, off + 1205, 1);
                b(18, 36, off + 3678, 2);
                b(18, 36, off + 5232, 3);
                // smooth each 18-wide column bottom-up and map it to translucent colours
                for (int n = 0; n < 18; n++) {
                    // pi starts on the bottom row (630 = 35 * 18) and moves up 18 per row. When
                    // the buffer value is higher, acc moves 50/256 of the way toward it. When
                    // lower, acc moves by a factor that grows from 0 at the bottom to about
                    // 124/256 at the top. a2 = 255 - (255 - mn)^2 / 256 eases the curve; for
                    // example, acc 64 gives mn 128 and a2 192. Once acc doubled passes 300, the
                    // pixel gets the fixed colour -135759 instead.
                    int pi = n + 630;
                    int acc = 0;
                    for (int m = 0; m < 36; m++) {
                        int pv;
                        if ((pv = p_3[pi]) > acc) {
                            acc += (pv - acc) * 50 >> 8;
                        } else {
                            acc += (pv - acc) * ((m << 7) / 36) >> 8;
                        }
                        int mn = min(255, acc + acc);
                        int a2 = 255 - ((255 - mn) * (255 - mn) >> 8);
                        p_3[pi] = acc + acc > 300 ? -135759 : a2 << 24 | d(9643025, 16764256, a2 * a2 >> 8);
                        pi -= 18;
                    }
                }
                // The tx++ in the call above leaves tx at xx + 16. The 18 x 36 buffer is drawn
                // centred on that x, with its bottom edge at yCopy.
                a(canvas3, p_3, 0, 18, tx - 9, yCopy - 36, 18, 36, true);
                a(canvas2, 15, xx, yy, kind);
                continue;
            }
            a(canvas2, 15, xx, yy, kind);
        }
        gfx.translate(camX, camY);
        // This undoes barOffset, then paints black bars of that height at the top and bottom.
        if (barOffset != 0) {
            gfx.translate(0, -barOffset);
            gfx.setColor(0);
            f(gfx, 0, 0, AppTHQindi.i, barOffset);
            f(gfx, 0, AppTHQindi.j - barOffset, AppTHQindi.i, barOffset);
        }
        if (!AppTHQindi.a_3.F_2) {
            Graphics g = AppTHQindi.a_5;
            int rowY = 12;
            int shadeRow;
            // The first icon also depends on t_3 when at is 5, and row n does the same when it
            // equals at. The later icons sit at x 34, 49, 64 and 79.
            if (at == 5) {
                shadeRow = !t_3 && C_2 ? 0 : 1;
            } else {
                shadeRow = C_2 ? 0 : 1;
            }
            a(g, 31, 12, 16, shadeRow);
            rowY += 22;
            for (int n = 1; n < 5; n++) {
                int row;
                if (n == at) {
                    row = !t_3 && AppTHQindi.a_3.q_2(n) ? 0 : 1;
                } else {
                    row = AppTHQindi.a_3.q_2(n) ? 0 : 1;
                }
                a(g, 27, rowY, 16, row);
                rowY += 15;
            }
            V();
        } else {
            AppTHQindi.a_5.translate(0, 0);
            a(AppTHQindi.a_5, 27, 9, 24, !t_3 && K_2 ? 0 : 1);
            AppTHQindi.a_5.translate(0, 0);
            if (t_3) {
                V();
            }
            if (AppTHQindi.a_3.t_2()) {
                d(getString(96));
                a(a_29, 0, Integer.toString(bd));
                a(a_29, 1, Integer.toString(bc));
                AppTHQindi.a_5.translate(0, 0);
                a(0, a_29.toString(), 24);
                AppTHQindi.a_5.translate(0, 0);
            }
        }
        g();
    }
}
