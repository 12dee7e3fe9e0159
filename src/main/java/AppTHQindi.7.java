import javax.microedition.midlet.MIDlet;

public class AppTHQindi extends MIDlet implements Runnable {

	protected static d a;

	private static AppTHQindi a_3;

	private static int j, o;
	private static int[] d = new int[] {3, 3, 0};
	private static int[] e = new int[] {-1, -1, -1};
	private static int p = 1;
	private static int r = 3;
	private static int s;
	private static int z;
	private static long g_6;

	private static int A;
	private static int B;
	private static int C;
	private static int K;
	private static int M;
	private static byte[][] i_4;
	private static int[] l_2;

	private static final f a_27;

	private static int R;
	// node queued for activation; -1 when none
	private static int S;
	private static int[] m_2;
	private static int[] n_2;
	private static int T;
	private static int U;

	private static int V;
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
	private static int[] o_3;
	// builder for composed text strings
	private static StringBuffer a_29;

	private static int ah;
	private static int aj;
	private static boolean s_2;
	private static int[] t_2;
	private static int[] v_2;

	private static boolean u_3;
	private static byte[] h_5;

	private int aC;
	private int aF;

	private int aG;
	private int aK;

	private boolean F_2 = true;

	private static int bc, bd;
	private static boolean L_2;
	private static boolean U_2;

	private static String f_7;

	private static boolean V_2;

	private static boolean W_2;
	private static String h_6;

	private String i_6;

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
		B();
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
}
