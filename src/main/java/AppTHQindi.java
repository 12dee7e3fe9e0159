import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class AppTHQindi extends MIDlet implements Runnable
{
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
    /**
     * Each frame takes six ints, in the order written by a(int, int, int, int, int, int).
     */
    private static int[] a_6 = new int[72];
    private static int m;
    /**
     * This holds pending sound commands packed by a_3; n counts them.
     */
    private static final int[] b = new int[16];
    private static int n;
    private static int o;
    protected static final Object[] a_7 = new Object[19];
    private static c[] a_8 = new c[19];
    private static b[] a_9 = new b[19];
    /**
     * These are per-kind enable flags, and kind 2 starts disabled.
     */
    private static boolean[] a_10 = { true, true, false };
    private static boolean a_11;
    private static boolean b_2;
    /**
     * This holds the level for each kind; 0 silences that kind.
     */
    private static int[] c = { 3, 3, 0 };
    private static int[] d = { 3, 3, 0 };
    private static boolean[] b_3 = new boolean[3];
    /**
     * This holds the slot currently playing for each kind, or -1 when there is none.
     */
    private static int[] e = { -1, -1, -1 };
    private static int p = 1;
    private static int q = 2;
    private static int r = 3;
    private static String[] a_12 = new String[134];
    private static final int[] f_2 = new int[134];
    private static String a_13;
    private static int[] g_3 = new int[129];
    private static int[] h_2;
    private static byte[] b_4;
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
    private static byte[][] c_3;
    private static byte[][] d_3;
    private static Image[] a_17;
    private static byte[] c_4;
    private static int v;
    private static boolean i_3;
    private static byte[] d_4;
    private static int w;
    private static int x;
    private static boolean j_2;
    private static byte[][] e_3;
    private static short[][] a_18;
    private static byte[][] f_4;
    private static short[][] b_6;
    private static byte[][] g_5;
    private static byte[][] h_4;
    private static short[][] c_5;
    private static Font[] a_19;
    private static String b_7;
    private static int y;
    private static int z;
    private static long b_8;
    private static long c_6;
    private static long d_5;
    private static long e_4;
    private static long f_5;
    private static long g_6;
    private static int A;
    private static int B;
    private static int C;
    private static int[][] a_20;
    private static int[] j_3;
    private static int[] k_2;
    private Timer a_21;
    private a a_22;
    private static int D;
    private static String c_7;
    private static int E;
    private static String d_6;
    private static int F;
    private static int G;
    private static int H;
    private static int I;
    private static final g[] a_23;
    private static short[] a_24;
    private static char a_25;
    private static int J;
    private static int K;
    private static int L;
    private static int M;
    private static Thread[] a_26;
    private static Image[] b_9;
    private static int N;
    private static int O;
    private static int P;
    private static volatile int Q;
    private static boolean k_3;
    private static byte[][] i_4;
    private static int[] l_2;
    private static final f a_27;
    private static int R;
    private static int S;
    private static int[] m_2;
    private static int[] n_2;
    private static int T;
    private static int U;
    private static int V;
    private static int W;
    private static boolean l_3;
    private static boolean m_3;
    private static boolean n_3;
    private static g a_28;
    private static int X;
    private static int Y;
    private static boolean o_2;
    private static boolean p_2;
    private static boolean q_2;
    private static boolean r_2;
    private static int Z;
    private static int[] o_3;
    private static boolean[] c_8;
    private static int aa;
    private static int ab;
    private static StringBuffer a_29;
    private static StringBuffer b_10;
    private static int ac;
    private static Image a_30;
    private static Graphics b_11;
    private static int[] p_3;
    private static int ad;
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
    private static int[] w_2;
    private static int[] x_2;
    private static boolean t_3;
    private static int an;
    private static int ao;
    private static int ap;
    private static int aq;
    private static int ar;
    private static int as;
    private static int at;
    private static boolean u_3;
    private static boolean v_3;
    private static int[] y_2;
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
    private static Image b_13;
    private static Graphics c_10;
    private boolean y_3;
    private int aA;
    private int aB;
    private boolean z_3;
    private boolean A_3;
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
    private int aI;
    private Image c_11;
    private int aJ;
    private boolean E_2;
    private int aK;
    private int aL;
    private boolean F_2 = true;
    private boolean G_2;
    private boolean H_2;
    private boolean I_2;
    private byte a_31;
    private byte b_14;
    private byte c_12;
    private int aM;
    private int aN;
    private int aO;
    private int aP;
    private int aQ;
    private int aR;
    private int aS;
    private int aT;
    private int aU;
    private int aV;
    private int aW;
    private int aX;
    private static int aY;
    private static int aZ;
    private static int ba;
    private static boolean J_2;
    private static boolean K_2;
    private static int bb;
    private static int bc;
    private static int bd;
    private static boolean L_2;
    private static int be;
    private static int bf;
    private static int bg;
    private static int bh;
    private static int bi;
    private static int bj;
    private static int bk;
    private static int bl;
    private static int bm;
    private static int bn;
    private static boolean M_2;
    private static boolean N_2;
    private static boolean O_2;
    private static boolean P_2;
    private static int[][] b_15;
    private static int[][] c_13;
    private static int[] C_3;
    private static int[] D_3;
    private static boolean Q_2;
    private static boolean R_2;
    private int bo;
    private f b_16 = new f(AppTHQindi.a_27);
    private int bp;
    private int bq;
    private static int br;
    private static String e_6;
    private static int bs;
    private static int bt;
    private static int bu;
    private static int bv;
    private static int bw;
    private static int bx;
    private static int by;
    private static boolean S_2;
    private static boolean T_2;
    private static int bz;
    private static boolean U_2;
    private static String f_7;
    private static boolean V_2;
    private static boolean W_2;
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

    static
    {
        // Fixed-point (24-bit) rotation that fills the sine table
        long sin = 0L;
        // cos starts at 1.0 (1 << 24). step is 205882 / 2^24, about 0.01227 rad per entry, so 128
        // entries span about 1.5708 rad.
        long cos = 16777216L;
        long damping = 1263L;
        long step = 205882L;
        for (int index = 0; index < 128; index++)
        {
            // previousCos keeps the old cos so that both updates use values from the same step.
            long previousCos = cos;
            cos -= (damping * cos >> 24) + (step * sin >> 24);
            sin += (step * previousCos >> 24) - (damping * sin >> 24);
            // g_3[0] stays 0. Entries 1..128 take sin >> 8, which drops from 24 to 16 fraction
            // bits.
            g_3[index + 1] = (int) (sin >> 8);
        }
        h_2 = new int[2];
        b_4 = new byte[61056];
        g_4 = false;
        a_16 = new byte[34][];
        g_5 = new byte[2][];
        a_19 = new Font[2];
        y = -1;
        z = -1;
        // Each code is the char value of the key beside it, e.g. '1' is 49 and '#' is 35.
        char[] keyChars = { '1', '2', '3', '4', '5', '6', '7', '8', '9', '*', '0', '#' };
        int[] keyCodes = { 49, 50, 51, 52, 53, 54, 55, 56, 57, 42, 48, 35 };
        k_2 = new int[61056];
        a_23 = new g[3];
        a_24 = new short[20];
        a_26 = new Thread[3];
        Q = 0;
        i_4 = new byte[81][8];
        l_2 = new int[81];
        a_27 = new f(null);
        R = 0;
        S = -1;
        m_2 = new int[6];
        n_2 = new int[16];
        V = Integer.MAX_VALUE;
        r_2 = false;
        Z = -128;
        o_3 = new int[81];
        c_8 = new boolean[165];
        aa = r(120);
        ab = r(160);
        a_29 = new StringBuffer(1000);
        b_10 = new StringBuffer();
        ad = r(24);
        ak = r(24);
        al = r(24);
        y_2 = new int[] {
                16772789, 8033176,
                6531239, 15726575,
                6531239, 15726575,
                16248985, 14782814,
                16248985, 14782814 };
        z_2 = new int[7];
        A_2 = new int[6160];
        h_5 = new byte[228];
        b_12 = new short[228];
        c_9 = new short[228];
        i_5 = new byte[6160];
        aY = r(12);
        aZ = r(72);
        ba = r(48);
        be = r(12);
        bf = r(60);
        bg = r(42);
        C_3 = new int[5];
        D_3 = new int[5];
        br = -1;
    }

    private void a(String keyName)
    {
        // Only this exact name sets E to -1. Every name reaches a(true, true).
        if (keyName.equals("indila"))
        {
            E = -1;
        }
        a(true, true);
    }

    // Pushes a clip/translate frame described by a packed rectangle, offset by (x, y)
    static final void a(long packed, int x, int y)
    {
        int height = (int) packed & 0xffff;
        int width = (int) (packed >> 16) & 0xffff;
        // Subtracting the running l (and k below) turns the packed absolute offset into a delta.
        // The push adds it back, so afterwards k and l equal the packed values. Example: k = 30
        // and packed X 50 give offsetX 20, and k becomes 50.
        int offsetY = ((int) (packed >> 32) & 0xffff) - AppTHQindi.l;
        int offsetX = ((int) (packed >> 48) & 0xffff) - AppTHQindi.k;
        a(offsetX + x, offsetY + y, width, height, offsetX, offsetY);
    }

    // Pops the last clip/translate frame and restores the previous one
    static final void g()
    {
        // Each frame is six ints pushed as x, y, offsetX, offsetY, width, height. Stepping back 2
        // skips this frame's size so the next four reads return its offsets and origin.
        m -= 2;
        int offsetY = a_6[--m];
        int offsetX = a_6[--m];
        int y = a_6[--m];
        int x = a_6[--m];
        // The two ints just below are the enclosing frame's width and height, so a pop restores
        // the outer size. At least one frame must remain below, or m - 1 goes negative.
        int height = AppTHQindi.j = a_6[m - 1];
        int width = AppTHQindi.i = a_6[m - 2];
        a_5.translate(-x, -y);
        b(a_5, 0, 0, width, height);
        k -= offsetX;
        l -= offsetY;
    }

    private static void d(int unused)
    {
        // This fills the current frame, sized by i and j, with colour 0 (black).
        a_5.setColor(0);
        f(a_5, 0, 0, AppTHQindi.i, AppTHQindi.j);
    }

    // Draws text anchored inside the current frame
    private static int a(int font, String text, int anchor)
    {
        // Null text draws nothing and returns 0.
        if (text == null)
        {
            return 0;
        }
        int x = 0;
        int y = 0;
        // The bits match the Graphics anchors. RIGHT (8) takes precedence over HCENTER (1), and
        // BOTTOM (0x20) over VCENTER (2) over BASELINE (0x40). With none set, the point is the
        // frame's top-left.
        if ((anchor & 8) != 0)
        {
            x = AppTHQindi.i;
        }
        else if ((anchor & 1) != 0)
        {
            x = AppTHQindi.i >> 1;
        }
        if ((anchor & 0x20) != 0)
        {
            y = AppTHQindi.j;
        }
        else if ((anchor & 2) != 0)
        {
            y = AppTHQindi.j >> 1;
        }
        else if ((anchor & 0x40) != 0)
        {
            int baseline;
            // The baseline comes from the font's byte table only when its first byte is 1;
            // otherwise it is 0.
            if (g_5[font][0] == 1)
            {
                byte[] fontInfo = g_5[font];
                baseline = h(fontInfo[7]) + fontInfo[3] + fontInfo[5];
            }
            else
            {
                baseline = 0;
            }
            y = baseline;
        }
        return a(font, text, x, y, anchor);
    }

    private static long a(int x, int y, int width, int height)
    {
        // Each field takes sixteen bits; a(long) reads back width and b(long) reads back height.
        // Example: (10, 20, 100, 50) packs to 0x000A001400640032. Width and height are shifted as
        // int, so keep them below 32768 so the value stays non-negative before widening.
        return (long) x << 48 | (long) y << 32 | width << 16 | height;
    }

    static final int a(long packed)
    {
        return (int) (packed >> 16) & 0xffff;
    }

    static final int b(long packed)
    {
        return (int) packed & 0xffff;
    }

    private static final void a(int x, int y, int width, int height, int offsetX, int offsetY)
    {
        // This order must match the reads in g(). The 72 slots of a_6 hold twelve nested frames,
        // and nothing checks for more.
        a_6[m++] = x;
        a_6[m++] = y;
        a_6[m++] = offsetX;
        a_6[m++] = offsetY;
        a_6[m++] = width;
        AppTHQindi.i = width;
        a_6[m++] = height;
        AppTHQindi.j = height;
        a_5.translate(x, y);
        c(a_5, 0, 0, width, height);
        k += offsetX;
        l += offsetY;
    }

    private static void a(int slot, int unused, int param)
    {
        if (b_2(1, slot))
        {
            a_2(2, slot, 100, param);
        }
    }

    private static void b(int slot, int unused)
    {
        if (b_2(0, slot))
        {
            a_2(1, slot, 100, 0);
        }
    }

    private static void h()
    {
        a_2(7, 63, 0, 0);
    }

    private static void b(boolean enabled)
    {
        a(enabled, 1);
        // Kind 1 is set first, then kind 0; kind 2 is not changed.
        a(enabled, 0);
    }

    static final boolean f()
    {
        return a_10[1];
    }

    static final boolean g_3()
    {
        return a_10[0];
    }

    // Queues a packed sound command
    private static final void a_2(int type, int slot, int param, int arg)
    {
        int command = a_3(type, slot, param, arg);
        // A full queue of 16 drops the command without notice. A zero entry, as left by b(count,
        // type, slot), decodes as type 0.
        if (n < 16)
        {
            b[n++] = command;
        }
    }

    private static final int a_3(int type, int slot, int param, int arg)
    {
        // The fields are type in bits 31-28, slot in 27-22, param in 21-15 and arg in 14-0, giving
        // slot 0..63, param 0..127 and arg 0..32767. Wider values spill into the next field.
        // Example: a_2(2, 5, 100, 0) gives 0x21720000.
        return type << 28 | slot << 22 | param << 15 | arg;
    }

    // Clears queued commands matching type and slot (-1 matches any)
    private static final void b(int count, int type, int slot)
    {
        for (int index = 0; index < count; index++)
        {
            if ((type == -1 || (b[index] & 0xf0000000) >> 28 == type)
                    && (slot == -1 || (b[index] & 0xfc00000) >> 22 == slot))
            {
                b[index] = 0;
            }
        }
    }

    private static final void i()
    {
        for (int index = 0; index < 19; index++)
        {
            if (a_9[index] != null && a_9[index].b_2())
            {
                a_9[index].a(0);
            }
        }
        // After every active channel is stopped, the channel count is 0 and kind 1 has no current
        // slot.
        o = 0;
        e[1] = -1;
    }

    // Executes a play command; returns false if it should be retried later
    private static final boolean a(int command)
    {
        int slot = (command & 0xfc00000) >> 22;
        int param = (command & 0x3f8000) >> 15;
        int arg = command & 0x7fff;
        int type = (command & 0xf0000000) >> 28;
        // Play types are kind + 1: type 1 comes from b(slot, unused) and type 2 from a(slot,
        // unused, param). Stop types are kind + 4, and h() queues type 7 with slot 63.
        int kind = type - 1;
        if (a_8[slot] == null)
        {
            return true;
        }
        if (type == 1)
        {
            // While b_2 is set, a kind-0 play is dropped by returning true. A play for the current
            // kind-1 or kind-2 slot instead returns false further down and stays pending.
            if (b_2)
            {
                return true;
            }
            if (a_9[slot] != null && a_9[slot].b_2())
            {
                a_9[slot].a(0);
                // Restarting a kind-0 slot that is still playing frees its channel first, so o
                // keeps counting only active channels.
                o--;
            }
        }
        else
        {
            // A slot that is already current for its kind is updated in place with arg and param,
            // and no new channel is taken.
            if (slot == e[1] || slot == e[2])
            {
                if (b_2)
                {
                    return false;
                }
                b player = a_4(slot);
                if (player != null)
                {
                    player.a(arg, param);
                    return true;
                }
                return false;
            }
            for (int index = 0; index < 19; index++)
            {
                if (a_9[index] != null && a_9[index].b_2() && a_9[index].a_5().bG == slot)
                {
                    a_4(slot).a(arg, param);
                    e[kind] = slot;
                    return true;
                }
            }
        }
        if (!b_2)
        {
            if (a_10[kind] && c[kind] != 0)
            {
                // A new kind-1 or kind-2 sound is dropped when the sound already current for its
                // kind has an a_4() higher than this sound's bJ.
                if (kind != 0 && e[kind] != -1 && a_4(e[kind]).a_4() > a_8[slot].bJ)
                {
                    return true;
                }
                if (o >= 2)
                {
                    // Find the weakest playing channel to make room
                    c info = a_8[slot];
                    int priority = info.bJ;
                    int channelKind = info.bI;
                    int victim = -1;
                    int lowest = Integer.MAX_VALUE;
                    for (int index = 0; index < 19; index++)
                    {
                        if (a_9[index] != null && a_9[index].b_2())
                        {
                            int current = a_9[index].a_4();
                            int otherKind = a_9[index].a_5().bI;
                            // A kind-0 channel yields at equal priority, and with <= on lowest the
                            // later index wins ties. A channel of another kind yields to a kind-0
                            // sound only at strictly lower priority. It yields to a non-zero kind
                            // at equal priority, and there the first index wins ties.
                            if (otherKind == 0 && current <= priority && current <= lowest
                                    || otherKind != 0 && channelKind == 0 && current < priority && current < lowest
                                    || otherKind != 0 && channelKind != 0 && current <= priority && current < lowest)
                            {
                                victim = index;
                                lowest = current;
                            }
                        }
                    }
                    if (victim != -1)
                    {
                        boolean looping = a_9[victim].a_5().Z;
                        int victimSlot = a_9[victim].a_5().bG;
                        int victimKind = a_9[victim].a_5().bI;
                        int position = a_9[victim].f;
                        // The stop goes through e(), so every active channel of the victim's kind
                        // on that slot stops, and o drops once for each.
                        e(a_3(victimKind + 4, victimSlot, 0, 0));
                        if (looping && victimKind != channelKind)
                        {
                            // Requeue the interrupted loop unless a stop or replay is already pending
                            boolean canResume = true;
                            for (int pending = 0; pending < n; pending++)
                            {
                                int pendingType = (b[pending] & 0xf0000000) >> 28;
                                int pendingSlot = (b[pending] & 0xfc00000) >> 22;
                                if (pendingType == 7
                                        || pendingType == victimKind + 4 && (pendingSlot == -1 || pendingSlot == victimSlot)
                                        || pendingType == victimKind + 1 && pendingSlot == victimSlot)
                                {
                                    canResume = false;
                                    break;
                                }
                            }
                            if (canResume)
                            {
                                // The saved position f is carried in the param field of the new
                                // play command.
                                a_2(victimKind + 1, victimSlot, position, 0);
                            }
                        }
                    }
                }
                // o is checked again because no victim may have been found. If the channels are
                // still full, the sound is dropped with true.
                if (o < 2)
                {
                    if (a_9[slot].a_2(arg, param))
                    {
                        o++;
                        if (kind != 0)
                        {
                            e[kind] = slot;
                        }
                        return true;
                    }
                    return false;
                }
                return true;
            }
        }
        // This point is reached when the kind is disabled in a_10, its level in c is 0, or b_2 is
        // set. Sounds without Z are dropped; sounds with Z return false and stay pending.
        if (!a_8[slot].Z)
        {
            return true;
        }
        return false;
    }

    // Executes a stop command for one kind of sound
    private static final void e(int command)
    {
        int slot = (command & 0xfc00000) >> 22;
        int arg = command & 0x7fff;
        int type = (command & 0xf0000000) >> 28;
        int kind = type - 4;
        // Slot 63 matches every slot of this kind. o drops once for each stopped channel.
        for (int index = 0; index < 19; index++)
        {
            if (a_9[index] != null && a_9[index].b_2() && a_9[index].a_5().bI == kind
                    && (slot == 63 || a_9[index].a_5().bG == slot))
            {
                a_9[index].a(arg);
                o--;
            }
        }
        // e[kind] is cleared for kinds 1 and 2 even when nothing matched. e[0] is never tracked.
        if (kind != 0)
        {
            e[kind] = -1;
        }
    }

    private static boolean b_2(int kind, int slot)
    {
        if (a_8[slot] == null)
        {
            return false;
        }
        // Only kinds 0, 1 and 2 can match. Any other kind, or a slot with no entry, gives false.
        if (kind == 1 && a_8[slot].bI == 1 || kind == 2 && a_8[slot].bI == 2
                || kind == 0 && a_8[slot].bI == 0)
        {
            return true;
        }
        return false;
    }

    private static final void c(int level, int kind)
    {
        // At the same level nothing changes and b_3 is left as it is. Moving between two non-zero
        // levels only raises b_3[kind], which b(int) reads.
        if (c[kind] == level)
        {
            return;
        }
        int previous = c[kind];
        if (level == 0 && previous != 0)
        {
            a(false, kind);
        }
        else if (level != 0 && previous == 0)
        {
            a(true, kind);
        }
        else
        {
            b_3[kind] = true;
        }
        c[kind] = level;
    }

    static boolean b(int kind)
    {
        return b_3[kind];
    }

    // Reads the sound table from the audio resource once
    private static void j()
    {
        // a_11 is set even when reading fails. A broken or short resource is never read again, and
        // a_8 keeps whatever entries were built before the failure.
        if (!a_11)
        {
            try
            {
                InputStream resourceAsStream = a_3.getClass().getResourceAsStream("/audio");
                DataInputStream stream = new DataInputStream(resourceAsStream);
                stream.skipBytes(3);
                int count = stream.readUnsignedByte();
                // offset tracks the byte position in the resource: the 3 skipped bytes plus the
                // count byte.
                int offset = 4;
                for (int index = 0; index < count; index++)
                {
                    offset++;
                    if (stream.readBoolean())
                    {
                        boolean flag1 = stream.readBoolean();
                        int value1 = stream.readUnsignedByte();
                        int value2 = stream.readUnsignedByte();
                        int value3 = stream.readUnsignedByte();
                        boolean flag2 = stream.readBoolean();
                        byte source = stream.readByte();
                        // These are two booleans, three unsigned bytes and one signed byte, so
                        // dataOffset points at the entry's length int.
                        offset += 6;
                        int sourceIndex = source;
                        if (source == -1)
                        {
                            sourceIndex = index;
                        }
                        int dataOffset = offset;
                        // A shared entry reuses the data offset of an earlier entry. A source that
                        // is not yet built leaves a_8[sourceIndex] null, and the exception ends
                        // the whole load. An index past 18 ends it the same way.
                        if (sourceIndex != index)
                        {
                            dataOffset = a_8[sourceIndex].bL;
                        }
                        a_8[index] = new c(index, value1, value2, value3, flag1, flag2, sourceIndex, dataOffset);
                        if (source == -1)
                        {
                            int length = stream.readInt();
                            stream.skipBytes(length);
                            // This adds four bytes for the length int plus the skipped data.
                            offset += length + 4;
                        }
                    }
                }
                stream.close();
            }
            catch (Exception ignored)
            {
            }
            a_11 = true;
        }
    }

    // Reads the data block of a sound from the open audio stream
    private static final byte[] a(c info)
    {
        try
        {
            // u is the stream's current position, and skipping cannot go backward. Blocks must
            // therefore be read in increasing bL order on one open stream.
            a_14.skipBytes(info.bL - u);
            int length = a_14.readInt();
            byte[] data = new byte[length];
            a(a_14, data, 0, length);
            // This leaves u just past the block: bL, then the 4-byte length, then the data.
            u = info.bL + 4 + length;
            return data;
        }
        catch (Exception ignored)
        {
            // Any read failure returns null without updating u.
            return null;
        }
    }

    private static final boolean c_2(int group, int slot)
    {
        // This is true only for a slot in the given bK group whose data is not stored yet.
        if (a_7[slot] == null && a_8[slot] != null && a_8[slot].bK == group)
        {
            return true;
        }
        return false;
    }

    private static void a(int slot, Object data)
    {
        a_7[slot] = data;
        if (a_9[slot] != null)
        {
            // The old player gets e_2() before it is replaced. The new player is bound to this
            // slot's a_8 entry.
            a_9[slot].e_2();
        }
        a_9[slot] = new e();
        a_9[slot].a(a_8[slot]);
    }


    // Loads the object of the current slot and shares it with every later slot linked to it.
    private static boolean h_2() {
        // Handles one slot per call and returns true only after the last slot, once the stream is
        // closed.
        if (t < 19) {
            boolean enabled = c(t);
            boolean missing = a_7[t] == null && enabled;
            int current = t;
            boolean shared = false;
            for (int next = current + 1; next < 19; next++) {
                if (c_2(current, next)) {
                    shared = true;
                    break;
                }
            }
            if (missing || shared) {
                Object loaded;
                // The stored object is reused unless the slot lacks it, or the slot is shared but
                // was skipped because it is disabled. In those cases it is loaded from a_8[t].
                if (!missing && (!shared || a_7[t] != null)) {
                    loaded = a_7[t];
                } else {
                    loaded = a(a_8[t]);
                }
                if (missing) {
                    a(t, loaded);
                }
                if (shared) {
                    for (int next = t + 1; next < 19; next++) {
                        if (c_2(t, next)) {
                            a(next, loaded);
                        }
                    }
                }
            }
            if (enabled) {
                h_2[1]++;
            }
            t++;
        }
        if (t == 19) {
            if (a_14 != null) {
                try {
                    a_14.close();
                } catch (Exception ignored) {}
                a_14 = null;
            }
            return true;
        }
        return false;
    }


    static final void f(int channel) {
        // Only channels 1 and 2 are handled, and a slot of -1 in e means none.
        if (channel != 1 && channel != 2) {
            return;
        }
        int slot;
        if ((slot = e[channel]) == -1) {
            return;
        }
        c entry;
        if ((entry = a_8[slot]) == null) {
            return;
        }
        b owner;
        if ((owner = a_4(slot)) == null) {
            return;
        }
        int frame = owner.f;
        // a_2(channel + 4, 63, 0, 0) always comes first; a_2(channel + 1, ...) follows only when
        // entry.Z holds.
        a_2(channel + 4, 63, 0, 0);
        if (entry.Z) {
            a_2(channel + 1, slot, frame, 0);
        }
    }


    private static boolean c(int slot) {
        // A slot is enabled when it has an entry in a_8 and its mask from b_5(7, ...) shares a bit
        // with s.
        if (a_8[slot] != null && (b_5(7, slot, 0) & s) != 0) {
            return true;
        }
        return false;
    }


    private static final b a_4(int slot) {
        // The first match wins; null when none matches.
        for (int index = 0; index < 19; index++) {
            b candidate;
            if ((candidate = a_9[index]) != null && candidate.a_5() != null
                    && candidate.a_5().bG == slot && candidate.b_2()) {
                return candidate;
            }
        }
        return null;
    }


    // Switches a channel on or off, remembering its level while it is off.
    private static final void a(boolean enabled, int channel) {
        // Repeating the current state changes nothing. d keeps the level while a channel is off,
        // and a saved 0 comes back as 3.
        if (enabled != a_10[channel]) {
            a_10[channel] = enabled;
            if (enabled) {
                if (d[channel] != 0) {
                    c[channel] = d[channel];
                } else {
                    c[channel] = 3;
                }
                // Channel 0 only restores its level. The others also call a() on each entry whose
                // a_5().bI is the channel.
                if (channel != 0) {
                    for (int index = 0; index < 19; index++) {
                        if (a_9[index] != null && a_9[index].a_5() != null && a_9[index].a_5().bI == channel) {
                            a_9[index].a();
                            b_3[channel] = true;
                        }
                    }
                    return;
                }
            } else {
                d[channel] = c[channel];
                c[channel] = 0;
                if (channel == 0) {
                    // Channel 0 off sends a_2(4, 63, 0, 0); channels 1 and 2 go through their
                    // entries instead.
                    a_2(4, 63, 0, 0);
                    return;
                }
                for (int index = 0; index < 19; index++) {
                    if (a_9[index] != null && a_9[index].a_5() != null && a_9[index].a_5().bI == channel) {
                        a_9[index].a(false);
                        b_3[channel] = false;
                    }
                }
            }
        }
    }


    static final int a_5(int channel) {
        return c[channel];
    }


    private static String getString(int id) {
        // Negative ids give null.
        if (id < 0) {
            return null;
        }
        return a_12[id];
    }


    private static String a_6(int id) {
        // Ids here are offset by 20 into the same table.
        return a_12[id + 20];
    }


    // Builds the table of offsets of the texts in the text resource.
    private static void k() {
        try {
            DataInputStream stream = new DataInputStream(a_3.getClass().getResourceAsStream("/" + c_7));
            stream.readUnsignedByte();
            stream.readUnsignedByte();
            stream.readUnsignedByte();
            int count = stream.readUnsignedShort();
            int offset = 5;
            for (int index = 0; index < count; index++) {
                int id = stream.readUnsignedShort();
                offset += 2;
                // f_2[id] is the position of the size field just after the id, counted from the
                // start of the resource. The first id sits at 5, after three header bytes and the
                // count, and its size field at 7, so 0 is never a real offset and marks a text the
                // resource lacks.
                f_2[id] = offset;
                int size = stream.readUnsignedShort();
                stream.skipBytes(size);
                // The next id follows the size field and its payload. A size of 10 at 7 puts the
                // next id at 19.
                offset += size + 2;
            }
            stream.close();
        } catch (Exception ignored) {
        }
    }


    // Drops the texts outside the current mask and counts those still to be loaded.
    private static int b() {
        int pending = 0;
        for (int id = 0; id < 134; id++) {
            if ((b_5(5, id, 0) & s) != 0) {
                // An offset of 0 means the resource lacks the text, so it is not counted.
                if (a_12[id] == null && f_2[id] != 0) {
                    pending++;
                }
            } else {
                a_12[id] = null;
            }
        }
        return pending;
    }


    private static void l() {
        if (a_14 == null) {
            a_14 = new DataInputStream(a_3.getClass().getResourceAsStream("/" + c_7));
            // u is the stream position. t = -1 lets n() step to the first wanted text.
            u = 0;
            t = -1;
            n();
        }
    }


    // Reads the next missing text; returns true once all texts are read.
    private static boolean i_2() {
        boolean loaded = false;
        while (t < 134 && !loaded) {
            try {
                a_14.skipBytes(f_2[t] - u);
                int size = a_14.readUnsignedShort();
                if (a_12[t] == null) {
                    // The payload is read with readUTF, so it carries its own 2-byte length inside
                    // the size counted above.
                    a_12[t] = a_14.readUTF();
                    h_2[1]++;
                    loaded = true;
                } else {
                    a_14.skipBytes(size);
                }
                // u tracks the stream position: the size field (2 bytes) plus the payload. The
                // next skip is measured from it.
                u = f_2[t] + 2 + size;
                n();
            } catch (Exception ignored) {}
        }
        if (t == 134) {
            try {
                a_14.close();
            } catch (Exception ignored) {}
            a_14 = null;
            return true;
        }
        return false;
    }


    // Checks every text against its size limits and collects the ones that do not fit.
    private static void m() {
        // A second call clears the report instead of checking again.
        if (a_13 != null) {
            a_13 = null;
            d(true);
            return;
        }
        // Every text is loaded by widening the mask to all bits. After the check the mask is
        // restored and the texts reloaded, so only the ones it selects stay.
        int savedMask = s;
        s = -1;
        b();
        l();
        while (!i_2()) {}
        StringBuffer buffer = new StringBuffer();
        try {
            DataInputStream stream = new DataInputStream(a_3.getClass().getResourceAsStream("/$check"));
            // Each record holds a text id, max width, max height, font, alternative font and mode.
            // An id of -1 ends the list.
            for (short textId = stream.readShort(); textId != -1; textId = stream.readShort()) {
                int maxWidth = stream.readUnsignedShort();
                int maxHeight = stream.readUnsignedShort();
                int fontId = stream.readUnsignedByte();
                int altFontId = stream.readUnsignedByte();
                byte mode = stream.readByte();
                boolean wrapped = mode == 1;
                boolean singleLine = mode == 2;
                String text;
                if ((text = getString(textId)) != null) {
                    int result;
                    // Code q (2) is given when either font has a table starting with 1 and the
                    // two-argument a accepts the text with it.
                    if (g_5[fontId][0] == 1 && a(text, fontId)) {
                        result = q;
                    } else if (g_5[altFontId][0] == 1 && a(text, altFontId)) {
                        result = q;
                    } else {
                        int fontHeight = k(fontId);
                        if (wrapped) {
                            // Wrapped texts get r (3) when they cannot be broken at allowed
                            // characters, otherwise p (1) when the wrapped height exceeds
                            // maxHeight.
                            result = a(text, maxWidth, altFontId, fontId)
                                    ? a(maxWidth, maxHeight, text, altFontId, fontId) > maxHeight ? p : 0
                                    : r;
                        } else if (singleLine) {
                            result = a(text, maxWidth, altFontId, fontId) ? fontHeight > maxHeight ? p : 0 : r;
                        } else {
                            int height = g_5[fontId][0] == 1 ? h(g_5[fontId][7]) - g_5[fontId][6] : fontHeight;
                            int width = a_12(fontId, text);
                            // Only in this mode does a limit of 0 mean no limit.
                            result = width > maxWidth && maxWidth > 0 || height > maxHeight && maxHeight > 0 ? p : 0;
                        }
                    }
                    // Report entries read "id:code", separated by ", ". An empty report means
                    // every text passed.
                    if (result != 0) {
                        if (buffer.length() != 0) {
                            buffer.append(", ");
                        }
                        buffer.append(textId);
                        buffer.append(':');
                        buffer.append(result);
                    }
                }
            }
            stream.close();
            System.gc();
            try {
                Thread.sleep(50L);
            } catch (Exception ignored) {}
        } catch (Exception ignored) {}
        s = savedMask;
        b();
        l();
        while (!i_2()) {}
        a_13 = buffer.toString();
    }


    // Draws the report of the text check: red with the failures, green when all texts fit.
    private static void a(Graphics graphics, int width, int height) {
        if (a_13 != null) {
            if (a_13.length() > 0) {
                graphics.setColor(0xFF0000);
                f(graphics, 0, 0, width, height);
                graphics.setColor(0xFFFFFF);
                int length = a_13.length();
                Font font = graphics.getFont();
                int pos = 0;
                int line = 0;
                int lineHeight = font.getHeight();
                while (pos < length) {
                    int count = length - pos;
                    int lineLength;
                    fit: {
                        int space;
                        if ((space = a_13.indexOf(' ', pos)) >= 0) {
                            // A line grows word by word while it stays narrower than the width.
                            // Each line keeps its trailing space.
                            while (font.substringWidth(a_13, pos, space - pos) < width && space < length) {
                                count = space - pos + 1;
                                if ((space = a_13.indexOf(' ', space + 1)) < 0) {
                                    space = length;
                                    if (font.substringWidth(a_13, pos, space - pos) < width) {
                                        lineLength = length - pos;
                                        break fit;
                                    }
                                }
                            }
                        }
                        // With no space, or a first word already too wide, count still holds the
                        // whole rest, which then goes on one line.
                        lineLength = count;
                    }
                    graphics.drawSubstring(a_13, pos, lineLength, 0, line * lineHeight, 0);
                    pos += lineLength;
                    line++;
                }
                return;
            }
            // An empty report draws a green upper half.
            graphics.setColor(0x00FF00);
            f(graphics, 0, 0, width, height >> 1);
        }
    }


    // Moves to the next text that is inside the current mask and present in the resource.
    private static void n() {
        t++;
        // Stops at 134 when no wanted text remains.
        while (t < 134 && ((b_5(5, t, 0) & s) == 0 || f_2[t] == 0)) {
            t++;
        }
    }


    // Whether the text can be broken into lines of the given width only at break characters.
    private static final boolean a(String text, int maxWidth, int altFontId, int fontId) {
        int length = text.length();
        int pos = 0;
        int style = -1;
        int consumed;
        // Each step takes what fits in maxWidth from pos. A step that takes nothing ends the loop
        // with true.
        while (pos < length && (consumed = a(style = b(style, text, pos, altFontId, fontId), maxWidth, text, pos)) != 0
                && (pos += consumed) < length) {
            char last;
            // Breaks are allowed only after a space, '-', a soft hyphen or '|'.
            if ((last = text.charAt(pos - 1)) != ' ' && last != '-' && last != '\u00ad' && last != '|') {
                return false;
            }
        }
        return true;
    }


    // Replaces \\uXXXX escapes with the characters they stand for.
    private static String a_7(String s) {
        StringBuffer buffer = new StringBuffer();
        if (s != null) {
            int index = s.indexOf("\\u");
            int previous = -2;
            int length = s.length();
            // An escape spans six characters (backslash, u, four hex digits), so copying resumes
            // at previous + 6. The digits are trimmed and parsed in base 16. Fewer than four
            // characters after the u throws.
            for (; index < length && index >= 0; index = s.indexOf("\\u", index + 1)) {
                if (index > 0) {
                    buffer.append(s.substring(previous >= 0 ? previous + 6 : 0, index));
                }
                buffer.append(String.valueOf((char) Integer.parseInt(s.substring(index + 2, index + 6).trim(), 16)));
                previous = index;
            }
            if (previous >= 0) {
                buffer.append(s.substring(previous + 6));
            } else if (previous == -2) {
                buffer.append(s);
            }
        }
        return buffer.toString();
    }


    private static int abs(int value) {
        if (value < 0) {
            return -value;
        }
        return value;
    }


    static final int max(int first, int second) {
        if (first > second) {
            return first;
        }
        return second;
    }


    static final int min(int first, int second) {
        if (first < second) {
            return first;
        }
        return second;
    }


    // Clamps the value to the given range.
    private static int a_8(int value, int low, int high) {
        if (value < low) {
            return low;
        }
        if (value > high) {
            return high;
        }
        return value;
    }


    // Integer square root.
    private static int b_3(int value) {
        int root = 0;
        // The first trial bit is 2^28, so the root is exact for values below 2^30. For example, 10
        // gives 3, and negative values give 0.
        for (int bit = 268435456; bit != 0; bit >>= 2) {
            int trial = root + bit;
            root >>= 1;
            if (trial <= value) {
                value -= trial;
                root += bit;
            }
        }
        return root;
    }


    // Random number from 0 to bound - 1.
    private static int c_3(int bound) {
        // bound must be positive; 0 throws ArithmeticException.
        return abs(f.s()) % bound;
    }


    // Replaces the placeholder {index} in the buffer with the given text.
    private static void a(StringBuffer buffer, int index, String replacement) {
        for (int pos = 0; pos < buffer.length(); pos++) {
            if (buffer.charAt(pos) == '{') {
                int number = 0;
                int end = pos + 1;
                while (end < pos + 4 && end < buffer.length()) {
                    int digit;
                    // At most three characters after '{' are read, so indexes have one or two
                    // digits; 77 is '}' minus '0'. For example, "Hi {0}!" with index 0 and "Bob"
                    // gives "Hi Bob!".
                    if ((digit = buffer.charAt(end) - 48) >= 0 && digit < 10) {
                        number = number * 10 + digit;
                        end++;
                        continue;
                    }
                    if (digit == 77 && number == index) {
                        end++;
                        buffer.delete(pos, end);
                        buffer.insert(pos, replacement);
                        // Skips past the inserted text so braces in the replacement are not
                        // replaced again.
                        pos += replacement.length() - 1;
                    }
                    break;
                }
            }
        }
    }


    // Returns the item at the given position of a comma separated list.
    private static String a(String list, int index, char separator) {
        int length = list.length();
        int end;
        for (int start = 0; start < length; start = end + 1) {
            // Splits at commas (44). For example, "a,b,c" with index 1 gives "b", and an index
            // past the end gives null.
            if ((end = list.indexOf(44, start)) == -1) {
                end = length;
            }
            if (index == 0) {
                return list.substring(start, end);
            }
            index--;
        }
        return null;
    }


    // Number of bits set.
    private static int d_2(int value) {
        int count = 0;
        // Stops after 32 shifts, when the bit moves out of the int.
        for (int bit = 1; bit != 0; bit <<= 1) {
            if ((value & bit) != 0) {
                count++;
            }
        }
        return count;
    }


    private static int e_2(int directions) {
        // Bit 2 adds 1 and bit 8 subtracts 1, so both set give 0.
        return ((directions & 2) == 0 ? 0 : 1) + ((directions & 8) == 0 ? 0 : -1);
    }


    private static int f_3(int directions) {
        // Likewise, bit 4 adds 1 and bit 1 subtracts 1.
        return ((directions & 4) == 0 ? 0 : 1) + ((directions & 1) == 0 ? 0 : -1);
    }


    // Packs two ints into one long.
    private static long a(int high, int low) {
        // low is masked to 32 bits so its sign does not fill the high half. For example, a(1, -1)
        // gives 0x1FFFFFFFF.
        return (long) high << 32 | low & 0xffffffffL;
    }


    // Angle of a packed vector, 512 steps to the full circle.
    private static int c(long vector) {
        if (vector == 0L) {
            return 0;
        }
        int x = (int) (vector >> 32);
        int y = (int) vector;
        // Only the half with y >= 0 is computed; negative y mirrors it as 512 - angle.
        int absY = y < 0 ? -y : y;
        int angle;
        if (x >= 0) {
            angle = 64 - n(d_4(x - absY, x + absY));
        } else {
            angle = 192 - n(d_4(x + absY, absY - x));
        }
        if (y < 0) {
            angle = 512 - angle;
        }
        return angle;
    }


    private static int a_9(String path) {
        int read = 0;
        try {
            DataInputStream stream = new DataInputStream(a_3.getClass().getResourceAsStream(path));
            // Returns the count from one read call into b_4, or 0 if opening or reading fails.
            read = stream.read(b_4);
            stream.close();
        } catch (Exception ignored) {}
        return read;
    }


    private static int a(DataInputStream stream, byte[] target, int offset, int length) throws IOException {
        // readFully throws EOFException when the stream ends first.
        stream.readFully(target, offset, length);
        return length;
    }


    private static void a(Graphics graphics, int sprite, int x, int y) {
        a(graphics, sprite, x, y, 0);
    }


    private static void a(Graphics graphics, int sprite, int x, int y, int frame) {
        a(graphics, sprite, a_16[sprite], x, y, frame);
    }


    private static int g(int sprite) {
        return a_16[sprite][6] & 0xff;
    }


    private static int h(int sprite) {
        return a_16[sprite][7] & 0xff;
    }


    private static Image a_10(int sprite, int frame) {
        int image = a_11(sprite, frame);
        return a_17[image];
    }


    // Reads the sprite, frame and palette tables of the outfits resource.
    private static void o() {
        try {
            DataInputStream stream = new DataInputStream(a_3.getClass().getResourceAsStream("/outfits"));
            stream.skipBytes(3);
            b_5 = new byte[v = stream.readUnsignedShort()][];
            c_4 = new byte[v];
            a_17 = new Image[v];
            for (int frame = 0; frame < v; frame++) {
                // Bytes 2 to 4 of each frame come from the stream. Bytes 0, 1 and 5 are filled
                // from its sprite's header below.
                byte[] info = new byte[6];
                a(stream, info, 2, 3);
                b_5[frame] = info;
            }
            int spriteCount = stream.readUnsignedShort();
            for (int sprite = 0; sprite < spriteCount; sprite++) {
                byte[] header = new byte[9];
                a(stream, header, 0, 9);
                int partCount = stream.readByte() & 0xff;
                byte[] parts = new byte[partCount << 2];
                a(stream, parts, 0, partCount << 2);
                int frameCount = stream.readUnsignedShort();
                byte[] frames = new byte[frameCount << 1];
                a(stream, frames, 0, frameCount << 1);
                // The layout is 9 header bytes, the part count, 4 bytes per part, the frame count
                // as two big-endian bytes, then 2 bytes per frame. For example, 3 parts and 5
                // frames give 10 + 12 + 2 + 10 = 34 bytes.
                byte[] data = new byte[10 + (partCount << 2) + 2 + (frameCount << 1)];
                a_16[sprite] = data;
                System.arraycopy(header, 0, data, 0, 9);
                data[9] = (byte) partCount;
                System.arraycopy(parts, 0, data, 10, partCount << 2);
                data[10 + (partCount << 2)] = (byte) (frameCount >> 8);
                data[10 + (partCount << 2) + 1] = (byte) frameCount;
                System.arraycopy(frames, 0, data, 10 + (partCount << 2) + 2, frameCount << 1);
                int count = j(sprite);
                for (int index = 0; index < count; index++) {
                    int frame = a_11(sprite, index);
                    b_5[frame][0] = header[0];
                    b_5[frame][1] = header[1];
                    b_5[frame][5] = header[8];
                }
            }
            int paletteCount;
            c_3 = new byte[paletteCount = stream.readUnsignedShort()][];
            d_3 = new byte[paletteCount][];
            for (int palette = 0; palette < paletteCount; palette++) {
                // Three bytes per colour. d_3 stays null for a palette with no extra block.
                int size = stream.readUnsignedShort() * 3;
                byte[] colors = new byte[size];
                a(stream, colors, 0, size);
                c_3[palette] = colors;
                int extraSize;
                if ((extraSize = stream.readUnsignedShort()) > 0) {
                    byte[] extra = new byte[extraSize];
                    a(stream, extra, 0, extraSize);
                    d_3[palette] = extra;
                }
            }
            stream.close();
        } catch (Exception ignored) {
        }
    }


    private static boolean j_2() {
        boolean loaded = false;
        // Runs until k_2 loads one item or t reaches v. The stream is closed once all v are done.
        while (t < v && !loaded) {
            loaded = k_2();
        }
        if (t == v) {
            try {
                a_14.close();
            } catch (Exception ignored) {}
            a_14 = null;
            return true;
        }
        return false;
    }


  private static boolean k_2 ()
  {
    boolean loaded = false ;
    
    try
    {
      if (a_14 == null)
      {
        a_14 = new DataInputStream (a_3.getClass ().getResourceAsStream ("/images")) ;
        // The stream stays open across calls. The 5 header bytes are skipped only once, on first
        // open.
        a_14.skipBytes (5) ;
      }
      int index = i (t) ;
      // When the source index changes from the previous entry, the pixel block of the previous
      // index is skipped if it was never decoded (i_3 still true). Otherwise the stream would fall
      // out of step.
      if (t != 0 && index != i (t - 1))
      {
        j_2 = false ;
        if (i_3)
        {
          w = a_14.readUnsignedShort () ;
          x = a_14.readUnsignedShort () ;
          int size = w * x ;
          a_14.skipBytes (size) ;
        }
        i_3 = true ;
      }
      boolean prevLoaded = d (index, t) ;
      if (c_4 [t] == 1 && a_17 [t] == null)
      {
        i_3 = false ;
        byte [] block = b_5 [t] ;
        int table = (block [0] & 0xFF) << 8 | block [1] & 0xFF ;
        int param = block [2] & 0xFF ;
        // Entries that share an index with an earlier loaded entry reuse the pixels already in d_4
        // rather than reading them from the stream again.
        if (!prevLoaded)
        {
          w = a_14.readUnsignedShort () ;
          x = a_14.readUnsignedShort () ;
          j_2 = true ;
          d_4 = b_4 ;
          a (a_14, d_4, 0, w * x) ;
        }
        byte [] codes = c_3 [table] ;
        byte [] masks = d_3 [table] ;
        Image image = null ;
        // A nonzero byte 5 leaves the slot null, but the entry still counts as loaded.
        if ((block [5] & 0xFF) <= 0)
        {
          boolean rotated = a (k_2, d_4, w, x, codes, masks, param) ;
          // If the decoder reports a rotation, width and height are swapped for the created image.
          image = Image.createRGBImage (k_2, rotated ? x : w, rotated ? w : x, true) ;
        }
        ++ h_2 [1] ;
        a_17 [t] = image ;
        loaded = true ;
      }
    }
    catch (Exception e)
    {
    }
    // t advances even when an exception was swallowed. Each call handles exactly one entry.
    ++ t ;
    return loaded ;
  }


  /**
   * Walks back over consecutive entries with the same index. It is true only if one of them
   * already has an image and j_2 is set.
   */
  private static boolean d (int index, int pos)
  {
    return
      j_2 &&
      pos > 0 &&
      index == i (pos - 1) &&
      (
        a_17 [pos - 1] != null
          ? true
          : d (index, pos - 1)
      ) ;
  }

  
  private static int i (int index)
  {
    return (b_5 [index] [3] & 0xFF) << 8 | b_5 [index] [4] & 0xFF ;
  }

  
  private static int j (int index)
  {
    // Skips the 4-byte frame records whose count is in byte 9. For example, 3 frames give pos 10 +
    // 12 = 22, where a 16-bit count is stored.
    int pos = 10 + ((a_16 [index] [9] & 0xFF) << 2) ;
    return (a_16 [index] [pos] & 0xFF) << 8 | a_16 [index] [pos + 1] & 0xFF ;
  }


  private static int a_11 (int index, int n)
  {
    int pos = 10 + ((a_16 [index] [9] & 0xFF) << 2) ;
    // n wraps modulo that count, and each entry is 2 bytes. For example, n = 5 with count 3 reads
    // the entry at pos + 2 + 4.
    n %= ((a_16 [index] [pos] & 0xFF) << 8 | a_16 [index] [pos + 1] & 0xFF) ;
    pos += 2 + (n << 1) ;
    return (a_16 [index] [pos] & 0xFF) << 8 | a_16 [index] [pos + 1] & 0xFF ;
  }

  
  private static final void a (Graphics g, int imgOfSprite, byte [] s, int xRef, int yRef, int spriteZ)
  {
    int x = xRef + s [4] ;
    int y = yRef + s [5] ;
    int regionWidth = s [6] & 0xFF ;
    int regionHeight = s [7] & 0xFF ;
    int key = s [2] ;
    Image img ;
    int cycleLength = s [9] & 0xFF ;
    int newTransform = s [8] & 0xFF ;
    int frame = spriteZ ;
    int delay ;
    int anchor ;
    int part ;
    
    // A nonzero byte 8 draws a plain shape in a fixed colour instead of an image, and no animation
    // is applied.
    if (newTransform > 0)
    {
      switch (newTransform)
      {
      case 1:
        b (15325355, g, x, y, regionWidth, regionHeight, frame) ;
      break ;
      case 2:
        b (16777215, g, x, y, regionWidth, regionHeight, frame) ;
      break ;
      case 3:
        a (16777215, g, x, y, regionWidth, regionHeight, frame) ;
      break ;
      case 4:
        a (16777215, g, x, y, regionWidth, regionHeight, frame) ;
      break ;
      }
      return ;
    }
    
    // the high bit multiplies the frame delay by 10
    delay =
      (s [3] & 0x80) != 0
        ? (s [3] & 127) * 10
        : (s [3] & 127) ;
    anchor = spriteZ ;
    part = 0 ;
    if (cycleLength > 0)
    {
      // Each frame record is 4 bytes from offset 10: anchor, transform, dx, dy. For example,
      // spriteZ 250, delay 50 and cycleLength 3 select frame 5 % 3 = 2, which is at pos 18.
      int pos = 10 + ((anchor / delay % cycleLength) << 2) ;

      part = s [pos + 1] ;
      x += s [pos + 2] ;
      y += s [pos + 3] ;
      anchor = s [pos + 0] & 0xFF ;
    }

    boolean fallback = false ;

    img = null ;
    int width = 0, height = 0 ;
    if (s.length <= 10 + (cycleLength << 2) + 2 + 3)
    {
      img = a_10 (imgOfSprite, 0) ;
      width = img.getWidth () ;
      height = img.getHeight () ;
      // An image larger than the region in both orientations is treated as a sheet of region-sized
      // cells.
      fallback =
        regionWidth != 0 && regionHeight != 0 &&
        (width > regionWidth || height > regionHeight) &&
        (height > regionWidth || width > regionHeight) ;
    }

    if (fallback)
    {
      int rows ;

      // Bits follow Graphics anchors: 8 RIGHT, 1 HCENTER, 32 BOTTOM, 2 VCENTER. The offset is
      // applied here because the cell is drawn with TOP|LEFT (0x14).
      if ((key & 8) > 0) x -= regionWidth ;
      else
      if ((key & 1) > 0) x -= regionWidth >> 1 ;
      if ((key & 32) > 0) y -= regionHeight ;
      else
      if ((key & 2) > 0) y -= regionHeight >> 1 ;

      int ww = max (regionWidth, img.getWidth ()) ;
      int hh = img.getHeight () ;
      // For example, width 64 and region 16 give rows 4. Anchor 6 then takes the cell at x 32, y
      // 16, with y wrapped by the image height.
      rows = ww / regionWidth ;
      g.drawRegion
        (img,
         anchor % rows * regionWidth, anchor / rows * regionHeight % hh,
         regionWidth, regionHeight, part,
         x, y, 0x14) ;
    }
    else
    {
      img = a_10 (imgOfSprite, anchor) ;
      if (part == 0)
      {
        g.drawImage (img, x, y, key) ;
        return ;
      }
      width = img.getWidth () ;
      height = img.getHeight () ;
      int fw = width ;
      int fh = height ;
      // Centring is turned into LEFT/TOP plus a manual offset. Transforms above 3 (the Sprite
      // rotations by 90 or 270) swap the axes, so the other dimension is halved.
      if ((key & 1) != 0)
      {
        key = (key & ~1) | 4 ;
        x -= (part > 3 ? fh : fw) >> 1 ;
      }
      if ((key & 2) != 0)
      {
        key = (key & ~2) | 16 ;
        y -= (part > 3 ? fw : fh) >> 1 ;
      }

      g.drawRegion (img, 0, 0, width, height, part, x, y, key) ;
    }
  }


  private static int a (int fontIndex, String string, int x, int y, int flags)
  {
    return a (fontIndex, a_5, string, 0, string.length (), x, y, flags) ;
  }

  private static int a (int which, Graphics g, Object chars, int offset, int length, int x, int y, int anchor)
  {
    byte settings = g_5 [which] [0] ;
    boolean useChars = chars instanceof String ;
    
    switch (settings)
    {
    default:
      return 0 ;
    case 1: // bitmap font
    {
      if (length == 0)
        return 0 ;
      byte [] info = g_5 [which] ;
      int fontIndex ;
      int charBaseline ;
      int glyphImage ;
      int accentImage ;
      int spaceWidth ;
      int lineHeight ;
      int startPos ;
      int accentOffset ;
      int prevWidth ;
      boolean useAccents ;
      
      fontIndex = which ;
      charBaseline = y + info [3] ;
      glyphImage = info [7] ;
      accentImage = info [9] ;
      spaceWidth = g (glyphImage) ;
      lineHeight = l (fontIndex) ;
      accentOffset = info [6] ;
      useAccents = info [8] != 0 ;

      if ((anchor & 8) > 0) x -= b (fontIndex, chars, offset, length) ;
      else
      if ((anchor & 1) > 0) x -= (b (fontIndex, chars, offset, length) >> 1) ;
      if ((anchor & 32) > 0) charBaseline -= lineHeight ;
      else
      if ((anchor & 2) > 0) charBaseline -= lineHeight >> 1 ;
      else
      if ((anchor & 64) > 0) charBaseline -= lineHeight - info [4] ;
        
      startPos = x ;
      prevWidth = 0 ;
      for (int i = offset ; i < offset + length ; i ++)
      {
        // The spacing of the previous character is added before the next one is drawn, so the
        // first character starts exactly at x.
        x += prevWidth ;
        char ch = useChars ? ((String) chars).charAt (i) : ((char []) chars) [i] ;
        int code = b (fontIndex, ch) ;
        
        prevWidth = d (fontIndex, ch) ;
        
        // A code of -2 means the font has no glyph for the character. A code of -1 draws nothing
        // but still advances.
        if (code == -2)
        {
          // character missing from the font: red placeholder
          g.setColor (0xFF0000) ;
          f (g, x, charBaseline, spaceWidth, lineHeight) ;
        }
        else
        if (code != -1)
        {
          a (g, glyphImage, x, charBaseline, code) ;
          if (useAccents)
          {
            byte table = g_5 [fontIndex] [11] ;
            short [] ranges = b_6 [table] ;
            int pos = a (ranges, ch) ;
            int accent =
              pos >= 0
                ? f_4 [table] [ranges [pos * 3 + 2] + ch - ranges [pos * 3]]
                : -1 ;
            if (accent != -1)
              a (g, accentImage, x, charBaseline + accentOffset, accent) ;
          }
        }

        x += c (fontIndex, ch) ;
          
        // A trailing undrawn character keeps its spacing in the returned width.
        if (code == -1 && i == offset + length - 1)
          x += prevWidth ;
      }
      
      return length == 0 ? 0 : x - startPos ;
    }
    case 0: // System font
    {
      return 0 ;
    }
    }
  }

  
  private static int a (int which, char ch)
  {
    byte [] info = g_5 [which] ;
    
    switch (info [0])
    {
    default:
      return 0 ;
    case 1:
      return c (which, ch) ;
    case 0:
      return 0 ;
    }
  }

  private static int a_12 (int fontIndex, Object chars)
  {
    return
      chars instanceof String
        ? a (fontIndex, chars, 0, ((String) chars).length ())
        : a (fontIndex, chars, 0, ((char []) chars).length) ;
  }

  private static int a (int fontIndex, Object chars, int offset, int length)
  {
    byte [] info = g_5 [fontIndex] ;
    
    switch (info [0])
    {
    default:
      return 0 ;
    case 1:
      return b (fontIndex, chars, offset, length) ;
    case 0:
      return 0 ;
    }
  }

  
  static final int k (int font){
  
		switch (g_5 [font] [0])
		{
			case 1:
				return l(font);
				
			default:
			case 0:
				return 0;
		}
  }

	
  private static boolean a (String s, int fontIndex)
  {
    for (int i = 0, len = s.length () ; i < len ; i ++)
    {
      char ch = s.charAt (i) ;
      // Markup characters and 173 (soft hyphen) are never counted as missing.
      if (ch == '{' || ch == '}' || ch == '|' || ch == 173) continue ;
      if (b (fontIndex, ch) == -2)
        return true ;
    }
    return false ;
  }


  // ranges: (first, last, offset) per range in slots 0..23, then range count, lowest and highest char
  private static final int a (int index, byte [] [] glyphs, short [] [] ranges, int pos)
  {
    int count = a_14 (b_4, pos) ;

    pos += 2 ;
    if (count > 0)
    {
      ranges [index] = new short [3 * 8 + 3] ;
      glyphs [index] = new byte [count] ;
      int offset = 0 ;
      int len = b_4 [pos ++] ;
      for (int i = 0 ; i < len ; i ++)
      {
        int min = a_14 (b_4, pos) ;
        pos += 2 ;
        int max = a_14 (b_4, pos) ;
        pos += 2 ;
        int span = max - min + 1 ;
        System.arraycopy (b_4, pos, glyphs [index], offset, span) ;
        pos += span ;

        ranges [index] [i * 3] = (short) min ;
        ranges [index] [i * 3 + 1] = (short) max ;
        ranges [index] [i * 3 + 2] = (short) offset ;
        offset += span ;
      }
      ranges [index] [3 * 8] = (short) len ;
      // These slots hold the lowest and highest characters, which assumes the ranges are stored in
      // ascending order.
      ranges [index] [3 * 8 + 1] = ranges [index] [0] ;
      ranges [index] [3 * 8 + 2] = ranges [index] [3 * (len - 1) + 1] ;
    }
    return pos ;
  }

  
  private static void p ()
  {
    a_9 ("/fnt") ;
    
    int pos = 3 ;
    pos ++ ;
    byte tables = b_4 [3] ;
    a_18 = new short [tables] [] ;
    e_3 = new byte [tables] [] ;
    b_6 = new short [tables] [] ;
    f_4 = new byte [tables] [] ;
    for (int table = 0 ; table < tables ; table ++)
    {
      pos += 2 ;
      pos = a (table, e_3, a_18, pos) ;
      pos = a (table, f_4, b_6, pos) ;
      for (int layer = 0 ; layer < D ; layer ++)
      {
        int entries = b_4 [pos] ;
        pos ++ ;
        for (int entry = 0 ; entry < entries ; entry ++)
        {
          // Only layer E is decoded. Each entry is 4 bytes: a 16-bit char, then the glyph code and
          // the accent code.
          if
          (
            layer == E
          )
          {
            char ch = (char) (b_4 [pos] << 8 | b_4 [pos + 1] & 0xFF) ;
            pos += 2 ;
            byte code = b_4 [pos] ;
            pos ++ ;
            byte accent = b_4 [pos] ;
            pos ++ ;
            int range ;
            range = a (a_18 [table], ch) ;
            e_3 [table] [a_18 [table] [range * 3 + 2] + ch - a_18 [table] [range * 3]] = code ;
            range = a (b_6 [table], ch) ;
            f_4 [table] [b_6 [table] [range * 3 + 2] + ch - b_6 [table] [range * 3]] = accent ;
          }
          else
            pos += 4 ;
        }
      }
    }
    byte fonts = b_4 [pos ++] ;
    c_5 = new short [fonts] [] ;
    h_4 = new byte [fonts] [] ;
    for (int i = 0 ; i < fonts ; i ++)
    {
      pos += 2 ;
      short size = a_14 (b_4, pos) ;
      pos += 2 ;
      g_5 [i] = new byte [size] ;
      System.arraycopy (b_4, pos, g_5 [i], 0, size) ;
      pos += size ;
      
      if
      (
        g_5 [i] [0] == 1 &&
        g_5 [i] [10] == 1
      )
        pos = a (i, h_4, c_5, pos) ;
    }
    
    for (int i = 0 ; i < 2 ; i ++)
    {
      int style ;
      
      if (g_5 [i] [0] != 0)
        continue ;
      style = g_5 [i] [1] ;
      // Font.getFont takes face (0x60), style (0x07) and size (0x18) bits. Only the first two
      // fonts, and only those of type 0, get a system Font.
      a_19 [i] = Font.getFont (style & 0x60, style & 0x07, style & 0x18) ;
    }
  }


  private static int a (short [] arr, char ch)
  {
    // The range count is in slot 24. It returns -1 when no range contains ch.
    for (int i = 0, len = arr [8 * 3] ; i < len ; i ++)
    {
      int pos = i * 3 ;
      if (ch >= arr [pos] && ch <= arr [pos + 1])
        return i ;
    }
    return -1 ;
  }

  private static final int b (int font, char ch)
  {
    byte [] info ;
    short [] codeRanges ;
    int pos ;
    
    info = g_5 [font] ;
    codeRanges = a_18 [info [11]] ;
    if ((pos = a (codeRanges, ch)) >= 0)
      return e_3 [info [11]] [codeRanges [pos * 3 + 2] + ch - codeRanges [pos * 3]] ;
    return -1 ;
  }

  private static final int c (int font, char ch)
  {
    byte [] info = g_5 [font] ;
    short [] codeRanges = a_18 [info [11]] ;
    short [] ranges = c_5 [font] ;
    int pos ;
    
    // Characters outside the overall lowest..highest span advance by 0.
    if (ch >= codeRanges [8 * 3 + 1] && ch <= codeRanges [8 * 3 + 2])
      return
        info [10] != 0 && (pos = a (ranges, ch)) >= 0
          ? h_4 [font] [ranges [pos * 3 + 2] + ch - ranges [pos * 3]] - info [1] + g (info [7])
          : g (info [7]) ;
    return 0 ;
  }

  private static final int d (int font, char ch)
  {
    byte [] info = g_5 [font] ;
    short [] ranges = a_18 [info [11]] ;
    byte spacing ;

    if (ch >= ranges [8 * 3 + 1] && ch <= ranges [8 * 3 + 2])
      return info [1] - g (info [7]) ;
    // Outside the span, a negative byte 2 falls back to the glyph width.
    return (spacing = info [2]) < 0 ? g (info [7]) : (int) info [2] ;
  }

  private static final int b (int fontIndex, Object chars, int offset, int length)
  {
    int result = 0 ;
    char [] range = null ;
    String string = null ;
    
    char ch ;
    
    if (length == 0) return 0 ;
    if (chars instanceof String)
      string = (String) chars ;
    else
      range = (char []) chars ;
    
    int i ;
    
    // Measures from the end. The last measured character adds only its advance, and each one
    // before it also adds its spacing. '|' adds nothing, and a {...} block is skipped entirely.
    i = length - 1 ;
    {
      // last measured character; the ones before it also add their spacing
      int contStart = -1 ;
      
      while (i >= 0)
      {
        int curWidth = 0 ;
        ch = string != null
          ? string.charAt (offset + i)
          : range [offset + i] ;
        switch (ch)
        {
        default:
        {
          if (contStart == -1)
            contStart = i ;
          curWidth = c (fontIndex, ch) ;
          if (i < contStart)
            curWidth += d (fontIndex, ch) ;
          result += curWidth ;
        }
        break ;
        
        case '}':
          // skip back over the {...} block
          do i -- ;
          while (
            (string != null
              ? string.charAt (offset + i)
              : range [offset + i]) != '{' &&
              i >= 0
          ) ;
        break ;
        case '|':
        break ;
        }
        i -- ;
      }
    }
    
    return result ;
  }

  private static final int l (int font)
  {
    byte [] info = g_5 [font] ;
    return (info [3] + info [4]) + h (info [7]) ;
  }

  
  /**
   * Moves y to the next of the first two bitmap fonts whose glyph and accent images both exist,
   * and collects every drawable character into b_7. After the last font, y returns to -1 and b_7
   * becomes null.
   */
  private static void q ()
  {
    for (++ y ; ; ++ y)
    {
      if (y >= 2)
      {
        y = -1 ;
        b_7 = null ;
        d (true) ;
        break ;
      }      
      if
      (
        g_5 [y] [0] == 1 &&
        a_10 (g_5 [y] [7], 0) != null &&
        a_10 (g_5 [y] [9], 0) != null
      )
      {
        short [] ranges = a_18 [g_5 [y] [11]] ;
        StringBuffer buffer = new StringBuffer () ;
        for (int i = 0 ; i < ranges [8 * 3] ; i ++)
        {
          for (int ch = ranges [i * 3] ; ch <= ranges [i * 3 + 1] ; ch ++)
          {
            int code = -1 ;
            if ((code = b (y, (char) ch)) != -1 && code != -2)
              buffer.append ((char) ch) ;
          }
        }
        b_7 = buffer.toString () ;
        break ;
      }
    }
  }


  /**
   * Checks are tried in this order, and the first true one wins: 1, 4, 8, 2.
   */
  static final int c ()
  {
    if (b_8 (false)) return 1 ;
    else
    if (a_18 (false)) return 4 ;
    else
    if (c_7 (false)) return 8 ;
    else
    if (d_7 (false)) return 2 ;
    return 0 ;
  }

  
  /**
   * A key of 0 or more tests that bit of d_5, and a negative key tests bit -key of e_4. For
   * example, key 3 tests mask 8.
   */
  private static boolean d_3 (int key)
  {
    return
      key >= 0
        ? (d_5 & (1L << key)) > 0
        : (e_4 & (1L << -key)) > 0 ;
  }


	private static boolean e_3(int bit) {
		if ((b_8 & (1L << bit)) > 0L) {
			return true;
		}
		return false;
	}


	private static void g_4(int bit) {
		b_8 &= ~(1L << bit);
	}


	private static void r() {
		d_5 = 0L;
		e_4 = 0L;
	}


	static final int b_4(int time, int unused) {
		int now = a_27.r();
		int pressTime = A;
		int releaseTime = B;
		if (time == pressTime && (pressTime < releaseTime || now - pressTime < 800))
			return -pressTime;
		return pressTime;
	}


	static final void h_3(int keyCode) {
		synchronized (a_4) {
			C = P;
			// Returns after C is updated, so a zero code still marks a press for i_3.
			if (keyCode == 0)
				return;
			A = a_27.r();
			if (keyCode >= 0 && keyCode <= 63) {
				d_5 |= 1L << keyCode;
				f_5 &= ~(1L << keyCode);
			} else if (keyCode < 0 && keyCode >= -63) {
				e_4 |= 1L << -keyCode;
				g_6 &= ~(1L << -keyCode);
			}
			boolean handled;
			if (l_3()) {
				if (keyCode == -6) { // LSK
					x();
				}
				handled = true;
			} else if (keyCode == -6) { // LSK
				handled = g_6(0) ? true : g_6(5);
			} else if (keyCode == -7) { // RSK
				handled = g_6(1) ? true : g_6(3);
			} else if (keyCode == 0) {
				handled = g_6(3);
			} else {
				handled = false;
			}
			if (handled) {
				return;
			}
			int gameAction;
			// Action 8 from the canvas is dropped, so only keys accepted by p_3 produce action 8.
			if ((gameAction = getGameAction(keyCode)) == 8)
				gameAction = 0;
			if (p_3(keyCode))
				gameAction = 8;
			if (gameAction != 0) {
				b_8 |= 1L << gameAction;
				c_6 &= ~(1L << gameAction);
			}

			if (keyCode == 42) {
				z = 0;
			} else if (keyCode == 35) {
				if (Q_2) {
					boolean cheat = true;
					switch (z) {
					case 30310:
						S = 69;
						break;
					case 17219:
						S = 71;
						break;
					case 29303:
						if (a_3.F_2) {
							a_3.q_3(a_3.o_5());
							at = a_3.o_5();
						}
						S = 70;
						break;
					case 13921:
					case 13922:
					case 13923:
					case 13924:
						// Passes the low hex digit of z, 1 to 4.
						a_3.r_2(z & 0x0f);
						break;
					case 18022:
						a_3.A_3 = !a_3.A_3;
						break;
					case 10018:
						a_3.aD = 65535;
						break;
					case 18035:
						a_3.z_3 = !a_3.z_3;
						// falls through: this code is not counted as a cheat
					default:
						cheat = false;
						break;
					}
					// Once set, R_2 stays set, and it is saved with the record.
					R_2 |= cheat;
				}
				if (z == 2168) {
					if (a_2 == null) {
						a_2 = new byte[2048];
					} else {
						a_2 = null;
					}
					h = a_27.r();
				}
				if (z == 1927 && c_7 != null)
					m();
				if (z == 872)
					q();
				z = -1;
			} else if (keyCode >= 48 && keyCode <= 57)
				z = (z <<= 4) | keyCode - 48;
			if (n_2())
				return;
			if (gameAction != 0 && ((gameAction == 8 && h_5(5)) || (gameAction == -8 && h_5(4)) || i_4(-gameAction))) {
				return;
			}
			i_4(63);
		}
	}


	static final void i_3(int keyCode) {
		synchronized (a_4) {
			if (keyCode == 0)
				return;
			B = a_27.r();
			int gameAction;
			// C holds P from the last press. If P has moved on, the held bit is cleared at once.
			// Otherwise the held bit stays and the released bit is set, so a press and release
			// between two P updates still shows as pressed.
			if (P > C) {
				if (keyCode >= 0 && keyCode <= 63) {
					d_5 &= ~(1L << keyCode);
				} else if (keyCode < 0 && keyCode >= -63) {
					e_4 &= ~(1L << -keyCode);
				}
			} else {
				if (keyCode >= 0 && keyCode <= 63) {
					f_5 |= 1L << keyCode;
				} else if (keyCode < 0 && keyCode >= -63) {
					g_6 |= 1L << -keyCode;
				}
			}
			if ((gameAction = getGameAction(keyCode)) == 8)
				gameAction = 0;
			if (p_3(keyCode))
				gameAction = 8;
			if (gameAction != 0) {
				if (P > C) {
					b_8 &= ~(1L << gameAction);
				} else {
					c_6 |= 1L << gameAction;
				}
			}
		}
	}


	private static int getGameAction(int keyCode) {
		int action;

		if (keyCode == 0) {
			return 8;
		}

		switch (keyCode) {
		case -6: // SoftKey 1 (Left)
			action = 0;
			break;

		case -7: // SoftKey 2 (Right)
			action = 0;
			break;

		default:
			action = ((Canvas) a).getGameAction(keyCode);
			break;
		}

		return action;
	}

	
	private static void b(String name) {
		try {
			RecordStore store;
			if ((store = RecordStore.openRecordStore(name, false)) == null) {
				a_3.a(name);
				return;
			}
			if (store.getNumRecords() == 0) {
				store.closeRecordStore();
				a_3.a(name);
				return;
			}
			store.getRecord(1, b_4, 0);
			byte[] data = b_4;
			int pos = 0;
			// The layout must match c(String): flag, c[1], c[0], R_2, then when the flag is set
			// aD(4), aC(1), aE(2), aF(4), aG(4), B_3, D_2 and 16 four-byte B_2 values, 85 bytes
			// after the header. A missing, empty or unreadable store falls back to a_3.a(name).
			if (name.equals("indila")) {
				E = data[pos++];
			} else {
				a_3.y_3 = a(data, pos++);
				c(data[pos++], 1);
				c(data[pos++], 0);
				R_2 = a(data, pos++);
				a_3.H();
				if (a_3.y_3) {
					a_3.aD = a_13(data, pos);
					pos += 4;
					// A single signed byte, so saved values above 127 come back negative.
					a_3.aC = data[pos++];
					// A sign-extended short, so only -32768..32767 round-trips.
					a_3.aE = a_14(data, pos);
					pos += 2;
					a_3.aF = a_13(data, pos);
					pos += 4;
					a_3.aG = a_13(data, pos);
					pos += 4;
					B_3 = a(data, pos++);
					D_2 = a(data, pos++);
					for (int i = 0; i < 16; i++) {
						a_3.B_2[i] = a_13(data, pos);
						pos += 4;
					}
				} else {
					a_3.a(false, true);
				}
			}
			store.closeRecordStore();
		} catch (Exception e) {
			a_3.a(name);
		}
	}

	
	private static void c(String name) {
		try {
			byte[] data = b_4;
			int pos = 0;
			if (name.equals("indila")) {
				data[pos++] = (byte) E;
			} else {
				pos = a(data, pos, a_3.y_3);
				pos = a(data, pos, c[1]);
				pos = a(data, pos, c[0]);
				pos = a(data, pos, R_2);
				if (a_3.y_3) {
					pos = b(data, pos, a_3.aD);
					pos = a(data, pos, a_3.aC);
					data[pos++] = (byte) (a_3.aE >> 8);
					data[pos++] = (byte) a_3.aE;
					pos = b(data, pos, a_3.aF);
					pos = b(data, pos, a_3.aG);
					// C_2 makes B_3 permanently true in the saved data.
					if (C_2) {
						B_3 = true;
					}
					pos = a(data, pos, B_3);
					pos = a(data, pos, D_2);
					for (int i = 0; i < 16; i++) {
						pos = b(data, pos, a_3.B_2[i]);
					}
				}
			}
			RecordStore store;
			if ((store = RecordStore.openRecordStore(name, true)).getNumRecords() == 0) {
				store.addRecord(b_4, 0, pos);
			} else {
				store.setRecord(1, b_4, 0, pos);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			
		}
	}


	private static boolean a(byte[] data, int pos) {
		if (data[pos] != 0) {
			return true;
		}
		return false;
	}


	private static int a_13(byte[] data, int pos) {
		return (data[pos] << 24) | ((data[pos + 1] & 0xFF) << 16) | ((data[pos + 2] & 0xFF) << 8) | (data[pos + 3] & 0xFF);
	}


	private static short a_14(byte[] data, int pos) {
		return (short) ((data[pos] << 8) | (data[pos + 1] & 0xFF));
	}


	private static int a(byte[] data, int pos, boolean flag) {
		data[pos++] = (byte) (flag ? 1 : 0);
		return pos;
	}


	private static int a(byte[] data, int pos, int value) {
		data[pos++] = (byte) value;
		return pos;
	}


	private static int b(byte[] data, int pos, int value) {
		data[pos++] = (byte) (value >> 24);
		data[pos++] = (byte) (value >> 16);
		data[pos++] = (byte) (value >> 8);
		data[pos++] = (byte) value;
		return pos;
	}


	private static int b_5(int table, int row, int column) {
		// Row-major lookup: j_3 holds the column count of each table.
		return a_20[table][row * j_3[table] + column];
	}


	private static void s() {
		a_9("/db");
		int pos = 3;
		// Table and column counts are signed bytes, so a count above 127 becomes negative and the
		// array allocation fails.
		int tableCount = b_4[pos++];
		a_20 = new int[tableCount][];
		j_3 = new int[tableCount];
		for (int table = 0; table < tableCount; table++) {
			int len = b_4[pos++];
			byte[] info = new byte[len];
			for (int i = 0; i < len; i++) {
				info[i] = b_4[pos++];
			}
			// Row count is an unsigned big-endian 16-bit value, and values are stored row-major.
			int rows = ((b_4[pos++] & 0xFF) << 8) | (b_4[pos++] & 0xFF);
			int[] values = new int[rows * len];
			int pos2 = 0;
			for (int row = 0; row < rows; row++) {
				for (int i = 0; i < len; i++) {
					int val = 0;
					// the first byte keeps its sign, the following ones are unsigned
					for (int byteIdx = 0; byteIdx < info[i]; byteIdx++) {
						val <<= 8;
						int bVal = b_4[pos++];
						if (byteIdx > 0) {
							bVal &= 0xff;
						}
						val |= bVal;
					}
					values[pos2++] = val;
				}
			}
			a_20[table] = values;
			j_3[table] = len;
		}
	}


	/**
	 * 12-bit fixed point, 4096 = 1.0. For example c_4(8192, 6144) = 12288, which is 2 × 1.5 = 3.
	 */
	private static int c_4(int a, int b) {
		return (int) (((long) a * b) >> 12);
	}


	/**
	 * Throws ArithmeticException when b is 0.
	 */
	private static int d_4(int a, int b) {
		return (int) (((long) a << 12) / b);
	}


	// square root in 12-bit fixed point
	private static int m(int n) {
		long root = 0;
		long n23 = ((long) n) << 12;
		long bit = 1 << 10;
		bit <<= 32;
		while (bit != 0) {
			long root2 = root + bit;
			root >>= 1;
			if (root2 <= n23) {
				n23 -= root2;
				root += bit;
			}
			bit >>= 2;
		}
		return (int) root;
	}


	// cubic polynomial approximation in 12-bit fixed point
	private static int n(int x) {
		return -((65519 * (x * (x * x >> 12) >> 12) >> 12) - (x * 327664 >> 12)) >> 12;
	}


	private static Image a_15(String resource) {
		try {
			Image img = Image.createImage(resource);
			return img;
		} catch (Exception e) {
			return null;
		}
	}


	private static final boolean a(int[] dst, byte[] data, int w, int h, byte[] pal, byte[] alphaTable, int flags) {
		boolean isTransposed;
		int alphaCount = 0;
		// The first four bytes give how many indices have an explicit alpha, and those alphas
		// start at offset 8. Index 0 is transparent unless the table covers it.
		if (alphaTable != null) {
			alphaCount = (alphaTable[0] & 0xFF) << 24 | (alphaTable[1] & 0xFF) << 16 | (alphaTable[2] & 0xFF) << 8
					| alphaTable[3] & 0xFF;
		}
		// Only the loop bounds swap. dst is still filled in source order.
		isTransposed = (flags & 3) == 1 || (flags & 3) == 3;
		int rowStride = isTransposed ? h : w;
		int colCnt = isTransposed ? w : h;
		for (int row = 0; row < colCnt; row++) {
			for (int col = 0; col < rowStride; col++) {
				int idx = data[row * rowStride + col] & 0xFF;
				int alpha;
				if (idx < alphaCount) {
					alpha = (alphaTable[idx + 8] & 0xFF) << 24;
				} else if (idx == 0) {
					alpha = 0;
				} else {
					alpha = 0xFF000000;
				}
				dst[row * rowStride + col] = alpha | (pal[idx * 3] & 0xFF) << 16 | (pal[idx * 3 + 1] & 0xFF) << 8
						| pal[idx * 3 + 2] & 0xFF;
			}
		}
		return isTransposed;
	}


	/**
	 * offset, x and y are not used. Pixels are always read from (0,0) into the array from index 0.
	 */
	private static void a(Image img, int[] pixels, int offset, int scanLength, int x, int y, int width, int height) {
		Graphics g = img.getGraphics();
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
		// 8888: ARGB int format
		dg.getPixels(pixels, 0, scanLength, 0, 0, width, height, 8888);
	}


	private static void a(Graphics g, int argb) {
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
		dg.setARGBColor(argb);
	}

	
	private static void j_3(int index) {
		// The first selection only stores the choice. Later ones also call p() and k() and drop
		// the 134 cached strings.
		boolean initial = c_7 == null;
		k_3(index);
		c("indila");
		if (!initial) {
			p();
			k();
			for (int i = 0; i < 134; i++) {
				a_12[i] = null;
			}
			System.gc();
		}
	}

	
	private static String b_6(int index) {
		String code = a(d_6, index, ',');
		String locales = "en,pl,cs,tr,ru";
		String names = "English,Polski,Čeština,Türkçe,Русский";
		return a(names, a(locales, code), ',');
	}


	private static int a(String list, String item) {
		int count = b_7(list);
		for (int i = 0; i < count; i++) {
			String current = a(list, i, ',');
			if (current.equals(item)) {
				return i;
			}
		}
		return -1;
	}


	/**
	 * Counts commas not at index 0, plus one, so "en,pl,cs,tr,ru" gives 5.
	 */
	private static int b_7(String s) {
		int count = 0;
		int pos = -1;
		do {
			pos = s.indexOf(",", pos + 1);
			if (pos != 0) {
				count++;
			}
		} while (pos != -1);
		return count;
	}


	/**
	 * Wraps by one step only: -1 becomes D - 1, and D becomes 0.
	 */
	private static void k_3(int index) {
		if (index < 0) {
			index = D - 1;
		}
		if (index >= D) {
			index = 0;
		}
		E = index;
		c_7 = a(d_6, E, ',');
	}


	private static void a(Graphics g) {
		F = g.getClipX();
		G = g.getClipY();
		H = g.getClipWidth();
		I = g.getClipHeight();
	}


	private static void b(Graphics g) {
		b(g, F, G, H, I);
	}


	private static void b(Graphics g, int x, int y, int w, int h) {
		g.setClip(x, y, w, h);
	}


	private static void c(Graphics g, int x, int y, int w, int h) {
		g.clipRect(x, y, w, h);
	}


	private static void d(Graphics g, int x1, int y1, int x2, int y2) {
		g.drawLine(x1, y1, x2, y2);
	}


	private static void e(Graphics g, int x, int y, int w, int h) {
		g.drawRect(x, y, w, h);
	}


	private static void f(Graphics g, int x, int y, int w, int h) {
		g.fillRect(x, y, w, h);
	}


	private static void g(Graphics g, int x, int y, int w, int h) {
		g.drawArc(x, y, w, h, 0, 360);
	}


	private static void h(Graphics g, int x, int y, int w, int h) {
		g.fillArc(x, y, w, h, 0, 360);
	}


	private static void b(Graphics g, int x, int y, int len) {
		g.drawLine(0, y, len, y);
	}


	private static int c(int r, int g, int b) {
		return (r << 16) | (g << 8) | b;
	}

	
	/**
	 * Red and blue are blended in one int, with green blended separately. alpha runs 0..256: 0
	 * gives from, and d(0, 0xFFFFFF, 128) = 0x7F7F7F.
	 */
	private static int d(int from, int to, int alpha) {
		return ((from & 0xff00ff) + (((to & 0xff00ff) - (from & 0xff00ff)) * alpha >> 8)) & 0xff00ff | ((from & 0x00ff00) + (((to & 0x00ff00) - (from & 0x00ff00)) * alpha >> 8)) & 0x00ff00;
	}


	// scales by a fixed factor of 255; the second argument is not used
	private static int e(int color, int alpha) {
		return ((color & 0xff00ff) * 255 & ~0xff00ff | (color & 0x00ff00) * 255 & 0xff0000) >>> 8;
	}


	/**
	 * The low bit of each channel is dropped so sums cannot carry into the next channel, and a
	 * carry out of a channel fills that channel with 0xFF.
	 */
	private static int f(int a, int b) {
		int sum = (a & 0xfefefe) + (b & 0xfefefe);
		int spill = sum & 0x01010100;
		return sum | (spill - (spill >> 8));
	}


	private static g a() {
		int raw;
		// The low byte must be 1. Bits 8 to 15 then index a_23.
		if (((raw = b_5(0, R, 2)) & 0xff) != 1)
			return null;
		return a_23[(raw >> 8) & 0xff];
	}


	private static void a(g action, int index, long target, int mode, int type, int value) {
		action.a(target, 1, 0, value);
		a_23[index] = action;
	}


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
               y += height - total + lineHeight;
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
         while (pos < length && ((c = text.charAt(pos)) == ' ' || c == '\t')) {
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


	// enter the node linked from `from`; false when it has no link
	private static boolean g_6(int from) {
		int i;
		// -128 marks a node with no outgoing link, so nothing is entered.
		if ((i = m_2[from]) == -128) {
			return false;
		}
		i_4(i);
		return true;
	}


	// n-th link target; -128 when out of range
	private static int o(int n) {
		// Only the first T entries of n_2 are valid; any n from T upward yields -128.
		if (T <= n) {
			return -128;
		}
		return n_2[n];
	}


	// raise the re-render flags
	static final void d(boolean all) {
		l_3 = true;
		// The full-render flag only accumulates, so a later partial request never clears an
		// earlier full one.
		m_3 = m_3 || all;
	}


	static final boolean m_2() {
		return n_3 || l_3();
	}


	private static final void a(int node, boolean undo) {
		// Captures the node being left before R is overwritten further down.
		int from = R;
		// update the parent table entry of the new node
		if (!undo) {
			// A zero entry means the node has no parent yet, so the node being left becomes its
			// parent. Otherwise the node is being revisited, and entries from `from` up to it, or
			// up to root 0, are cleared.
			if (o_3[node] == 0) {
				o_3[node] = from;
			} else {
				// walk the relink chain upward, clearing entries
				for (int n = from; n != node && n != 0;) {
					int par;
					par = o_3[n];
					o_3[n] = 0;
					n = par;
				}
			}
		} else {
			o_3[from] = 0;
		}
		// r_2 stays true for the whole transition and is cleared at the end.
		r_2 = true;
		int n2 = b_5(0, R, 0);
		// The top byte goes to m_3 only once, guarded by o_2, which is reset when the new node is
		// committed.
		if (!o_2) {
			m_3(n2 >>> 24);
			o_2 = true;
		}
		m_3(n2 >> 8 & 0xFF);
		// drop the previous group / item list
		if (a_28 != null) {
			g.aj();
		}
		a_28 = null;
		X = 0;
		Y = 0;
		C();
		// reset the page fields
		B = 0;
		A = 0;
		// commit the new current node
		R = node;
		o_2 = false;
		p_2 = false;
		q_2 = false;
		m_3(b_5(0, R, 0) >> 16 & 0xFF);
		// The items go in first, so a list's count is known when its selection is clamped below.
		B();
		int flags;
		if ((flags = b_5(0, R, 2) & 0xFF) == 1) {
			// leaf: compose its content string
			g grp = a_28 = a();
			String s = null;
			int mode;
			if ((mode = b_5(0, R, 2) >> 16 & 0xFF) == 0) {
				switch (R) {
				case 10:
					s = getString(a_3.s_2() && !a_3.F_2 && !U_2 ? 80 : 81);
					break;
				case 3:
					s = getString(13);
					break;
				case 12:
					s = getString(70 + K);
					break;
				case 70:
					s = getString(87 + a_3.aC - 1);
					break;
				case 18:
					s = getString(70 + K);
					break;
				case 45:
					s = getString(a_3.aK);
					break;
				case 63:
					s = getString(a_3.aK);
					break;
				case 35:
					d(getString(W_2 ? 108 : 107));
					a(a_29, 0, h_6);
					s = a_29.toString();
					break;
				case 77:
					d(getString(V_2 ? 108 : 107));
					a(a_29, 0, f_7);
					s = a_29.toString();
					break;
				case 55:
					s = getString(133);
					break;
				case 76:
					s = getString(132);
					break;
				case 74: {
					String text = getString(76);
					text = text + "||";
					text = text + getString(77);
					s = text;
					break;
				}
				case 66: {
					d(getString(a_3.aC + 1 == 4 ? 98 : 97));
					a(a_29, 0, d_8(a_3.aF));
					// String 99 is appended only for the alternate heading (aC+1 == 4), and only
					// when aF is below a non-zero aG.
					if (a_3.aC + 1 == 4 && a_3.aG != 0 && a_3.aF < a_3.aG) {
						a_29.append(getString(99));

					}
					s = a_29.toString();
					break;
				}
				case 48: { // status summary string
					a_29.setLength(0);
					if (a_3.t_2()) {
						a_29.append(getString(100));
						a(a_29, 0, Integer.toString(bd));
						a(a_29, 1, Integer.toString(bc));
						if (!U_2) {
							if (u_3) {
								a_29.append(getString(101));
							}
							if (L_2) {
								a_29.append(getString(113));
							}
							if (a_3.z(M) == a_3.A(M)) {
								a_29.append("||");
								a_29.append(a_3.i_6);
							}
						}
					} else {
						d(getString(97));
						a(a_29, 0, d_8(a_3.aF));
					}
					s = a_29.toString();
					break;
				}
				case 71:
					s = getString(15);
					break;
				case 49:
					s = getString(15);
					break;
				case 80: // application name and version
					d(getString(93));

					a(a_29, 0, a_3.getAppProperty("MIDlet-Name"));
					a(a_29, 1, a_3.getAppProperty("MIDlet-Version"));
					s = a_29.toString();
					break;
				case 54: {
					if (a_3.v_2()) {
						int end = a_3.A(M);
						int start = a_3.z(M);
						// A start of 0, or start and end differing, gives string 111.
						if (start == 0 || end != start) {
							s = getString(111);
						} else {
							d(getString(112));
							a(a_29, 0, getString(114 + (M)));
							s = a_29.toString();
						}
					} else {
						s = getString(110);
					}
					break;
				}
				default:
					s = null;
					break;
				}
			} else {
				// A non-zero mode selects string mode+69; for example, mode 3 gives string 72.
				s = getString(mode + 69);
			}
			grp.j(s);
		} else if (flags == 2) {
			X = e();
			Y = d();
			if (Y >= X) {
				// Clamps the selection to the last item; for example, X=5 and Y=7 give Y=4.
				l_2(Y = X - 1);
			}
		}
		a_27.ah();
		U = a_27.r();
		if (k_4(p(62) & 0xff)) {
			int extra;
			// The unsigned shift keeps extra non-negative; for example, U=100 and extra=30 give
			// V=130.
			if ((extra = b_5(0, R, 1) >>> 16) > 0) {
				V = U + extra;
			} else {
				V = Integer.MAX_VALUE;
			}
		}
		r_2 = false;
		// changed to a different node => full re-render
		d(node != from);
	}


	// if the node has an outgoing link, follow it and run cleanup;
	// returns whether a transition was started
	private static final boolean h_5(int node) {
		if (m_2[node] != -128) {
			g_6(node);
			// r() runs only when a link was actually followed.
			r();
			return true;
		}
		return false;
	}


	// activate the queued node, if any
	private static boolean n_2() {
		if (S != -1) {
			return i_4(S);
		}
		return false;
	}


	// activate node `next`; returns false when the activation is rejected
	// or moved to another node
	private static boolean i_4(int next) {
		// The queued node is consumed even when the activation below is rejected.
		S = -1;
		// If the current group's t() already reports `next`, the transition is skipped and only
		// ai() and z() run.
		if (a_28 == null || a_28.t() != next) {
			int k;
			int old = R;
			if (!k_4((k = p(next)) & 0xff)) {
				return false;
			}
			m_3(k >> 8 & 0xFF);
			// m_3 can move the current node; in that case false is returned.
			if (old != R) {
				return false;
			}
			return j_4(k >> 16);
		}
		a_28.ai();
		z();
		return true;
	}


	// Runs one numbered game command.
	private static final void m_3(int command) {
		switch (command) {
		case 1: {
			AppTHQindi app = AppTHQindi.a_3;
			app.h(app.bE, 4);
			return;
		}
		case 2: {
			AppTHQindi.a_3.H();
			return;
		}
		case 3:
			b_9 = null;
			return;
		case 4: {
			j_3(E);
			return;
		}
		case 5: {
			int step = f_3(c());
			if (step != 0) {
				k_3(E + step);
				r();
				b_8 = 0L;
				d(true);
			}
			return;
		}
		case 6: {
			AppTHQindi app = AppTHQindi.a_3;
			ac = 0;
			app.b_16.start();
			app.bo = 1;
			r();
			b_8 = 0L;
			return;
		}
		case 7: {
			AppTHQindi.a_3.f_7(true);
			return;
		}
		case 8: {
			AppTHQindi.a_3.e_6(true);
			return;
		}
		case 9: {
			D();
			a(4, 100, 0);
			return;
		}
		case 10: {
			D();
			a(5, 100, 0);
			return;
		}
		case 11: {
			AppTHQindi.a_3.f_7(false);
			return;
		}
		case 12: {
			AppTHQindi.a_3.e_6(false);
			return;
		}
		case 13: {
			AppTHQindi app = AppTHQindi.a_3;
			app.b_16.ah();
			ac++;
			// This runs on the first tick only; the break skips the rest of the tick, including
			// the spawn step.
			if (!app.F_2 && ac == 1 && app.o_5() == 0 && app.aC == 0) {
				app.aL = -1;
				app.aK = 82;
				S = 66;
				break;
			}
			// aI 0..3 selects aK 83..86.
			if (app.s_2() && ac == 1 && app.F_2 && app.aI < 4) {
				app.aL = -1;
				app.aK = 83 + app.aI;
				S = 66;
				break;
			}
			if (app.F_2) {
				if (bb == 0) {
					int dir = a(false);
					if (app.c_12 == 4) {
						dir = 0;
					}
					// Multiplication binds before the shift, so vertical input is (f_3(dir) *
					// 2000) >> 1, e.g. 1 gives 1000.
					int moveX = e_2(dir) * 2000;
					int moveY = f_3(dir) * 2000 >> 1;
					app.I_2 = app.p_4();
					if (moveY == 0) {
						app.H_2 = true;
					}
					int facing = app.G_2 ? 1 : -1;
					int stopped = 0;
					if (app.b_14 == 2) {
						if (app.c_12 != 4) {
							if (app.a_31 == 1) {
								app.aS = facing * 2000 * 5;
							}
							if (app.a_31 == 2) {
								app.aS = facing * 2000 * 7;
							}
						}
						if (moveY < 0 && !app.I_2) {
							app.b_14 = 1;
							if (app.a_31 == 2) {
								app.aT = moveY * 33;
							} else {
								app.aT = moveY * 22;
							}
							app.a_31 = 1;
							app.aS = facing * 2000 * 7;
							app.a((byte) 3);
							b(13, 100);
						} else if (app.a_31 == 1) {
							if (moveX > 0) {
								int limit = app.aV + r(AppTHQindi.i >> 1);
								// Pushing against the facing direction only has effect within r(i
								// >> 1) of aV, and then cancels aS and marks the tick as stopped.
								if (app.G_2 || !app.G_2 && app.aM < limit) {
									app.aS += moveX * 3;
									if (!app.G_2) {
										app.aS = 0;
										stopped = 1;
									}
								}
							} else if (moveX < 0) {
								int limit = app.aV - r(AppTHQindi.i >> 1);
								if (!app.G_2 || app.G_2 && app.aM > limit) {
									app.aS += moveX * 3;
									if (app.G_2) {
										app.aS = 0;
										stopped = 1;
									}
								}
							}
						}
					} else {
						app.aW += 64000;
					}
					if (moveY > 0 && app.H_2) {
						if (app.b_14 == 2) {
							// Operators group as (aZ - ba) >> 1. This matches the offsets at 345,
							// which place aN half of aZ or ba above the floor, so switching a_31
							// from 1 to 2 keeps the bottom edge where it was.
							app.aN += aZ - ba >> 1;
						}
						app.aU = 12;
						app.a_31 = 2;
						app.b_14 = 1;
						app.H_2 = false;
						app.a((byte) 2);
					}
					if (app.aU > 0) {
						app.aU--;
					}
					if (app.aU == 0 && app.a_31 == 2 && app.b_14 == 2 && !app.I_2) {
						app.a_31 = 1;
						// This reverses the shift applied at 287 when a_31 goes back to 1.
						app.aN -= aZ - ba >> 1;
						app.a((byte) 1);
					}
					app.aN += app.aT;
					if (app.aT < 0 && app.e(true) && app.b_14 == 1) {
						if (app.aT < 0) {
							// This reads as (-aT) >> 1: upward speed on hitting the ceiling
							// becomes downward speed of half the size, e.g. -8000 gives 4000.
							app.aT = -app.aT >> 1;
						}
						// Snaps aN just below ceiling tile aP, using the same half-extent as the
						// floor snap.
						app.aN = (app.aP + 1) * r(24) + (app.a_31 == 1 ? aZ >> 1 : ba >> 1);
					}
					app.aT += 3000;
					app.aM += app.aS;
					boolean hitLeft = app.f(true);
					boolean hitRight = app.f(false);
					if (hitLeft && app.aS < 0) {
						// The extra 1 unit past the tile edge keeps f() from reporting the same
						// wall again next tick.
						app.aM = app.aQ * r(24) + (aY >> 1) + 1;
						if (app.c_12 == 1) {
							app.a((byte) 0);
						}
					}
					if (hitRight && app.aS > 0) {
						app.aM = app.aQ * r(24) - (aY >> 1) - 1;
						if (app.c_12 == 1) {
							app.a((byte) 0);
						}
					}
					int hitWall = !hitLeft && !hitRight ? 0 : 1;
					if (hitWall == 0 && app.c_12 == 0 && stopped == 0) {
						app.a((byte) 1);
					}
					if (app.c_12 == 1 && stopped != 0) {
						app.a((byte) 0);
					}
					if (app.aT > 0) {
						if (app.e(false)) {
							if (app.b_14 != 2 && app.a_31 != 2) {
								b(14, 100);
							}
							// This reads as ((ac - aX) & 1), so while a_31 is 2 the landing effect
							// is drawn only on alternate ticks.
							if (app.b_14 != 2 && (app.a_31 != 2 || (ac - app.aX & 1) == 0)) {
								d(app.aM, app.aN + (aZ >> 1) - (aZ >> 4) - (app.a_31 == 2 ? aZ >> 2 : 0),
										192 + c_3(64), 3);
							}
							app.b_14 = 2;
							app.aT = 0;
							app.aS = 0;
							app.aN = app.aR * r(24) - (app.a_31 == 1 ? aZ >> 1 : ba >> 1);
							if (app.c_12 == 3) {
								app.a((byte) 1);
							}
						} else {
							if (app.b_14 == 2 && app.a_31 != 2) {
								app.a((byte) 3);
							}
							app.b_14 = 1;
						}
					}
					app.O();
					app.aW -= c_4(app.aW, 2048);
					c(app.aV, app.aN + app.aW, 64, 64);
				}
			} else {
				int dir = a(false);
				// O_2 is rearmed only while o_4() reports false, so each shot needs the button
				// released first; M_2 then blocks further shots until it is cleared here at 368 or
				// 545.
				if (!o_4()) {
					O_2 = true;
				}
				if (app.c_12 == 4) {
					dir = 0;
					O_2 = false;
					M_2 = false;
				}
				int moveX = e_2(dir) * 2400;
				int moveY = f_3(dir) * 2400 >> 1;
				app.I_2 = app.p_4();
				if (moveY == 0) {
					app.H_2 = true;
				}
				if (moveX == 0) {
					N_2 = false;
				}
				int lookY = 0;
				if (app.b_14 == 2) {
					int turned = 0;
					if (moveX != 0 && !M_2) {
						if (moveX > 0) {
							app.G_2 = true;
						} else {
							app.G_2 = false;
						}
						if (app.a_31 == 2) {
							app.aN -= bf - bg >> 1;
						}
						app.a_31 = 1;
						app.aS = moveX << 2;
						app.a((byte) 1);
						turned = 1;
					} else if (app.a_31 != 2 && !M_2) {
						app.a((byte) 0);
					}
					if (moveY > 0 && turned == 0 && !M_2) {
						if (app.a_31 == 1) {
							app.aN += bf - bg >> 1;
						}
						app.aU = 10;
						app.a_31 = 2;
						app.H_2 = false;
						bh = -1;
						app.a((byte) 2);
					}
					if (moveY < 0 && app.a_31 == 2) {
						app.a_31 = 1;
						app.a((byte) 0);
						app.H_2 = false;
					}
				}
				int anchor;
				// H_2 becomes true only once vertical input returns to zero, so holding up after
				// another action does not immediately attach.
				if (moveY < 0 && !M_2 && app.a_31 != 2 && app.b_14 != 3 && app.H_2
						&& (anchor = app.b_9(true)) != -1) {
					g_4(2);
					g_4(5);
					bh = anchor;
					bm = c(a(bj - q_3[anchor], bk - r_3[anchor]));
					app.a_31 = 1;
					app.a((byte) 6);
					bi = 0;
					N_2 = true;
					bl = 1023;
					app.aS = 0;
					app.aT >>= 1;
					if (app.b_14 == 1) {
						bn = 0;
					} else {
						bn = 10;
					}
					app.b_14 = 3;
					b(7, 100);
				}
				if (app.b_14 == 3) {
					// bl starts at 1023 and loses 200 per tick, the first decrement on the attach
					// tick itself, so it goes negative on the sixth decrement (23 to -177), and
					// only then does the pull start.
					bl -= 200;
					pull: {
						if (bh != -1) {
							if (bl < 0) {
								if (bi == 0) {
									int dx = q_3[bh] - bj;
									int dy = r_3[bh] - bk;
									// bi was zeroed on attach, so the rest length is measured
									// once, on the first pull tick, from the current distance to
									// the anchor.
									bi = m(c_4(dx, dx) + c_4(dy, dy));
								}
								// bn is 10 when the attach happened from a non-airborne state and
								// 0 otherwise; while it counts down, the rope reels in 6000 per
								// tick regardless of input.
								if (bn > 0) {
									bi -= 6000;
									bn--;
									P_2 = true;
								} else {
									if (moveY < 0 && bi > 35000) {
										P_2 = true;
										bi -= 6000;
									} else {
										P_2 = false;
									}
									if (moveY > 0) {
										app.b_14 = 1;
										bh = -1;
										app.a((byte) 9);
										break pull;
									}
								}
								// The rope never shortens below 35000, both from bn reeling and
								// from pressing up.
								if (bi < 35000) {
									bi = 35000;
								}
								int dx = q_3[bh] - bj;
								int dy = r_3[bh] - bk;
								int dist = m(c_4(dx, dx) + c_4(dy, dy));
								// dist is passed as the divisor argument to d_4, so it is forced
								// to at least 1.
								if (dist == 0) {
									dist = 1;
								}
								int force = d_4(dist - bi, dist) << 8 >> 10;
								int pushX = c_4(dx, force);
								int pushY = c_4(dy, force);
								app.aS += pushX;
								app.aT += pushY;
								app.aS -= c_4(app.aS, 256);
								app.aT -= c_4(app.aT, 1024);
								app.aT += 3000;
							} else {
								bm = c(a(bj - q_3[bh], bk - r_3[bh]));
							}
						}
					}
					// N_2 is set on attach and cleared only when horizontal input is zero, so a
					// sideways release needs the horizontal key let go and pressed again.
					if (bh != -1 && !N_2) {
						if (moveX > 0) {
							app.b_14 = 1;
							app.aS = 12000;
							app.aT = -6000;
							bh = -1;
							app.G_2 = true;
							app.a((byte) 9);
							g_4(1);
						} else if (moveX < 0) {
							app.b_14 = 1;
							app.aS = -12000;
							app.aT = -6000;
							bh = -1;
							app.G_2 = false;
							app.a((byte) 9);
							g_4(1);
						}
					}
				}
				if (o_4() && app.b_14 == 2 && !M_2 && O_2) {
					if (app.a_31 == 2) {
						app.aN -= bf - bg >> 1;
					}
					app.a_31 = 1;
					int shot = a((byte) 8, app.aM, app.aN - 30000);
					if (shot != -1) {
						s_3[shot] = app.G_2 ? 50000 : -50000;
						t_2[shot] = 4;
						M_2 = true;
						app.a((byte) 5);
					}
					O_2 = false;
					b(7, 100);
				}
				app.aM += app.aS;
				app.aN += app.aT;
				if (app.b_14 != 3) {
					app.aT += 3000;
				}
				if (app.aS < 0 && app.f(true)) {
					app.aM = app.aQ * r(24) + (aY >> 1) + 1;
				}
				if (app.aS > 0 && app.f(false)) {
					app.aM = app.aQ * r(24) - (aY >> 1) - 1;
				}
				// While attached, landing is tested only once the forced reel (bn) has run out.
				if (app.aT > 0 && (app.b_14 != 3 || bn == 0)) {
					if (app.e(false)) {
						if (app.b_14 == 1) {
							d(app.aM, app.aN + (bf >> 1) - (bf >> 4), 256, 5);
							b(14, 100);
						}
						app.b_14 = 2;
						bh = -1;
						app.aT = 0;
						app.aS = 0;
						app.aN = app.aR * r(24) - (app.a_31 == 1 ? bf >> 1 : bg >> 1);
					} else {
						if (app.b_14 == 2) {
							M_2 = false;
							// On walking off a ledge, horizontal speed is quartered.
							app.aS >>= 2;
							app.a((byte) 9);
						}
						if (app.b_14 != 3) {
							app.b_14 = 1;
						}
					}
				}
				app.Q();
				app.O();
				int lookX = app.G_2 ? 100000 : -100000;
				if (app.b_14 == 3) {
					lookX = 0;
				}
				if (app.a_31 == 2) {
					lookY = 100000;
				}
				if (moveY < 0) {
					lookY = -80000;
				}
				c(app.aM + lookX, app.aN + (app.aT << 2) + lookY, 40, 40);
				app.aV = app.aM + lookX;
			}
			if (app.aN - r(160) > aj) {
				app.N();
			}
			// Downward speed is capped at (ad >> 8) * 220.
			if (app.aT > (ad >> 8) * 220) {
				app.aT = (ad >> 8) * 220;
			}
			if (!app.F_2) {
				app.P();
			} else {
				app.P();
				int step = app.G_2 ? 1 : -1;
				// In this mode aV advances 10000 per tick in the facing direction and is kept
				// between aa and ai.
				if (app.b_14 != 0 && bb == 0 && (app.b_14 != 1 || app.aS != 0)) {
					app.aV += step * 10000;
					app.aV = a_8(app.aV, aa, ai);
				}
				int margin = r(48);
				if (bb > 0) {
					bb--;
				}
				if (!J_2) {
					if (app.aM > app.aV - margin) {
						app.aV = app.aM + margin;
					}
					// This turns the player back once past au - 2 columns, or when K_2 is set and
					// bb has run out.
					if (K_2 && bb == 0 || app.aO >= au - 2) {
						app.G_2 = false;
						if (app.aS > 0) {
							app.aS = 0;
						}
					}
				} else if (app.aM < app.aV + margin) {
					app.aV = app.aM - margin;
				}
				if (!app.G_2 && app.aM < ae + margin) {
					J_2 = true;
				}
				// Drifting further than this from aV ends the run through N(), like falling past
				// aj at 569.
				if (abs(app.aM - app.aV) > r(AppTHQindi.i >> 1) + (aY << 1)) {
					app.N();
				}
			}
			// Every third tick, try to place an object on a random visible tile.
			if (ac % 3 == 0) {
				int cols = au;
				int rows = av;
				int left = i_5() / 24;
				int top = j_5() / 24 + 1;
				int lastCol = cols - 1;
				int viewRight = left + 11 - 1;
				int right = lastCol < viewRight ? lastCol : viewRight;
				int lastRow = rows - 1;
				int viewBottom = top + 15 - 1;
				// The bottom row of the view is left out so the tileY + 1 lookup stays inside the
				// map; top starts one row down so tileY - 1 stays inside as well.
				int bottom = (lastRow < viewBottom ? lastRow : viewBottom) - 1;
				int tileX = left + c_3(right - left);
				int tileY = top + c_3(bottom - top);
				int pixelY = tileY * 24 + 12;
				int pixelX = tileX * 24 + 12;
				if (g_7(tileX, tileY) && g_7(tileX, tileY - 1) && o_3(g(tileX, tileY))) {
					if (c_3(20) < 15) {
						if (pixelY < s(app.aN) && !o_3(g(tileX, tileY + 1))) {
							int kind = 2 + c_3(2);
							int slot = a((byte) 23, r(pixelX), r(pixelY));
							if (slot != -1) {
								f_6[slot] = (byte) kind;
								t_2[slot] = p_5();
							}
							break;
						}
					} else {
						int slot;
						if (!o_3(g(tileX, tileY - 1)) && (slot = a((byte) 24, r(pixelX), r(pixelY - 12))) != -1) {
							t_2[slot] = p_5();
						}
					}
				}
			}
			return;
		}
		case 14: {
			AppTHQindi app = AppTHQindi.a_3;
			if (app.s_2()) {
				app.aF += ac;
			}
			// The reading from b_16.r() is saved before stop().
			app.bp = app.b_16.r();
			app.b_16.stop();
			app.bo = 0;
			return;
		}
		case 15: {
			int step = f_3(c());
			if (step != 0) {
				int count = e();
				// Adding count first keeps the index non-negative for step -1, e.g. count 5, index
				// 0, step -1 gives 4.
				l_2((count + d() + step) % count);
				b_8 = 0L;
				r();
				d(true);
				return;
			}
			AppTHQindi.a_3.K();
			return;
		}
		case 16: {
			g ticker = a();
			ticker.h(!ticker.w());
			A();
			return;
		}
		case 17: {
			try {
				// If platformRequest throws, V_2 keeps its previous value.
				V_2 = AppTHQindi.a_3.platformRequest(f_7);
			} catch (Exception e) {
			}
			return;
		}
		case 18: {
			AppTHQindi app = AppTHQindi.a_3;
			app.h(app.bE, 32);
			return;
		}
		case 19: {
			AppTHQindi app = AppTHQindi.a_3;
			app.h(app.bE, 0);
			return;
		}
		case 20: {
			h();
			h_3 = true;
			return;
		}
		case 21: {
			l_2(E);
			return;
		}
		case 22: {
			g ticker = a();
			if (ticker.w() && !g.y()) {
				S = 70;
			}
			try {
				Thread.sleep(10L);
			} catch (InterruptedException e) {
			}
			return;
		}
		case 23: {
			AppTHQindi.a_3.h(1, 1);
			return;
		}
		case 24: {
			AppTHQindi.a_3.h(3, 0);
			return;
		}
		case 25:
			b(true);
			return;
		case 26: {
			AppTHQindi.a_3.aA = 0;
			b(false);
			return;
		}
		case 27:
			S_2 = true;
			return;
		case 28:
			AppTHQindi.a_3.K();
			return;
		case 29:
			return;
		case 30:
			I();
			return;
		case 31:
			J();
			return;
		case 32: {
			int action = l_2[R];
			if (action == 1) {
				I();
			} else if (action == 2) {
				J();
			}
			return;
		}
		case 33: {
			try {
				W_2 = AppTHQindi.a_3.platformRequest(h_6);
			} catch (Exception e) {
			}
			return;
		}
		case 34:
			h();
			return;
		case 35: {
			F();
			return;
		}
		case 36: {
			// Buffers are recreated only when missing or the wrong size: 264x360, 240x320, and a
			// pixel array of 240 * 320 = 76800.
			if (b_13 != null && (b_13.getWidth() != 264 || b_13.getHeight() != 360)) {
				b_13 = null;
			}
			if (b_13 == null) {
				b_13 = Image.createImage(264, 360);
				c_10 = b_13.getGraphics();
			}
			w_3 = true;
			if (a_30 != null && (a_30.getWidth() != 240 || a_30.getHeight() != 320)) {
				b_11 = null;
				a_30 = null;
			}
			if (a_30 == null) {
				a_30 = Image.createImage(240, 320);
				b_11 = a_30.getGraphics();
			}
			if (p_3 == null || p_3.length != 240 * 320) {
				p_3 = new int[240 * 320];
			}
			String flag = AppTHQindi.a_3.getAppProperty("Enable-Cheats");
			// A flag is on only when the property, trimmed, equals exactly "TRUE"; an absent
			// property leaves it off.
			Q_2 = (flag != null && "TRUE".equals(flag.trim()));
			String demo = AppTHQindi.a_3.getAppProperty("Demo-Mode");
			U_2 = (demo != null && "TRUE".equals(demo.trim()));
			f_7 = AppTHQindi.a_3.getAppProperty("Demo-URL");
			ad();
			return;
		}
		case 37: {
			b_13 = null;
			c_10 = null;
			b_11 = null;
			a_30 = null;
			return;
		}
		case 38: {
			if (AppTHQindi.a_3.h(256, 0)) {
				System.gc();
			}
			return;
		}
		case 39: {
			AppTHQindi.a_3.h(3, 64);
			return;
		}
		case 40: {
			h();
			return;
		}
		case 41: {
			AppTHQindi app = AppTHQindi.a_3;
			app.F_2 = true;
			int slot;
			if (app.s_2()) {
				// slot is aC * 4 + o_5() - 1; its parity picks 64 (even) or 128 (odd) to OR with
				// 0x25.
				slot = (app.aC << 2) + (app.o_5() - 1);
			} else {
				slot = M;
			}
			app.h(0x25 | (((slot & 1) == 0) ? 64 : 128), 72);
			return;
		}
		case 42: {
			AppTHQindi.a_3.h(3, 64);
			return;
		}
		case 43: {
			AppTHQindi app = AppTHQindi.a_3;
			app.h(app.bE, 64);
			return;
		}
		case 44: {
			AppTHQindi app = AppTHQindi.a_3;
			// aJ is set by command 45; -1 disables the 1000 timeout.
			if (app.aJ != -1 && a_27.r() - 1000 > app.aJ) {
				S = 70;
			}
			if (!app.E_2 && g_5() > 1000) {
				app.E_2 = true;
				A();
			}
			return;
		}
		case 45: {
			AppTHQindi.a_3.aJ = a_27.r();
			A();
			return;
		}
		case 46: {
			AppTHQindi.a_3.h(13, 80);
			return;
		}
		case 47: {
			AppTHQindi.a_3.bq = 1;
			return;
		}
		case 48: {
			AppTHQindi app = AppTHQindi.a_3;
			app.y_3 = true;
			app.a(false, false);
			return;
		}
		case 49: {
			AppTHQindi app = AppTHQindi.a_3;
			app.F_2 = false;
			app.h(13, 72);
			return;
		}
		case 50: {
			AppTHQindi app = AppTHQindi.a_3;
			app.aE = 0;
			app.aC++;
			if (app.aC == 4) {
				// aG == 0 counts as no best yet, so the first aF is always stored.
				if (app.aF < app.aG || app.aG == 0) {
					app.aG = app.aF;
				}
			}
			D_2 = true;
			return;
		}
		case 51: {
			AppTHQindi.a_3.h(3, 0);
			return;
		}
		case 52: {
			if (!g.y()) {
				S = 70;
			}
			return;
		}
		case 53: {
			AppTHQindi.a_3.c_11 = null;
			return;
		}
		case 54: {
			AppTHQindi.a_3.h(19, 64);
			return;
		}
		case 55: {
			R();
			return;
		}
		case 56: {
			AppTHQindi.a_3.bq = 0;
			return;
		}
		case 57: {
			AppTHQindi.a_3.bq = 3;
			return;
		}
		case 58: {
			at = 0;
			AppTHQindi.a_3.bq = 2;
			return;
		}
		case 59: {
			R();
			AppTHQindi.a_3.E();
			return;
		}
		case 60: {
			return;
		}
		case 61: {
			int dir = e_2(c());
			int now = a_27.r();
			if (dir != 0) {
				bw = dir;
				W();
				// A repeat within the running duration restarts the ease from the current time and
				// returns without calling d(true).
				if (now - bt <= bu) {
					int speed = q_5();
					// The duration is speed * 5 ms, e.g. speed 40 gives 200 ms.
					bu = speed * 500 / 100;
					by = -speed * dir;
					bt = now;
					r();
					b_8 = 0L;
					return;
				}
				int speed = q_5();
				bu = speed * 500 / 100;
				by = -speed * dir;
				bt = now;
				r();
				b_8 = 0L;
				d(true);
			}
			if (by != 0) {
				int elapsed = now - bt;
				if (elapsed >= bu) {
					W();
				} else {
					// The sin argument runs from 0 up to just under 128 as elapsed nears bu.
					bx = (65536 - sin(elapsed * 128 / bu)) * by >> 16;
				}
				d(true);
			}
			return;
		}
		case 62: {
			bt = -1;
			W();
			r();
			b_8 = 0L;
			return;
		}
		default:
			break;
		}
	}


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
            if (found) {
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
            numerator = 1;
            denominator = 1;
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
            p_3[mark] = 255;
            p_3[mark - 36] = 255;
            p_3[mark - 72] = 255;
            p_3[mark++ - 108] = 255;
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


   // Loads the "/nexus" level data, decodes the map layers and resets the level state.
   private void L() {
      AppTHQindi.aH = 0;
      if (AppTHQindi.a_3.F_2) {
         this.aI = M;
         if (AppTHQindi.a_3.s_2()) {
            // Packs level and character into one stage number. For example, aC = 2 and o_5() = 3
            // give aI = 10, which loads "/nexus2", section 3. B_2 has 16 entries, so aI must stay
            // below 16.
            this.aI = (this.aC << 2) + (AppTHQindi.a_3.o_5() - 1);
         }
         // Marks this stage as visited in the aD bitmask.
         aD |= 1 << this.aI;
         int stage = this.aI;
         a_9(new StringBuffer().append("/nexus").append(stage >> 2).toString());
         b(AppTHQindi.b_4, (stage & 3) + 1);
      } else {
         int level = this.aC;
         a_9(new StringBuffer().append("/nexus").append(level).toString());
         b(AppTHQindi.b_4, 0);
      }
      // Layers 1 to 5 are ORed into A_2, so it must be zeroed first or the previous level's bits
      // would survive.
      if (A_2 != null) {
         int length = A_2.length;
         while (--length >= 0) {
            A_2[length] = 0;
         }
      }
      int pos = AppTHQindi.aH;
      byte[] data;
      // The first two bytes are the map width (au) and height (av) in tiles. Every layer must
      // cover exactly au * av cells.
      au = (data = AppTHQindi.b_4)[pos++] & 0xff;
      av = data[pos++] & 0xff;
      int cellCount = au * av;
      int shift = 0;
      // six run-length encoded layers; the first fills the tile array, the rest are packed into bit fields
      for (int layer = 0; layer < 6; layer++) {
         int cell = 0;
         int bit = 0;
         while (cell < cellCount) {
            int value = (data[pos++] & 0xff) << shift;
            int run = 0;
            int next;
            // Run lengths are big-endian 7-bit groups; a set high bit means another byte follows.
            // For example, 0x81 0x05 gives (1 << 7) | 5 = 133 cells. A run of 0 writes nothing.
            do {
               next = data[pos++] & 0xff;
               run = run << 7 | next & 0x7f;
            } while ((next & 0x80) != 0);
            for (int k = 0; k < run; k++) {
               if (layer == 0) {
                  i_5[cell] = (byte) value;
               } else {
                  // Each cell owns one whole int: bit advances by 32, so bit >> 5 equals the cell
                  // index. Values are ORed so the five layers stack in the same int.
                  int bits = A_2[bit >> 5] | value;
                  A_2[bit >> 5] = bits;
                  bit += 32;
               }
               cell++;
            }
         }
         // The constant packs one 4-bit shift step per layer, lowest nibble first. The steps 0, 8,
         // 4, 8, 4 put layers 1 to 5 at bit offsets 0, 8, 12, 20 and 24 of each cell's int.
         shift += 8684672 >> (layer << 2) & 0xf;
      }
      int objectIndex = 0;
      for (int group = 0; group < z_2.length; group++) {
         int count = data[pos++] & 0xff;
         z_2[group] = count;
         while (--count >= 0) {
            h_5[objectIndex] = data[pos++];
            // Each coordinate takes two bytes and is scaled by 24/256 into 24-pixel tile units.
            // For example, 512 becomes 48, the start of tile 2.
            b_12[objectIndex] = (short) (a_14(data, pos) * 24 >> 8);
            pos += 2;
            c_9[objectIndex] = (short) (a_14(data, pos) * 24 >> 8);
            pos += 2;
            objectIndex++;
         }
      }
      ai = r(au * 24 - 120 - 1);
      aj = r(av * 24 - 160 - 1);
      int colorIndex = d_2(aE & 0xf) << 1;
      if (AppTHQindi.a_3.t_2()) {
         colorIndex = 2;
      }
      ay = e(y_2[colorIndex], 255);
      az = e(y_2[colorIndex + 1], 255);
      w_3 = true;
      ac = 0;
      AppTHQindi game;
      (game = AppTHQindi.a_3).a_31 = 1;
      game.b_14 = 0;
      game.G_2 = true;
      game.aM = 0;
      game.aN = 0;
      game.aV = game.aM;
      game.aS = 0;
      game.aT = 0;
      game.I_2 = false;
      // If c_12 is still 4 from the last level, a(0) is ignored. The direct reset of c_12 further
      // down is what clears it.
      game.a((byte) 0);
      if (game.F_2) {
         J_2 = false;
         K_2 = false;
         // bc must be cleared before M() runs, because M() counts every tile 16 into it. The total
         // is then stored in B_2.
         AppTHQindi.bc = 0;
         bd = 0;
         bb = 0;
         t_3 = false;
      } else {
         AppTHQindi current = AppTHQindi.a_3;
         bh = -1;
         M_2 = false;
         current.G_2 = D_2;
      }
      game.aX = ac;
      game.c_12 = 0;
      AppTHQindi owner = AppTHQindi.a_3;
      // The 200 object slots and 15 platform ranges are allocated only once. Every load still
      // resets each slot through p_2.
      if (!s_2) {
         q_3 = new int[200];
         r_3 = new int[200];
         s_3 = new int[200];
         t_2 = new int[200];
         u_2 = new int[200];
         e_5 = new byte[200];
         f_6 = new byte[200];
         g_7 = new byte[200];
         v_2 = new int[200];
         d_7 = new boolean[200];
         w_2 = new int[15];
         x_2 = new int[15];
         s_2 = true;
      }
      for (int slot = 0; slot < 200; slot++) {
         p_2(slot);
      }
      for (int k = 0; k < 15; k++) {
         w_2[k] = 0;
         x_2[k] = 0;
      }
      owner.M();
      if (owner.F_2) {
         AppTHQindi self = AppTHQindi.a_3;
         int stage = self.aI;
         int collected = AppTHQindi.bc;
         int slot = stage;
         // The upper 16 bits hold this level's tile-16 count and the lower bits keep the value
         // from A(slot).
         self.B_2[slot] = collected << 16 | self.A(slot);
      } else {
         AppTHQindi self = AppTHQindi.a_3;
         if (b_15 == null) {
            b_15 = new int[][]{{-8, -47, -76, -63}, {14, -23, -60, -95}, {59, 55, 0, -51}, {32, 70, 76, 18},
                  {25, 89, 136, 207}, {12, 70, 127, 179}};
            c_13 = new int[][]{{-34, -40, -8, 26}, {-27, -47, -28, -3}, {-14, -42, -41, -31}, {-3, -21, -53, -49},
                  {-14, -14, -10, -12}, {-29, -31, 0, 5}};
         }
         int count;
         if ((count = AppTHQindi.at) > 0) {
            int dx = self.aM - r(i_5());
            int dy = self.aN - r(j_5());
            int unused = 0;
            a(dx, dy, r(22 + 15 * (count - 1) + 12), r(16), 27);
         } else {
            t_3 = false;
         }
         if (AppTHQindi.a_3.aC > 0) {
            C_2 = true;
         }
      }
      v_3 = false;
      e_5(i_5(), j_5());
   }


   /**
    * Once c_12 is 4 it stays 4; only a direct write to the field clears it. aX records the tick ac
    * of each change.
    */
   private void a(byte c_12) {
      if (this.c_12 != c_12 && this.c_12 != 4) {
         this.c_12 = c_12;
         aX = ac;
      }
   }


   private boolean p_4() {
      // A top row below 0 counts as blocked. Only the row just above the box's top is tested.
      this.aO = max(0, s(k_5()) / 24);
      aP = s(l_5()) / 24;
      if (aP < 0) {
         return true;
      }
      aQ = min(au - 1, s(k_5() + m_5()) / 24);
      int above = max(0, aP - 1);
      int left = this.aO;
      int index = above * au + left;
      for (int col = this.aO; col <= aQ; col++) {
         if (index < au * av && o_3(y(index))) {
            return true;
         }
         index++;
      }
      return false;
   }


   /**
    * With top set, this reports a hit only where a solid tile has a non-solid tile below it.
    * Without top, a bottom edge past the last row calls N() and reports a hit.
    */
   private boolean e(boolean top) {
      this.aO = max(0, s(k_5()) / 24);
      aP = s(l_5()) / 24;
      if (aP < 0) {
         return true;
      }
      aQ = min(au - 1, s(k_5() + m_5()) / 24);
      aR = s(l_5() + n_5()) / 24;
      if (aR > av - 1 && !top) {
         N();
         return true;
      }
      int left = this.aO;
      int index = (top ? aP : aR) * au + left;
      for (int col = this.aO; col <= aQ; col++) {
         if (o_3(y(index))) {
            if (!top) {
               return true;
            }
            if (!o_3(y(index + au))) {
               return true;
            }
         }
         index++;
      }
      return false;
   }


   /**
    * Rows run from aP up to, but not including, aR, so the box's lowest row is never tested.
    */
   private boolean f(boolean left) {
      aO = max(0, s(k_5()) / 24);
      this.aP = max(0, s(l_5()) / 24);
      aQ = min(au - 1, s(k_5() + m_5()) / 24);
      aR = min(av - 1, s(l_5() + n_5()) / 24);
      int col = left ? aO : aQ;
      int index = this.aP * au + col;
      for (int row = this.aP; row < aR; row++) {
         if (o_3(y(index))) {
            return true;
         }
         index += au;
      }
      return false;
   }


   /**
    * Returns the box's left edge, half the width left of the centre aM.
    */
   private int k_5() {
      return aM - (m_5() >> 1);
   }


   private int l_5() {
      return aN - (n_5() >> 1);
   }


   private int m_5() {
      if (F_2) {
         return aY;
      }
      return be;
   }


   /**
    * Height depends on the mode and on whether a_31 is 2.
    */
   private int n_5() {
      if (!F_2) {
         if (a_31 == 2) {
            return bg;
         }
         return bf;
      }
      if (a_31 == 2) {
         return ba;
      }
      return aZ;
   }


   // Spawns the objects placed in the map and clears their tiles.
   private void M() {
      int character = a_3.o_5();
      int platform = 0;
      int inPlatform = 0;
      for (int row = 0; row < av; row++) {
         for (int col = 0; col < au; col++) {
            int tile = g(col, row);
            int rank = 0;
            int kind = 0;
            switch (tile) {
               case 2:
                  {
                     int slot;
                     if ((slot = a((byte) 11, r(col * 24 + 12), r(row * 24 + 12))) != -1) {
                        s_3[slot] = col;
                        t_2[slot] = row;
                        f_6[slot] = 8;
                     }
                     break;
                  }
               case 4:
                  {
                     a((byte) 10, r(col * 24 + 12), r(row * 24 + 24));
                     break;
                  }
               case 6:
                  {
                     a((byte) 2, r(col * 24 + 12), r(row * 24 + 12 + 6));
                     d_6(0, col, row);
                     break;
                  }
               case 7:
                  {
                     int slot;
                     if ((slot = a((byte) 3, r(col * 24 + 12), r(row * 24))) != -1) {
                        s_3[slot] = c_3(9999);
                        d_6(0, col, row);
                     }
                     break;
                  }
               case 8:
                  {
                     int px = r(col * 24 + 12);
                     int py = r(row * 24 + 12);
                     int slot;
                     if ((slot = a((byte) 4, px, py)) != -1) {
                        r_3[slot] -= x(slot) >> 1;
                     }
                     if (F_2) {
                        aM = px;
                        // Offsets by half the box height so the box is placed relative to its
                        // edge, not its centre.
                        aN = py - (n_5() >> 1) + r(12);
                        c(aM, aN, 255, 255);
                     }
                     d_6(0, col, row);
                     break;
                  }
               case 9:
                  {
                     int px = r(col * 24 + 12);
                     int py = r(row * 24 + 12);
                     int slot;
                     if ((slot = a((byte) 29, px, py)) != -1) {
                        r_3[slot] -= x(slot) >> 1;
                     }
                     // In this mode, character 0 starts at tile 9 and characters 1 to 4 start at
                     // tiles 10 to 13.
                     if (!F_2 && character == 0) {
                        aM = px;
                        aN = py - (n_5() >> 1) + r(12);
                        c(aM, aN, 255, 255);
                     }
                     d_6(0, col, row);
                     break;
                  }
               case 10:
                  // Fall-through counting maps tiles 10, 11, 12 and 13 to which = 1, 2, 3 and 4.
                  rank++;
               case 11:
                  rank++;
               case 12:
                  rank++;
               case 13:
                  {
                     rank++;
                     int which = 5 - rank;
                     int px = r(col * 24 + 12);
                     int py = r(row * 24 + 12);
                     int slot;
                     if ((slot = a((byte) 9, px, py)) != -1) {
                        f_6[slot] = (byte) which;
                        r_3[slot] -= x(slot) >> 1;
                     }
                     if (character == which && !F_2) {
                        aM = px;
                        aN = py - (n_5() >> 1) + r(12);
                        c(aM, aN, 255, 255);
                     }
                     d_6(0, col, row);
                     break;
                  }
               case 14:
                  // Tiles sitting on a platform tile are spawned by case 22 with their platform
                  // index. Here u_2 = -1 marks a free one.
                  if (g(col, row + 1) != 22) {
                     int slot = a((byte) 5, r(col * 24 + 12), r(row * 24 - 12));
                     d_6(0, col, row);
                     if (slot != -1) {
                        u_2[slot] = -1;
                        s_3[slot] = 1;
                        t_2[slot] = 2;
                        a(slot, (byte) 0);
                     }
                  }
                  break;
               case 15:
                  {
                     int slot = a((byte) 6, r(col * 24 + 12), r(row * 24 - 12));
                     d_6(0, col, row);
                     if (slot != -1) {
                        s_3[slot] = 8;
                        t_2[slot] = 1;
                        a(slot, (byte) 0);
                     }
                     break;
                  }
               case 16:
                  {
                     int slot;
                     // bc is counted even when no object is spawned, because the count is stored
                     // per stage.
                     if (!a_3.s_2() && (slot = a((byte) 1, r(col * 24 + 12), r(row * 24 + 24))) != -1) {
                        s_3[slot] = c_3(9999);
                     }
                     bc++;
                     d_6(0, col, row);
                     break;
                  }
               case 17:
                  // Fall-through maps tiles 17 to 21 to which = 0 to 4.
                  kind++;
               case 18:
                  kind++;
               case 19:
                  kind++;
               case 20:
                  kind++;
               case 21:
                  {
                     int which = 4 - kind;
                     int slot;
                     if ((slot = a((byte) 12, r(col * 24 + 12), r(row * 24 + 12))) != -1) {
                        f_6[slot] = (byte) which;
                        d_6(0, col, row);
                     }
                     break;
                  }
               case 22:
                  // platform tiles: record the start and end column of each run
                  if (inPlatform == 0) {
                     w_2[platform] = col;
                     inPlatform = 1;
                  }
                  if (inPlatform != 0) {
                     if (g(col, row - 1) == 14) {
                        int slot;
                        if ((slot = a((byte) 5, r(col * 24 + 12), r((row - 1) * 24 - 12))) != -1) {
                           s_3[slot] = 1;
                           u_2[slot] = platform;
                           a(slot, (byte) 0);
                           t_2[slot] = 2;
                        }
                        d_6(0, col, row - 1);
                     }
                     if (g(col, row - 1) == 24) {
                        int slot = a((byte) 17, r(col * 24 + 12), r((row - 1) * 24 + 12 + 6));
                        d_6(0, col, row - 1);
                        if (slot != -1) {
                           f_6[slot] = 1;
                           u_2[slot] = platform;
                        }
                     }
                     if (g(col + 1, row) != 22) {
                        x_2[platform] = col;
                        inPlatform = 0;
                        platform++;
                     }
                  }
                  d_6(1, col, row);
                  break;
               case 23:
                  {
                     int bottom;
                     for (bottom = row + 1; !o_3(g(col, bottom)); bottom++) {}
                     // Places the object three rows above the first solid tile below it. The spawn
                     // row itself is kept in t_2, and u_2 holds the distance between the two.
                     bottom -= 3;
                     int px = r(col * 24 + 12);
                     int py = r(bottom * 24 + 12);
                     int slot;
                     if ((slot = a((byte) 16, px, py)) != -1) {
                        s_3[slot] = px;
                        t_2[slot] = r(row * 24 + 12);
                        u_2[slot] = abs(t_2[slot] - py);
                     }
                     d_6(0, col, row);
                     break;
                  }
               case 24:
                  // When it sits on a platform, the tile is left for case 22, which spawns it with
                  // its platform index.
                  if (g(col, row + 1) != 22) {
                     d_6(0, col, row);
                  }
                  break;
               case 25:
                  {
                     int slot;
                     if ((slot = a((byte) 18, r(col * 24 + 12), r(row * 24 + 24))) != -1) {
                        s_3[slot] = col;
                     }
                     d_6(0, col, row);
                     break;
                  }
               case 26:
                  {
                     int slot = a((byte) 19, r(col * 24 + 12), r(row * 24 - 12));
                     d_6(0, col, row);
                     if (slot != -1) {
                        t_2[slot] = 1;
                        a(slot, (byte) 0);
                     }
                     break;
                  }
               case 27:
                  // Spawns only while C_2 is false. C_2 is set after a non-first load with aC > 0,
                  // and N() sets it from B_3.
                  if (!C_2) {
                     a((byte) 26, r(col * 24 + 12), r(row * 24));
                     int unused = 0;
                  }
                  d_6(0, col, row);
                  break;
               default:
                  break;
            }
         }
      }
   }


   private void N() {
      if (A_3) {
         return;
      }
      // S is re-armed on every call. The state switch and b(10, 100) happen only on the first
      // call, while c_12 is not yet 4.
      if (F_2) {
         int delay = 71;
         S = 71;
      } else {
         AppTHQindi game = AppTHQindi.a_3;
         C_2 = B_3;
         game.b_14 = 1;
         M_2 = false;
         bh = -1;
         int delay = 71;
         S = 71;
      }
      if (c_12 != 4) {
         a((byte) 4);
         b(10, 100);
      }
   }


   /**
    * Uses aO, aQ and aR left by the last collision check, so one of those checks must run first.
    * Tile 3 in the row just above aR triggers N().
    */
   private void O() {
      for (int col = this.aO; col <= aQ; col++) {
         int index;
         if (y(index = max(0, aR - 1) * au + col) == 3) {
            N();
         }
      }
   }


    /**
     * Runs one pass over every active slot. It releases slots out of range, applies type-specific
     * behaviour, then records whether each survivor is near the view.
     */
    private void P()
    {
        // All per-slot arrays are read at indexes 0..199 and must hold at least 200 entries. A
        // type of -1 marks an empty slot, which is skipped.
        for (int index = 0; index < 200; index++)
        {
            if (e_5[index] != -1)
            {
                // d_7 is cleared first so entries released or skipped in this pass never keep an
                // on-screen mark from a previous pass.
                d_7[index] = false;
                boolean skip = false;
                // drop entities that left the map, park those far from the view
                int screenX = s(q_3[index]);
                // The map edge allows a 24-unit margin on each side, measured against au * 24 and
                // av * 24.
                boolean onMap = screenX - 24 < au * 24 && screenX + 24 > 0;
                if (onMap)
                {
                    int screenY = s(r_3[index]);
                    onMap = screenY - 24 < av * 24 && screenY + 24 > 0;
                }
                // Leaving the map always releases the slot. Entries that are only far from ae/af
                // are released only when m_4 agrees, and are skipped in both cases.
                if (!onMap)
                {
                    p_2(index);
                    skip = true;
                }
                else if (q_3[index] < ae - r(384) || q_3[index] > ae + r(384))
                {
                    if (m_4(index))
                    {
                        p_2(index);
                    }
                    skip = true;
                }
                else if (r_3[index] < af - r(384) || r_3[index] > af + r(384))
                {
                    if (m_4(index))
                    {
                        p_2(index);
                    }
                    skip = true;
                }

                if (!skip)
                {
                    // F_2 starts true, so the second switch runs until F_2 is cleared.
                    if (!F_2)
                    {
                        switch (e_5[index])
                        {
                        case 4:
                            if (n_4(index) && r(f_3(a(false))) < 0)
                            {
                                if (a_3.q_4())
                                {
                                    S = 70;
                                    break;
                                }
                                aK = 92;
                                aL = 18;
                                S = 66;
                            }
                            break;

                        case 9:
                            if (n_4(index))
                            {
                                int value = r(f_3(a(false)));
                                a_3.r_2(f_6[index]);
                                if (value < 0)
                                {
                                    if (!a_3.q_2(f_6[index]))
                                    {
                                        S = 69;
                                        break;
                                    }
                                    aK = 91;
                                    aL = 18;
                                    S = 66;
                                }
                            }
                            break;

                        case 26:
                            // + binds tighter than <<, and << tighter than &, so the index is
                            // ((s_3 + ac) << 5) & 0x1ff and wraps within 0..511. For example s_3 =
                            // 3 and ac = 20 gives 23 << 5 = 736, and 736 & 511 = 224.
                            r_3[index] += cos(s_3[index] + ac << 5 & 0x1ff) >> 6;
                            q_3[index] += sin(s_3[index] + ac << 5 & 0x1ff) >> 6;
                            if (n_4(index))
                            {
                                a(q_3[index] - r(i_5()), r_3[index] - r(j_5()), r(12), r(16), 31);
                                p_2(index);
                                C_2 = true;
                                b(11, 100);
                                at = 5;
                            }
                            break;

                        default:
                            break;
                        }
                    }
                    else
                    {
                        switch (e_5[index])
                        {
                        case 1:
                            r_3[index] += cos(s_3[index] + ac << 5 & 0x1ff) >> 6;
                            q_3[index] += sin(s_3[index] + ac << 5 & 0x1ff) >> 6;
                            if (n_4(index))
                            {
                                c_6(q_3[index], r_3[index], 0xFFDE00);
                                p_2(index);
                                bd++;
                                b(12, 100);
                            }
                            break;

                        case 3:
                            r_3[index] += cos(s_3[index] + ac << 5 & 0x1ff) >> 6;
                            q_3[index] += sin(s_3[index] + ac << 5 & 0x1ff) >> 6;
                            if (n_4(index))
                            {
                                p_2(index);
                                K_2 = true;
                                bb = 25;
                                a(q_3[index] - r(i_5()), r_3[index] - r(j_5()), r(9), r(24), 27);
                                b(11, 100);
                            }
                            break;

                        case 4:
                            if (K_2)
                            {
                                if (n_4(index))
                                {
                                    S = 70;
                                    // u_3 is worked out from a_3.A(M) before B_2 is overwritten
                                    // below, so it compares against the stored value as it was
                                    // before this pass.
                                    u_3 = bd > a_3.A(M);
                                    // store a new best count in the low 16 bits of the slot
                                    AppTHQindi game = a_3;
                                    int slot = aI;
                                    L_2 = false;
                                    if (game.A(slot) < bd)
                                    {
                                        // z(slot) is compared with bd before the slot is written,
                                        // so L_2 reflects the state before the new count is
                                        // stored.
                                        if (game.z(slot) == bd)
                                        {
                                            L_2 = true;
                                        }
                                        // & binds tighter than |, so the upper 16 bits of the slot
                                        // are kept and the low 16 bits are replaced by bd. This
                                        // holds only while bd fits in 16 bits; a larger value
                                        // would also set bits in the upper half.
                                        game.B_2[slot] = game.B_2[slot] & ~0xffff | bd;
                                    }
                                    v_3 = true;
                                    if (a_3.s_2())
                                    {
                                        a_3.q_3(a_3.o_5());
                                        at = a_3.o_5();
                                    }
                                }
                                // Once K_2 is set, case 4 ends here whether or not n_4 matched, so
                                // N() below is never reached.
                                break;
                            }
                            if (F_2 && J_2)
                            {
                                N();
                            }
                            break;

                        default:
                            break;
                        }
                    }

                    // The label is the target of the hit handling in case 8, which has to leave
                    // this switch from inside a nested loop and switch.
                    behaviour:
                    switch (e_5[index])
                    {
                    case 2:
                    {
                        int dx = abs(q_3[index] - aV);
                        int dy = r_3[index] - aN;
                        if (dy < 0 && abs(dy) < 300000)
                        {
                            // Both checks run in one pass, so a close enough target can move f_6
                            // from 0 straight to 2.
                            if (dx < 200000 && f_6[index] == 0)
                            {
                                f_6[index] = 1;
                            }
                            if (dx < 100000 && f_6[index] == 1)
                            {
                                f_6[index] = 2;
                                s_3[index] = ac;
                            }
                        }
                        if (f_6[index] == 2)
                        {
                            // Storing ac in s_3 when the stage reaches 2 makes this step grow
                            // linearly. For example, 4 ticks of ac after the trigger it moves
                            // 12000 per pass.
                            r_3[index] += 3000 * (ac - s_3[index]);
                            if (a(index, 0, 0, false, true))
                            {
                                e(q_3[index], r_3[index] + (x(index) >> 1), 256, 5);
                                p_2(index);
                                break;
                            }
                        }
                        if (n_4(index))
                        {
                            N();
                        }
                        break;
                    }

                    case 5:
                    {
                        int dx = q_3[index] - aM;
                        // The chase logic runs only while f_6 is 0, so it is suspended for the
                        // whole countdown started on contact.
                        if (abs(dx) < 600000 && f_6[index] == 0 && g_7[index] != 4)
                        {
                            boolean blocked = a(index, s_3[index] == 1 ? w(index) >> 2 : -(w(index) >> 2), 0, false, false);
                            boolean ground = a(index, s_3[index] == 1 ? 1 : -1, 3, true, true);
                            if (!blocked && ground)
                            {
                                if (g_7[index] == 0 || g_7[index] == 1)
                                {
                                    a(index, (byte)2);
                                }
                            }
                            else
                            {
                                s_3[index] = 1 - s_3[index];
                                a(index, (byte)0);
                            }
                            int oldDirection = s_3[index];
                            int speed = 2;
                            int dy = r_3[index] - aN;
                            if (abs(dx) < 300000 && abs(dy) < 150000)
                            {
                                if (dx < 0)
                                {
                                    s_3[index] = 1;
                                }
                                else
                                {
                                    s_3[index] = 0;
                                }
                                speed = 3;
                            }
                            else
                            {
                                int zone = u_2[index];
                                if (zone != -1)
                                {
                                    // The column is clamped so a position left of zero gives
                                    // column 0.
                                    int column = max(0, s(q_3[index]) / 24);
                                    if (column < w_2[zone])
                                    {
                                        s_3[index] = 1;
                                    }
                                    if (column > x_2[zone])
                                    {
                                        s_3[index] = 0;
                                    }
                                }
                            }
                            // The direction captured here already includes the turn made when
                            // blocked or off the ground. A step is skipped only when the chase or
                            // zone rule changed direction in this pass. Speed 2 moves 4000 per
                            // pass and speed 3 moves 6000.
                            if (oldDirection == s_3[index])
                            {
                                q_3[index] += (s_3[index] == 1 ? 1 : -1) * 2000 * speed;
                            }
                            if (n_4(index))
                            {
                                a(index, (byte)1);
                                f_6[index] = 15;
                            }
                        }
                        if (f_6[index] > 0)
                        {
                            // If the spawn fails (-1), f_6 stays at 11 and is retried on the next
                            // pass, because this branch does not decrement it.
                            if (f_6[index] == 11)
                            {
                                int spawned = a((byte)27, q_3[index], r_3[index]);
                                if (spawned != -1)
                                {
                                    s_3[spawned] = s_3[index];
                                    f_6[index] = 10;
                                }
                            }
                            else if (f_6[index] > 0)
                            {
                                f_6[index]--;
                            }
                        }
                        if (n_4(index) && !F_2 && b_14 == 1)
                        {
                            f(q_3[index], r_3[index], 5, s_3[index]);
                            p_2(index);
                            e(q_3[index], r_3[index], 256, 5);
                        }
                        break;
                    }

                    case 6:
                    {
                        int dx = q_3[index] - aM;
                        int dy = r_3[index] - aN;
                        int facing;
                        if (dx > 0)
                        {
                            f_6[index] = 0;
                            facing = 0;
                        }
                        else
                        {
                            f_6[index] = 1;
                            facing = 1;
                        }
                        if (abs(dx) < 330000 && abs(dy) < 200000 && g_7[index] != 4)
                        {
                            if (s_3[index] < 1)
                            {
                                int spawned = a((byte)7, q_3[index] + (facing != 0 ? 50000 : -50000), r_3[index] - x(index) / 3);
                                if (spawned != -1)
                                {
                                    // The spawned entry starts 50000 toward the facing side with
                                    // horizontal speed ±25000 and an upward vertical speed of
                                    // -2800.
                                    s_3[spawned] = facing != 0 ? 25000 : -25000;
                                    t_2[spawned] = -2800;
                                }
                                a(index, (byte)2);
                                // s_3 is a cooldown. It is set to 55 after each shot, state 1 is
                                // set once it drops below 13, and it decrements to 0 before the
                                // next shot.
                                s_3[index] = 55;
                                b(18, 100);
                            }
                            else if (s_3[index] < 13)
                            {
                                a(index, (byte)1);
                            }
                            if (s_3[index] > 0)
                            {
                                s_3[index]--;
                            }
                            if (n_4(index))
                            {
                                if (!F_2 && b_14 == 1)
                                {
                                    f(q_3[index], r_3[index], 6, f_6[index]);
                                    p_2(index);
                                    e(q_3[index], r_3[index], 256, 5);
                                    break;
                                }
                                N();
                            }
                        }
                        break;
                    }

                    case 7:
                        if (a(index, 0, 0, false, true))
                        {
                            if (f_6[index] == 0)
                            {
                                e(q_3[index], r_3[index], 256, 5);
                            }
                            // f_6 counts passes after a(...) reports contact, and e() fires only
                            // on the first. The entry is released once the count passes 30.
                            f_6[index]++;
                        }
                        else if (f_6[index] == 0)
                        {
                            q_3[index] += s_3[index];
                            r_3[index] += t_2[index];
                            // Gravity of 375 per pass is added to the vertical speed while the
                            // entry is still in flight.
                            t_2[index] += 375;
                            if (n_4(index))
                            {
                                p_2(index);
                                N();
                            }
                        }
                        if (f_6[index] > 30)
                        {
                            p_2(index);
                        }
                        break;

                    case 8:
                    {
                        int dx = q_3[index] - aM;
                        // Horizontal movement and hit tests run only while t_2 is at least 4.
                        // Below that, t_2 just counts down to release.
                        if (abs(dx) <= 210000 && t_2[index] >= 4)
                        {
                            // |dx| is at most 210000 here, so the result lies in 0..1024 and the
                            // shift cannot overflow: 210000 << 10 is about 215 million. For
                            // example dx = 105000 gives 512.
                            bl = (abs(dx) << 10) / 210000;
                            if (o_3(g(s(q_3[index]) / 24, s(r_3[index]) / 24)))
                            {
                                t_2[index]--;
                                e(q_3[index], r_3[index], 256, 5);
                                b(8, 100);
                            }
                            else
                            {
                                q_3[index] += s_3[index];
                            }
                            if (f_6[index] == 0)
                            {
                                // hit the first enemy touched
                                for (int other = 0; other < 200; other++)
                                {
                                    switch (e_5[other])
                                    {
                                    case 5:
                                        if (e_4(index, other))
                                        {
                                            a(other, (byte)4);
                                            t_2[other]--;
                                            if (t_2[other] < 1)
                                            {
                                                f(q_3[other], r_3[other], 5, s_3[other]);
                                                p_2(other);
                                            }
                                            b(8, 100);
                                            f_6[index] = 1;
                                            e(q_3[other], r_3[other], 256, 5);
                                            u_2[index] = 100;
                                            // The label makes this leave the outer behaviour
                                            // switch, not just the inner one. The scan over other
                                            // slots stops at the first hit, and the remaining case
                                            // 8 code is skipped. A plain break would only leave
                                            // the inner switch and keep scanning.
                                            break behaviour;
                                        }
                                        break;

                                    case 6:
                                        if (e_4(index, other))
                                        {
                                            a(other, (byte)4);
                                            t_2[other]--;
                                            if (t_2[other] < 1)
                                            {
                                                f(q_3[other], r_3[other], 6, f_6[other]);
                                                p_2(other);
                                            }
                                            b(8, 100);
                                            f_6[index] = 1;
                                            e(q_3[other], r_3[other], 256, 5);
                                            u_2[index] = 100;
                                            break behaviour;
                                        }
                                        break;

                                    case 19:
                                        if (e_4(index, other))
                                        {
                                            t_2[other]--;
                                            if (t_2[other] < 1)
                                            {
                                                p_2(other);
                                                f(q_3[other], r_3[other], 19, f_6[other]);
                                            }
                                            b(8, 100);
                                            f_6[index] = 1;
                                            e(q_3[other], r_3[other], 256, 5);
                                            u_2[index] = 100;
                                            break behaviour;
                                        }
                                        break;

                                    default:
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                        t_2[index]--;
                        if (t_2[index] < 1)
                        {
                            p_2(index);
                        }
                        // The sound at t_2 == 3 is skipped once u_2 is 100, which is set when this
                        // entry hit something.
                        if (t_2[index] == 3 && u_2[index] != 100)
                        {
                            b(8, 100);
                        }
                        break;
                    }

                    case 11:
                        if (f_6[index] > 0)
                        {
                            // && binds tighter than ||. The countdown pauses when (aN - r_3 >= 0
                            // and aT <= 0), or when n_4 is false while f_6 is still 8 or more.
                            if (aN - r_3[index] >= 0 && aT <= 0 || !n_4(index) && f_6[index] >= 8)
                            {
                                break;
                            }
                            f_6[index]--;
                            if (f_6[index] == 0)
                            {
                                d_6(0, s_3[index], t_2[index]);
                                // Storing ac here makes ac - s_3 start at zero, so the fall below
                                // begins with no speed and adds 3000 per unit of ac after that.
                                s_3[index] = ac;
                                b(16, 100);
                            }
                            break;
                        }
                        if (a(index, 0, 0, false, true))
                        {
                            e(q_3[index], r_3[index] + (x(index) >> 1), 256, 7);
                            p_2(index);
                            b(17, 100);
                        }
                        r_3[index] += 3000 * (ac - s_3[index]);
                        break;

                    case 16:
                    {
                        int angle = sin(ac * 10) >> 10;
                        int originX = s_3[index];
                        int originY = t_2[index];
                        int radius = u_2[index];
                        // angle is itself an oscillation of ac, so the entry swings back and forth
                        // around (originX, originY) instead of circling.
                        q_3[index] = originX + c_4(radius, sin(angle) >> 4);
                        r_3[index] = originY + c_4(radius, cos(angle) >> 4);
                        if (n_4(index))
                        {
                            N();
                        }
                        break;
                    }

                    case 17:
                    {
                        q_3[index] += (f_6[index] == 1 ? 1 : -1) * 3000;
                        int zone = u_2[index];
                        if (zone != -1)
                        {
                            // The patrol turns at the centres of the zone's edge columns. For
                            // example column 3 gives 3 * 24 + 12 = 84.
                            int leftEdge = w_2[zone] * 24 + 12;
                            int rightEdge = x_2[zone] * 24 + 12;
                            int pixelX = s(q_3[index]);
                            if (pixelX < leftEdge)
                            {
                                f_6[index] = 1;
                            }
                            if (pixelX > rightEdge)
                            {
                                f_6[index] = 0;
                            }
                        }
                        if (n_4(index))
                        {
                            N();
                        }
                        break;
                    }

                    case 18:
                    {
                        int phaseOffset = s_3[index];
                        // Integer.MIN_VALUE marks an entry that is always active. Excluding it
                        // also keeps phaseOffset * 3 from overflowing.
                        if (phaseOffset != Integer.MIN_VALUE)
                        {
                            // This triggers when ac - phaseOffset * 3 is an exact multiple of 40.
                            // For example phaseOffset = 2 triggers at ac = 6, 46, 86. A negative
                            // remainder never matches.
                            if ((ac - phaseOffset * 3) % 40 == 0)
                            {
                                t_2[index] = 7;
                                f_6[index] = 1;
                                b(15, 100);
                            }
                        }
                        else
                        {
                            f_6[index] = 1;
                        }
                        if (f_6[index] == 1 && n_4(index))
                        {
                            N();
                        }
                        if (t_2[index] > 0)
                        {
                            t_2[index]--;
                        }
                        // After a trigger t_2 counts 7 down to 2, so f_6 is 1 for the trigger pass
                        // plus four more, five n_4 checks in all.
                        if (t_2[index] < 3)
                        {
                            f_6[index] = 0;
                        }
                        break;
                    }

                    case 19:
                    {
                        int dx = q_3[index] - aM;
                        int dy = r_3[index] - aN;
                        int facing;
                        if (dx > 0)
                        {
                            f_6[index] = 0;
                            facing = 0;
                        }
                        else
                        {
                            f_6[index] = 1;
                            facing = 1;
                        }
                        int minDistance = 120000;
                        // throwSpeed scales with horizontal distance. For example a gap of 200000
                        // gives 10000.
                        int throwSpeed = abs(q_3[index] - aM) / 20;
                        if (facing != 0 && c_12 == 1)
                        {
                            if (G_2)
                            {
                                throwSpeed = throwSpeed * 5 / 2;
                            }
                            else
                            {
                                // / binds tighter than <<, so this is (throwSpeed / 5) * 2. For
                                // example throwSpeed 10000 becomes 4000 here, and 25000 in the G_2
                                // branch.
                                throwSpeed = throwSpeed / 5 << 1;
                                minDistance = minDistance * 5 / 2;
                            }
                        }
                        // The throw only happens inside a band: farther than minDistance but
                        // within 400000 horizontally, and within 300000 vertically.
                        if (abs(dx) < 400000 && abs(dx) > minDistance && abs(dy) < 300000)
                        {
                            if (s_3[index] < 25 && g_7[index] == 0)
                            {
                                a(index, (byte)2);
                            }
                            if (s_3[index] < 1)
                            {
                                int spawned = a((byte)20, q_3[index], r_3[index] - (x(index) >> 1));
                                if (spawned != -1)
                                {
                                    s_3[spawned] = facing != 0 ? sin(180) >> 4 : -sin(180) >> 4;
                                    t_2[spawned] = cos(180) >> 4;
                                    s_3[spawned] = c_4(throwSpeed, s_3[spawned]);
                                    // u_2 is the fuse for case 20. It is checked before being
                                    // decremented, so a value of 40 detonates on the 42nd pass.
                                    u_2[spawned] = 40;
                                    v_2[spawned] = 0x40000;
                                    // f_6 starts at one of the byte extremes, picked by facing.
                                    f_6[spawned] = facing != 0 ? (byte)-128 : (byte)127;
                                }
                                s_3[index] = 50;
                                a(index, (byte)1);
                            }
                            if (s_3[index] > 0)
                            {
                                s_3[index]--;
                            }
                        }
                        else if (s_3[index] > 8)
                        {
                            // Outside the band the cooldown only falls to 8. After coming back
                            // into range there are at least eight more passes before the next
                            // throw.
                            s_3[index]--;
                        }
                        if (n_4(index))
                        {
                            if (!F_2 && b_14 == 1)
                            {
                                f(q_3[index], r_3[index], 19, f_6[index]);
                                p_2(index);
                                e(q_3[index], r_3[index], 256, 5);
                                break;
                            }
                            N();
                        }
                        break;
                    }

                    case 20:
                    {
                        q_3[index] += s_3[index];
                        if (s_3[index] < 0)
                        {
                            if (o_3(g(s(q_3[index]) / 24, s(r_3[index]) / 24)))
                            {
                                s_3[index] = -s_3[index];
                                // After reversing, the entry is stepped back by the new velocity
                                // so it leaves the solid cell before its speed is halved.
                                q_3[index] += s_3[index];
                                // >> on a negative value rounds toward negative infinity. For
                                // example -5 >> 1 is -3, not -2.
                                s_3[index] = s_3[index] >> 1;
                                f_6[index] = (byte)f.s();
                            }
                        }
                        else if (s_3[index] > 0 && o_3(g(s(q_3[index]) / 24, s(r_3[index]) / 24)))
                        {
                            s_3[index] = -s_3[index];
                            q_3[index] += s_3[index];
                            s_3[index] = s_3[index] >> 1;
                            f_6[index] = (byte)f.s();
                        }
                        r_3[index] += t_2[index];
                        // Floor contact is tested only while moving down, so a rising entry passes
                        // up through cells without bouncing.
                        if (t_2[index] > 0)
                        {
                            int column = s(q_3[index]) / 24;
                            int row = s(r_3[index]) / 24;
                            if (o_3(g(column, row)))
                            {
                                t_2[index] = -t_2[index];
                                // Small rebounds below 5000 are zeroed so the bounce settles, not
                                // shrinking forever.
                                if (abs(t_2[index]) < 5000)
                                {
                                    t_2[index] = 0;
                                }
                                // The entry is snapped to the top of the hit row plus half the
                                // rebound. The vertical speed is then quartered and the horizontal
                                // speed loses a quarter.
                                r_3[index] = r(row * 24) + (t_2[index] >> 1);
                                t_2[index] = t_2[index] >> 2;
                                s_3[index] -= s_3[index] >> 2;
                                f_6[index] = (byte)f.s();
                            }
                        }
                        // Gravity adds 1500 to the vertical speed every pass, after the bounce
                        // check.
                        t_2[index] += 1500;
                        if (u_2[index] < 0)
                        {
                            // fuse ran out: blast everything in range
                            if (e(aM, aN, index) < 80000)
                            {
                                N();
                            }
                            for (int other = 0; other < 200; other++)
                            {
                                if (e_5[other] != -1)
                                {
                                    switch (e_5[other])
                                    {
                                    case 5:
                                        if (e(q_3[other], r_3[other], index) < 80000)
                                        {
                                            f(q_3[other], r_3[other], 5, s_3[other]);
                                            p_2(other);
                                        }
                                        break;

                                    case 6:
                                        if (e(q_3[other], r_3[other], index) < 80000)
                                        {
                                            f(q_3[other], r_3[other], 6, f_6[other]);
                                            p_2(other);
                                        }
                                        break;

                                    case 17:
                                        if (e(q_3[other], r_3[other], index) < 80000)
                                        {
                                            p_2(other);
                                        }
                                        break;

                                    case 19:
                                        if (e(q_3[other], r_3[other], index) < 80000)
                                        {
                                            f(q_3[other], r_3[other], 19, f_6[other]);
                                            p_2(other);
                                        }
                                        break;

                                    default:
                                        break;
                                    }
                                }
                            }
                            int spawned = a((byte)21, q_3[index], r_3[index]);
                            if (spawned != -1)
                            {
                                t_2[spawned] = p_5();
                                // af is moved by -100000 plus c_3(200000), then passed through a_8
                                // with ab and aj.
                                af = a_8(af + (-100000 + c_3(200000)), ab, aj);
                            }
                            b(9, 100);
                            p_2(index);
                        }
                        u_2[index]--;
                        break;
                    }

                    case 27:
                    {
                        int direction = s_3[index] == 0 ? -1 : 1;
                        // A t_2 of 0 means the start x has not been recorded yet, and the first
                        // pass records it.
                        if (t_2[index] == 0)
                        {
                            t_2[index] = q_3[index];
                        }
                        q_3[index] += direction * 10000;
                        if (n_4(index))
                        {
                            p_2(index);
                            N();
                        }
                        // At 10000 per pass the entry is released on its sixth pass: the gap is
                        // 50000 after five passes, which is not over the limit, and 60000 after
                        // six.
                        if (abs(t_2[index] - q_3[index]) > 50000)
                        {
                            p_2(index);
                        }
                        break;
                    }

                    default:
                        break;
                    }

                    // mark whether the entity lies near the visible view
                    int spriteX = s(q_3[index]);
                    int viewX = s(ae);
                    boolean onScreen;
                    // Each side of the window is the view centre ±120 horizontally and ±160
                    // vertically, widened by 144. For example a sprite counts when it lies
                    // strictly within viewX - 264 .. viewX + 264.
                    if (spriteX + 144 > viewX - 120 && spriteX - 144 < viewX + 120)
                    {
                        int spriteY = s(r_3[index]);
                        int viewY = s(af);
                        onScreen = spriteY + 144 > viewY - 160 && spriteY - 144 < viewY + 160;
                    }
                    else
                    {
                        onScreen = false;
                    }
                    // d_7 is set only for entries that got this far. Every other active entry
                    // keeps the false written at the start of the pass.
                    d_7[index] = onScreen;
                }
            }
        }
    }


    // each slot packs two 16-bit values
    private int z(int i) {
        // The arithmetic shift keeps the sign of the high half, while A returns the low half
        // unsigned, so 0x00030005 gives 3 and 5.
        return B_2[i] >> 16;
    }


    private int A(int i) {
        return B_2[i] & 0xffff;
    }


    private void Q() {
        bj = aM + (G_2 ? 2000 : -2000);
        bk = aN - 45000;
    }


    // Finds the nearest entity of kind 10 in range, preferring those on the facing side
    private int b_9(boolean z) {
        int best = -1;
        int bestDist = 999999;
        boolean wasFacing = G_2;
        int foundOnSide = 0;
        for (int k = 0; k < 200; k++) {
            if (e_5[k] == 10) {
                int dx = s(aM - q_3[k]);
                int dy = s(aN - r_3[k]);
                if (abs(dx) < s(120000) && dy > 0 && abs(dy) < 240) {
                    int dist = b_3(dx * dx + dy * dy);
                    int onSide;
                    if (dx > 0 && !wasFacing || dx < 0 && wasFacing) {
                        foundOnSide = 1;
                        onSide = 1;
                    } else {
                        onSide = 0;
                    }
                    // Until a candidate on the facing side appears, the closest one wins. After
                    // that, only facing-side candidates can replace it, and each must still beat
                    // the distance already recorded.
                    if (foundOnSide == 0) {
                        if (dist < bestDist) {
                            bestDist = dist;
                            best = k;
                            if (onSide == 0 && z) {
                                G_2 = !G_2;
                            }
                            // Q derives bj and bk from G_2, so it must run after any facing
                            // change.
                            Q();
                        }
                    } else if (onSide != 0 && dist < bestDist) {
                        bestDist = dist;
                        best = k;
                        G_2 = wasFacing;
                        Q();
                    }
                }
            }
        }
        // This is -1 when no kind-10 entity in the first 200 slots is in range.
        return best;
    }


    private boolean q_2(int i) {
        // Because `1 << i - 1` shifts by i-1, flag 1 is bit 0 and flag 4 is bit 3. While U_2 is
        // set, flags 3 and 4 read as set whatever their bits hold.
        if (U_2 && i > 2 || (aE & 1 << i - 1) != 0) {
            return true;
        }
        return false;
    }


    private void q_3(int i) {
        aE |= 1 << i - 1;
    }


    private int o_5() {
        return aE >> 4 & 0xff;
    }


    private boolean q_4() {
        // True only when flags 1 through 4 all count as set.
        for (int i = 1; i < 5; i++) {
            if (!q_2(i)) {
                return false;
            }
        }
        return true;
    }


    private void r_2(int i) {
        // Keeps flag bits 0-3 and replaces the level above them. o_5 reads back only 8 bits, so
        // levels above 255 come back masked. Example: aE 0x25 with i 7 gives 0x75.
        aE = aE & 0xf | i << 4;
        D_2 = G_2;
    }


    private static int p_5() {
        return a_3.b_16.r();
    }


    private void e_6(boolean z) {
        b_16.start();
        bo = 1;
        r();
        b_8 = 0L;
        if (z) {
            G();
        }
    }


    private void f_7(boolean z) {
        b_16.ag();
        bo = 2;
        bz = a_27.r();
        if (z) {
            D();
        }
    }


    private boolean r_3() {
        if (!U_2 && aC != 4) {
            return false;
        }
        return true;
    }


    private static void R() {
        T_2 = true;
        at = 0;
        S_2 = true;
    }


    private boolean s_2() {
        if (bq == 1) {
            return true;
        }
        return false;
    }


    private boolean t_2() {
        if (bq == 2) {
            return true;
        }
        return false;
    }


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
                            d(gg, px - (cos(rot + 210) * -mn >> 17), py - (sin(rot + 210) * -mn >> 17),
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


    // Draws the labels of the soft-key items: the left key's bottom left, the right key's bottom
    // right.
    private static void Z() {
        a(a(2, 0, 236, 318), 0, 0);
        int left = m_2[0] == -128 ? m_2[5] : m_2[0];
        if (left != -128) {
            a(1, a_6(left), 36);
        }
        int right = h_4();
        if (right != -128) {
            a(1, a_6(right), 40);
        }
        g();
    }


    // Whether a screen drawn once must be drawn again: a full redraw, a pause, or its first 300 ms,
    // while the backdrop darkens.
    private static boolean u_2() {
        return m_2() || g_5() <= 300;
    }


    // Black bars at the top and bottom, percent of maxHeight high.
    private static void f_8(int maxHeight, int percent) {
        int height = maxHeight * percent / 100;
        if (height > 0) {
            a_5.setColor(0);
            f(a_5, 0, 0, i, height);
            f(a_5, 0, j - height, i, height);
        }
    }


    // The shadow of an object of the given width on the first solid tile below it.
    private static void e_7(int worldX, int worldY, int size) {
        int column = s(worldX) / 24;
        int row = max(0, s(worldY) / 24);
        while (g_7(column, row) && !o_3(g(column, row))) {
            row++;
        }
        if (g_7(column, row)) {
            // Objects are drawn 12 px above their tiles, so the tile top sits at row * 24 + 12.
            a(a_5, s(worldX) - (size >> 1), row * 24 + 12 - (size >> 3), size, max(2, size >> 2), 0x60000000);
        }
    }


    // Draws the text box of the current screen, shifted by dx and dy.
    private static void g_8(int dx, int dy) {
        g panel = a();
        if (panel != null) {
            a(4504136511914145L, dx, dy);
            panel.paint(a_5);
            g();
        }
    }


    // The title of a help page: the name of the chosen topic.
    private static String a_20() {
        return getString(104 + K);
    }


    // Ends a horizontal slide: the selection moves by the step bw, and the offset is cleared.
    private static void W() {
        int count;
        if (bw != 0 && (count = e()) > 0) {
            l_2((count + d() + bw) % count);
        }
        bw = 0;
        bx = 0;
        by = 0;
    }


    // How far a list slides for one step: its row width.
    private static int q_5() {
        return a(5911511394811923L);
    }


    // Formats game ticks as minutes and seconds, for example 1000 ticks as "1:00".
    private static String d_8(int ticks) {
        int seconds = ticks * g_2 / 1000;
        b_10.setLength(0);
        b_10.append(seconds / 60).append(':');
        if (seconds % 60 < 10) {
            b_10.append('0');
        }
        b_10.append(seconds % 60);
        return b_10.toString();
    }


    // The message over the game view, with the sprite aL above it when there is one.
    private void aa() {
        if (!m_2() && g_5() > 1200) {
            return;
        }
        b(true, false);
        if (aL != -1) {
            a(a_5, aL, i >> 1, 110, 0);
        }
        e(null);
        Z();
    }


    // The icon flying from where it was taken to its place in the HUD.
    private static void V() {
        if (t_3) {
            int time = p_5() - ar;
            if (time >= 600) {
                t_3 = false;
                return;
            }
            a(a_5, as, s(an + (ap - an) / 600 * time), s(ao + (aq - ao) / 600 * time), 0);
        }
    }


    // The arrow that shows rows hidden above the list, filling the current frame.
    private static void U() {
        a_5.setColor(0xffffff);
        a_5.fillTriangle(i >> 1, 0, 0, j - 1, i - 1, j - 1);
    }


    // The arrow that shows rows hidden below the list.
    private static void T() {
        a_5.setColor(0xffffff);
        a_5.fillTriangle(0, 0, i - 1, 0, i >> 1, j - 1);
    }


    // The band of the volume screen, under its bar.
    private static void Y() {
        a_5.setColor(0x303030);
        f(a_5, 0, 0, i, j);
    }


    // The level of the volume screen as a number under its band.
    private static void X() {
        a(a(0, 292, 240, 20), 0, 0);
        a(1, Integer.toString(R == 29 ? c[1] : c[0]), 17);
        g();
    }


    // The list screens over the title picture: main menu, options, help topics, language, level
    // select. A slide (command 61) moves the list sideways by bx.
    private void a(String title, boolean fade) {
        if (!m_2()) {
            if (!fade) {
                return;
            }
            if (g_5() > 1200) {
                return;
            }
        }
        g(fade);
        c(title, bx);
    }


    // A message alone, centred in the content box.
    private static void g(String text) {
        a(4504136511914145L, 0, 0);
        a(a_5, 0, 0, i, j, text, 0, 1, 3);
        g();
    }


    // The title, when there is one, then the text box.
    private static void e(String title) {
        if (title != null) {
            a(563306451173399L, 0, 0);
            a(a_5, 0, 0, i, j, title, 0, 0, 17);
            g();
        }
        g_8(0, 0);
    }


    // The title of the volume screen.
    private void f(String title) {
        e(title);
    }


    // Draws one step of an animation: frames first .. first + count - 1, and for the other facing
    // the count frames after them. Returns whether an animation that does not loop has ended.
    private static boolean a(Graphics g, int sprite, int x, int y, int first, int count, boolean facing, int start,
            boolean loop, int ticksPerFrame) {
        int step = max(0, ac - start) / ticksPerFrame;
        boolean done = false;
        if (loop) {
            step %= count;
        } else if (step >= count) {
            step = count - 1;
            done = true;
        }
        a(g, sprite, x, y, first + (facing ? 0 : count) + step);
        return done;
    }


    // A disc of the given colour and alpha (0..255, more is opaque).
    private static void b(Graphics g, int centerX, int centerY, int radius, int rgb, int alpha) {
        if (radius > 0 && alpha > 0) {
            int previous = g.getColor();
            a(g, min(alpha, 255) << 24 | rgb & 0xffffff);
            h(g, centerX - radius, centerY - radius, radius << 1, radius << 1);
            g.setColor(previous);
        }
    }


    // A line width pixels thick.
    private static void c(Graphics g, int x1, int y1, int x2, int y2, int width) {
        boolean steep = abs(y2 - y1) > abs(x2 - x1);
        for (int n = 0; n < width; n++) {
            int shift = n - (width >> 1);
            if (steep) {
                d(g, x1 + shift, y1, x2 + shift, y2);
            } else {
                d(g, x1, y1 + shift, x2, y2 + shift);
            }
        }
    }


    // Darkens a rectangle: 0 percent leaves it, 100 darkens it to three quarters black.
    private static void b(int x, int y, int width, int height, int percent) {
        if (percent > 0) {
            a(a_5, x, y, width, height, min(percent, 100) * 192 / 100 << 24);
        }
    }


    // Shapes that sprites draw instead of an image: an outline here, a filled box in the next.
    private static void a(int rgb, Graphics g, int x, int y, int width, int height, int frame) {
        g.setColor(rgb);
        e(g, x, y, width - 1, height - 1);
    }


    private static void b(int rgb, Graphics g, int x, int y, int width, int height, int frame) {
        g.setColor(rgb);
        f(g, x, y, width, height);
    }


    // A rope or lash thrown from (x, y) towards the facing side at the given angle: seven links,
    // each length * progress / 65536 px.
    private static void a(int x, int y, boolean facing, int progress, int angle, int length) {
        int link = length * progress >> 16;
        int stepX = abs(cos(angle)) * link >> 16;
        int stepY = -(abs(sin(angle)) * link >> 16);
        if (!facing) {
            stepX = -stepX;
        }
        for (int n = 0; n < 7; n++) {
            a_5.setColor((n & 1) == 0 ? 0x95632c : 0x4b3312);
            d(a_5, x + stepX * n, y + stepY * n, x + stepX * (n + 1), y + stepY * (n + 1));
        }
    }


    // The periodic floor hazard: three spikes rising with level, 0 flat to 1024 at 12 px.
    private static void c(Graphics g, int x, int y, int level) {
        int height = 12 * level >> 10;
        g.setColor(0xc0c0c0);
        f(g, x - 12, y, 24, 2);
        for (int n = -1; n <= 1; n++) {
            g.fillTriangle(x + n * 8 - 4, y, x + n * 8 + 4, y, x + n * 8, y - height);
        }
    }


    // A square particle with its top-left corner at (x, y).
    private static void d(Graphics g, int x, int y, int size) {
        f(g, x, y, size, size);
    }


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
        c(s, 0);
    }


    // Draws the title, the current screen's list shifted right by offsetX, its arrows and the soft
    // keys.
    private static void c(String s, int offsetX) {
        if (s != null) {
            String title = s;
            int titleOffset;
            a(563306451173399L, 0, (titleOffset = (j >> 1) - 205) >> 1);
            a(AppTHQindi.a_5, 0, 0, AppTHQindi.i, j, title, 0, 0, 17);
            g();
        }
        long section = 4504136511914145L;
        a(4504136511914145L, offsetX, 0);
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
                        a(graphics, AppTHQindi.p_3, 23838, 240, 78, 99, 84, 123, false);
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
