import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class AppTHQindi extends MIDlet implements Runnable {

	protected static d a;
	private static byte[] a_2;
	private static int h;
	private static AppTHQindi a_3;

	private static Object a_4 = new Object();

	private static int i;
	private static int k;
	private static int m;

	private static final int[] b = new int[16];
	private static int n;

	private static b[] a_9 = new b[19];

	private static int[] c = {3, 3, 0};
	private static int[] d = {3, 3, 0};
	private static int[] e = {-1, -1, -1};

	private static int p = 1;
	private static int q = 2;
	private static int r = 3;

	private static String[] a_12 = new String[134];
	private static String a_13;
	private static byte[] b_4;
	private static DataInputStream a_14;
	private static int s;
	private static long a_15;
	private static boolean g_4;
	private static boolean h_3;

	private static byte[][] b_5;
	private static byte[] c_4;
	private static boolean i_3;
	private static byte[] d_4;
	private static int x;
	private static byte[][] e_3;
	private static short[][] b_6;

	private static String b_7;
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
	private static int D;
	private static String c_7;
	private static int E;
	private static String d_6;
	private static int F;
	private static int G;
	private static int H;
	private static int I;
	private static final g[] a_23;
	private static int P;

	private static boolean k_3;
	private static byte[][] i_4;
	private static final f a_27;
	private static int R;
	private static int S;
	private static int[] n_2;
	private static boolean l_3;
	private static boolean r_2;
	private static int[] p_3;
	private static int[] q_3;
	private static int at;
	private static byte[] h_5;
	private boolean y_3;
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
	private boolean F_2 = true;
	private byte a_31;
	private static boolean Q_2;
	private static boolean R_2;
	private static int bs;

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

}
