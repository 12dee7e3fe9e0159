import javax.microedition.midlet.MIDlet;

/**
 * MIDlet entry point.
 */
public class AppTHQindi extends MIDlet implements Runnable {

    protected static d a;
    private static AppTHQindi a_3;
    private static int i;

    private static final int[] b = new int[16];

    private static c[] a_8 = new c[19];

    private static int[] e = {
        -1, -1, -1
    };
    private static int r = 3;

    private static int s;

    private static boolean f_3;
    
    private static byte[][] c_3;
    
    private static byte[] c_4;
    
    private static int w;
    
    private static int x;
    
    private static int z;
    
    private static long c_6;
    
    private static long e_4;
    
    private static int A;
    
    private static String d_6;
    
    private static int M;
    
    private static int N;
    
    private static int P;
    
    private static int S;
    
    private static boolean p_2;
    
    private static boolean q_2;
    
    private static boolean r_2;
    
    private static int[] o_3;
    
    private static int ab;
    
    private static int ac;
    
    private static int ae;
    
    private static int af;
    
    private static int aj;
    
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
    
    private static int[] w_2;
    
    private static int[] x_2;
    
    private static int at;
    
    private static boolean u_3;
    
    private static boolean v_3;
    
    private static int au;
    
    private static int av;             
    
    private static byte[] i_5;

    private int[] B_2 = new int[16];
    
    private static boolean C_2;

    private int aI;
    private int aK;
    private int aL;
    private boolean F_2 = true;
    private boolean G_2;
    private byte b_14;
    private byte c_12;
    private int aM;
    private int aN;
    private int aT;
    private int aV;
    
    private static boolean J_2;
    
    private static boolean K_2;
    
    private static int bb;
    
    private static int bd;
    
    private static boolean L_2;
    
    private static int bl;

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
                            f(q_3[index], r_3[index], 5, f_6[index]);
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

}
