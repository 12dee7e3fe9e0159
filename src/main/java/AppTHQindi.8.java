import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AppTHQindi extends MIDlet implements Runnable {
	protected static d a;
	private static int h;
	private static AppTHQindi a_3;
	private static int i;
	private static int m;
	private static final int[] b = new int[16];
	private static c[] a_8 = new c[19];
	private static int[] c = {3, 3, 0};
	private static int[] d = {3, 3, 0};
	private static int[] e = {-1, -1, -1};
	private static int r = 3;
	private static int s;
	private static boolean e_2;
	private static boolean f_3;
	private static boolean g_4;
	private static boolean h_3;
	private static byte[][] c_3;
	private static byte[] c_4;
	private static byte[] d_4;
	private static int w;
	private static byte[][] g_5;
	private static int y;
	private static long b_8;
	private static int A;
	private static int[] j_3;
	private static int D;
	private static int E;
	private static int F;
	private static int H;
	private static int I;
	private static int J;
	private static int K;
	private static int M;
	private static Image[] b_9;
	private static int N;
	private static int O;
	private static int P;
	private static volatile int Q;
	private static boolean k_3;
	private static int[] l_2;
	private static final f a_27;
	private static int R;
	private static int S;
	private static int W;
	private static boolean m_3;
	private static int[] o_3;
	private static int aa;
	private static int ac;
	private static Image a_30;
	private static Graphics b_11;
	private static int[] p_3;
	private static int ad;
	private static int ae;
	private static int ah;
	private static int ai;
	private static int aj;
	private static boolean s_2;
	private static int[] q_3;
	private static int[] r_3;
	private static int[] s_3;
	private static int[] t_2;
	private static byte[] f_6;
	private static byte[] g_7;
	private static int at;
	private static int au;
	private static int av;
	private static byte[] i_5;
	private static boolean w_3;
	private static Image b_13;
	private static Graphics c_10;
	private boolean y_3;
	private int aA;
	private int aC;
	private int aE;
	private int aF;
	private int aG;
	private static boolean D_2;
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
	private static boolean Q_2;
	private int bo;
	private f b_16 = new f(AppTHQindi.a_27);
	private int bp;
	private int bq;
	private static String e_6;
	private static int bt;
	private static int bu;
	private static int bw;
	private static int bx;
	private static int by;
	private static boolean S_2;
	private static boolean U_2;
	private static String f_7;
	private static boolean V_2;
	private static boolean W_2;
	private static String h_6;
	private int bE;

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
}
