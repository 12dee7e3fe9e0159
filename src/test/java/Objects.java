import java.lang.reflect.Array;

/** The game's object slots: their kinds and positions. */
final class Objects {
    private Objects() {
    }

    static int kind(int slot) throws Exception {
        // The kind is read fresh on every call, so waits see a change of kind at once.
        return ((byte[]) Game.get("objectTypes"))[slot];
    }

    static int get(String array, int slot) throws Exception {
        return Array.getInt(Game.get(array), slot);
    }

    /** The slot of the first object of the kind whose x lies between the two pixels. */
    static int find(int kind, int fromPx, int toPx) throws Exception {
        // Slots 0 to 199 are scanned. Bounds are in pixels and inclusive.
        for (int slot = 0; slot < 200; slot++) {
            int x = get("objectX", slot) / Play.PX;
            if (kind(slot) == kind && x >= fromPx && x <= toPx) {
                return slot;
            }
        }
        throw new AssertionError("no object of kind " + kind + " between " + fromPx + " and " + toPx);
    }
}
