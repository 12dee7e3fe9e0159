import java.io.DataInputStream;
import java.io.IOException;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AppTHQindi extends MIDlet implements Runnable {
    protected static d a;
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
    protected static final Object[] a_7 = new Object[19];
    private static c[] a_8 = new c[19];
    private static b[] a_9 = new b[19];
    /**
     * On/off state per channel. c holds the current levels and d the level saved while a channel
     * is off.
     */
    private static boolean[] a_10 = {true, true, false};
    private static boolean a_11;
    private static int[] c = {3, 3, 0};
    private static int[] d = {3, 3, 0};
    private static boolean[] b_3 = new boolean[3];
    /**
     * Slot per channel; -1 means none.
     */
    private static int[] e = {-1, -1, -1};
    private static int p = 1;
    private static int q = 2;
    private static int r = 3;
    private static String[] a_12 = new String[134];
    /**
     * Offset of each text's size field in the text resource; 0 means absent.
     */
    private static final int[] f_2 = new int[134];
    private static String a_13;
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
    private static byte[][] a_16;
    private static byte[][] b_5;
    private static byte[][] c_3;
    private static byte[][] d_3;
    private static Image[] a_17;
    private static byte[] c_4;
    private static int v;
    private static byte[] d_4;
    private static boolean j_2;
    private static byte[][] g_5;
    private static int z;
    private static int[] k_2;
    private static String c_7;
    private static int bs;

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
        for (int start = 0; start < length - 1; start = end + 1) {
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
}
