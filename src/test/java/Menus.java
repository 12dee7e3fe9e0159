/** What the menus show, read back from the game and the emulator's display. */
final class Menus {
    private Menus() {
    }

    /** The labels of the current list, top to bottom. */
    static String[] labels() throws Exception {
        // Only the first listItemCount entries are in use. Each one is an item number whose label
        // is text 20 + that number.
        int count = (Integer) Game.get("listItemCount");
        int[] items = (int[]) Game.get("listItems");
        String[] labels = new String[count];
        for (int n = 0; n < count; n++) {
            labels[n] = Game.text(20 + items[n]);
        }
        return labels;
    }

    static int selected() throws Exception {
        // A selection is kept for each screen, indexed by the current screen's number.
        return Game.get("listSelections", Game.screen());
    }

    /** Whether glyphs (light grey or white) are drawn in the rectangle. */
    static boolean drawn(int x, int y, int width, int height) {
        // The scan stops at the first glyph pixel. A rectangle of zero width or height is never
        // drawn.
        for (int row = y; row < y + height; row++) {
            for (int col = x; col < x + width; col++) {
                int rgb = Game.pixel(col, row);
                if (rgb == 0xd8d8d8 || rgb == 0xffffff) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Moves the selection of the current list to the label and opens it with fire. */
    static void open(String label) throws Exception {
        String[] labels = labels();
        int target = java.util.Arrays.asList(labels).indexOf(label);
        // An unknown label fails here; otherwise the loop below would never end.
        if (target < 0) {
            throw new AssertionError(label + " is not in " + java.util.Arrays.toString(labels));
        }
        // Only down is pressed, so this relies on the list wrapping round to reach items above the
        // selection.
        while (selected() != target) {
            Game.key(Game.DOWN);
        }
        Game.key(Game.FIRE);
    }
}
