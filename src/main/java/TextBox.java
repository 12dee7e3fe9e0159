import javax.microedition.lcdui.Graphics;

/**
 * The text box of the text screens. Types 0 and 2 show their text a page at a time: while a page
 * follows they expose their item, which the game hands back to nextPage() to turn the page, and up
 * and down turn pages too. Type 1 scrolls its text up by itself while isScrolling() holds and
 * isStillScrolling() tells that it is still scrolling; switched off, up and down move it a line at
 * a time. Lines in "{h}" use font 0, the others font 1.
 */
class TextBox
{
    /**
     * Speed of the automatic scroll on the game clock. Example: 2500 ms moves 24 * 2500 / 1000 =
     * 60 px.
     */
    private static final int pixelsPerSecond = 24;
    /**
     * Static, so one flag serves all boxes; the last setText() or update() of a scrolling box
     * decides it.
     */
    private static boolean scrollingText;

    // the scroll starts with the text below the box
    boolean scrollStartsBelow;
    // the scroll ends when the last line has left the box, not when it comes into view
    boolean scrollPastEnd;

    private final boolean paged;
    private boolean scrolling;
    private int width;
    private int height;
    /**
     * -128 means no item is exposed.
     */
    private int item = -128;
    private String text;
    private short[] lines = new short[32];
    /**
     * One slot longer than the lines: lineTops[lineCount] holds the total height, where the last
     * line ends.
     */
    private int[] lineStarts = new int[33];
    private int[] lineTops = new int[33];
    private int lineCount;
    private int offset;
    private int scrollFrom;
    private int scrollSince;
    private int lastPress;

    TextBox(int type)
    {
        paged = type != 1;
    }

    // Sets the box's size from the packed rectangle and the item it exposes while a page follows.
    void setBounds(long bounds, int mode, int type, int exposed)
    {
        width = AppTHQindi.packedWidth(bounds);
        height = AppTHQindi.packedHeight(bounds);
        item = exposed;
    }

    void setScrolling(boolean on)
    {
        scrolling = on;
        // The scroll restarts from the current offset and time, so switching it never makes the
        // text jump.
        scrollFrom = offset;
        scrollSince = AppTHQindi.clockTime();
    }

    boolean isScrolling()
    {
        return scrolling;
    }

    // Takes new content, which may be null, lays it out and goes back to its start.
    void setText(String content)
    {
        text = content;
        lineCount = 0;
        int pos = 0;
        int style = -1;
        int top = 0;
        int length = text == null ? 0 : text.length();
        while (pos < length)
        {
            // The previous line's style is passed on to pick this line's font.
            style = AppTHQindi.lineStyle(style, text, pos, 0, 1);
            int count = AppTHQindi.fitLine(style, width, text, pos);
            // A line that takes no characters, such as with a zero width, ends the layout rather
            // than looping for ever; the rest of the text is not laid out.
            if (count <= 0)
            {
                break;
            }
            if (lineCount == lines.length)
            {
                lines = grow(lines);
            }
            // lineStarts and lineTops need the slot after the last line, so they grow one line
            // earlier than lines.
            if (lineCount + 1 == lineStarts.length)
            {
                lineStarts = grow(lineStarts);
                lineTops = grow(lineTops);
            }
            lines[lineCount] = (short) count;
            lineStarts[lineCount] = pos;
            lineTops[lineCount] = top;
            top += AppTHQindi.lineHeight(style);
            pos += count;
            lineCount++;
        }
        lineTops[lineCount] = top;
        // A scroll that starts below begins with the text one box height under the top.
        offset = scrolling && scrollStartsBelow ? -height : 0;
        lastPress = -1;
        // Resets the scroll's start to the new offset and the current time.
        setScrolling(scrolling);
        // Empty text has nothing to scroll.
        scrollingText = scrolling && lineCount > 0;
    }

    // One frame: the scroll runs on the game clock, keys move the text by hand.
    void update()
    {
        if (scrolling)
        {
            // Example: 200 px of text in an 80 px box ends at 120, or at 200 with scrollPastEnd.
            int end = scrollPastEnd ? lineTops[lineCount] : AppTHQindi.max(0, lineTops[lineCount] - height);
            // Computed from the start each frame, not added up, so a slow frame does not change
            // where the text is.
            offset = scrollFrom + (AppTHQindi.clockTime() - scrollSince) * pixelsPerSecond / 1000;
            if (offset >= end)
            {
                offset = end;
                scrollingText = false;
            }
            AppTHQindi.requestRedraw(true);
            return;
        }
        int direction = AppTHQindi.readDirection();
        // Only directions 1 and 4 move the text: 4 forward a step, 1 back.
        if (direction != 1 && direction != 4)
        {
            return;
        }
        int press = AppTHQindi.newKeyPressTime(lastPress, 0);
        if (press <= 0)
        {
            return;
        }
        lastPress = press;
        move(direction == 4 ? 1 : -1);
    }

    // The item this box exposes: its own while a page follows, -128 otherwise.
    int getExposedItem()
    {
        // Only while a later page exists; on the last page, or with empty text, no item is
        // exposed.
        if (paged && item != -128 && page(firstVisibleLine()) < page(lineCount - 1))
        {
            return item;
        }
        return -128;
    }

    // The exposed item was chosen: the next page.
    void nextPage()
    {
        move(1);
    }

    // Draws the visible lines in the current frame, whose top-left is the box's.
    void paint(Graphics graphics)
    {
        int first = 0;
        // Skips the lines that end at or above offset; the first line drawn may be cut at the top.
        while (first < lineCount && lineTops[first + 1] <= offset)
        {
            first++;
        }
        int count = 0;
        // A paged box draws only whole lines; a scrolling one may cut its last line at the bottom.
        while (first + count < lineCount && lineTops[first + count] < offset + height
                && (!paged || lineTops[first + count + 1] <= offset + height))
        {
            count++;
        }
        if (count > 0)
        {
            // y is relative to the box and negative when the first line is partly scrolled out.
            AppTHQindi.drawTextLines(graphics, 0, lineTops[first] - offset, text, lineStarts[first], lines, -1, first, count, 0, 1,
                    Graphics.TOP | Graphics.LEFT, AppTHQindi.hasSoftHyphen(text));
        }
    }

    // Leaving a text screen ends any scroll.
    static void endScrolling()
    {
        scrollingText = false;
    }

    // Whether a scrolling box is still on its way through its text.
    static boolean isStillScrolling()
    {
        return scrollingText;
    }

    private void move(int step)
    {
        if (paged)
        {
            int page = page(firstVisibleLine()) + step;
            // Past the first or the last page nothing moves.
            if (page < 0 || page > page(lineCount - 1))
            {
                return;
            }
            int line = 0;
            while (page(line) < page)
            {
                line++;
            }
            // The new page starts with its first line at the box's top.
            offset = lineTops[line];
        }
        else
        {
            int end = AppTHQindi.max(0, lineTops[lineCount] - height);
            // Moves one font-1 line, kept between the start (a box height above it when the scroll
            // starts below) and the last full box of text.
            offset = AppTHQindi.max(scrollStartsBelow ? -height : 0, AppTHQindi.min(end, offset + step * AppTHQindi.lineHeight(1)));
        }
        AppTHQindi.requestRedraw(true);
    }

    // The page a line falls on; a page holds the whole lines that fit the box's height.
    private int page(int line)
    {
        int page = 0;
        int top = 0;
        for (int index = 0; index < line; index++)
        {
            if (lineTops[index + 2] - top > height)
            {
                page++;
                top = lineTops[index + 1];
            }
        }
        return page;
    }

    private int firstVisibleLine()
    {
        int line = 0;
        while (line < lineCount && lineTops[line] < offset)
        {
            line++;
        }
        // The first line starting at or below offset; lineCount when none does.
        return line;
    }

    private static short[] grow(short[] array)
    {
        // Doubles the length and keeps the contents.
        short[] larger = new short[array.length << 1];
        System.arraycopy(array, 0, larger, 0, array.length);
        return larger;
    }

    private static int[] grow(int[] array)
    {
        int[] larger = new int[array.length << 1];
        System.arraycopy(array, 0, larger, 0, array.length);
        return larger;
    }
}
