import java.io.DataInputStream;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AppTHQindi extends MIDlet implements Runnable
{
  protected static d     a ;
  private static int     h ;
  private static AppTHQindi   a_3 ;
  private static Graphics   a_5 ;

  private static int     i ;
  private static int     j ;
  private static int     k ;
  private static int     l ;
  private static final int   [] b = new int [2 << 3] ;

  private static b []     a_9 = new b [19] ;
  
  private static boolean   [] a_10 = { true, true, false } ;
  private static boolean   a_11 ;
  private static int     [] c = { 3, 3, 0, } ;
  private static int     [] d = { 3, 3, 0, } ;
  private static int       p = 3 * 2 * 0 + 1 ;
  private static int       q = 3 * 2 * 0 + 2 ;
  
  private static String [] a_12 = new String [134] ;
  private static int    [] h_2 ;
  
  private static byte [] b_4 ;
  private static DataInputStream a_14 ;
  private static int     t ;
  private static byte [] [] a_16 ;
  private static byte [] [] b_5 ;
  private static byte [] [] c_3 ;
  private static byte [] [] d_3 ;
  private static Image [] a_17 ;
  private static byte [] c_4 ;
  private static boolean   i_3 ;
  
  private static byte [] d_4 ;
  private static int     w ;
  private static int     x ;
  private static boolean   j_2 ;
  
  private static byte [] [] e_3 ;
  private static short [] [] a_18 ;
  private static byte [] [] f_4 ;
  private static short [] [] b_6 ;
  private static byte [] [] g_5 ;
  private static byte [] [] h_4 ;
  private static short [] [] c_5 ;

  private static Font [] a_19 ;
  private static String   b_7 ;
  private static int     y ;
  private  static int    z ;

  private static long       b_8 ;
  private static long       d_5 ;
  private static long       e_4 ;
  static private int [] k_2 ;
  
  private static int     D ;
  private static String   c_7 ;
  private static int     E ;
  private static boolean   [] d_7 ;
  private static int     bs ;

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
            pos += entries << 2 ;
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
  
}
