import java.io.DataInputStream;
import javax.microedition.midlet.MIDlet;

public class AppTHQindi extends MIDlet implements Runnable {
   protected static d a;
   private static AppTHQindi a_3;
   private static int i;
   private static final int[] b = new int[16];
   private static b[] a_9 = new b[19];
   private static int[] c = {3, 3, 0};
   private static int[] e = {-1, -1, -1};
   private static int r = 3;
   private static byte[] b_4;
   private static DataInputStream a_14;
   private static int s;
   private static boolean d_2;
   private static byte[][] c_3;
   private static int x;
   private static int y;
   private static int A;
   private static String d_6;
   private static int L;
   private static int M;
   private static int N;
   private static int O;
   private static int S;
   private static boolean p_2;
   private static int[] o_3;
   private static int ac;
   private static int ai;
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
   private static boolean t_3;
   private static int at;
   private static boolean v_3;
   private static int[] y_2;
   private static int au;
   private static int av;
   private static int[] z_2;
   private static int[] A_2;
   private static byte[] h_5;
   private static short[] b_12;
   private static short[] c_9;
   private static byte[] i_5;
   private static boolean w_3;
   private static int ay;
   private static int az;
   private boolean A_3;
   private int aC;
   private int aD;
   private int[] B_2 = new int[16];
   private int aE;
   private static boolean B_3;
   private static boolean C_2;
   private static boolean D_2;
   private static int aH;
   private int aI;
   private boolean F_2 = true;
   private boolean G_2;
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
   private int aV;
   private int aX;
   private static int aY;
   private static int aZ;
   private static int ba;
   private static boolean J_2;
   private static boolean K_2;
   private static int bb;
   private static int bc;
   private static int bd;
   private static int be;
   private static int bf;
   private static int bg;
   private static int bh;
   private static boolean M_2;
   private static int[][] b_15;
   private static int[][] c_13;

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
         if (index < (au - 1) * (av - 1) && o_3(y(index))) {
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
}
