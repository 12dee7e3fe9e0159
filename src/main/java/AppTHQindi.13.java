import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AppTHQindi extends MIDlet implements Runnable {
    private static AppTHQindi a_3;
    private static int i;
    private static boolean[] b_3 = new boolean[3];
    private static int r = 3;
    private static int s;
    private static int z;
    private static long b_8;
    private static int A;
    private static int D;
    private static int G;
    private static Image[] b_9;
    private static volatile int Q;
    private static final f a_27;
    private static int R;
    private static boolean q_2;
    private static boolean r_2;
    private static boolean s_2;
    private static int[] q_3;
    private static int[] r_3;
    private static int[] t_2;
    private static byte[] e_5;
    private static int at;
    private int aC;
    private int[] B_2 = new int[16];
    // low 4 bits: flags 1..4, higher bits: level
    private int aE;
    private static boolean D_2;
    private boolean G_2;
    private int aM;
    private int aN;
    private static int bj;
    private static int bk;
    private int bo;
    private f b_16 = new f(AppTHQindi.a_27);
    private int bq;
    private static String e_6;
    private static boolean S_2;
    private static boolean T_2;
    private static int bz;
    private static boolean U_2;
    private static String f_7;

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
}
