import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Timer;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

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
}
