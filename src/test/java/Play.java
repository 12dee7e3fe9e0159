import javax.microedition.rms.RecordStore;

/** Playing the story: the hub, the stages of the first chapter, saves. */
final class Play {
    /** World units per pixel. */
    static final int PX = 2048;
    /** The hub's columns: the start, doors 1 to 4, the exit. */
    static final int START = 7, EXIT = 38;
    /**
     * With column(), door 1 sits at 15 * 24 + 12 = 372 px and the start at 7 * 24 + 12 = 180 px.
     */
    static final int[] DOOR = {START, 15, 19, 23, 27};

    private Play() {
    }

    static int x() throws Exception {
        // heroX is in world units, 2048 to a pixel: 409600 is pixel 200.
        return (Integer) Game.get("heroX") / PX;
    }

    static int column(int col) {
        // Columns are 24 px wide, and this gives a column's centre: column 0 gives 12.
        return col * 24 + 12;
    }

    /** Walks (or runs) until the player's x passes px, holding the key towards it. */
    static void walkTo(int px) throws Exception {
        // The direction is fixed once. If x already equals px, left is chosen and the wait ends at
        // once.
        int key = x() < px ? Game.RIGHT : Game.LEFT;
        Game.press(key);
        try {
            if (key == Game.RIGHT) {
                Game.waitUntil("x " + px, 20000, () -> x() >= px);
            } else {
                Game.waitUntil("x " + px, 20000, () -> x() <= px);
            }
        } finally {
            // Released in finally, so a timed-out wait never leaves the key held for the next
            // steps.
            Game.release(key);
        }
    }

    /** Waits until the player's x passes px in the direction it runs. */
    static void reach(int px, boolean right) throws Exception {
        // No key is pressed here; the run already under way must carry the hero there.
        Game.waitUntil("x " + px, 20000, () -> right ? x() >= px : x() <= px);
    }

    /** From the main menu, a new game: the story's start, then the hub with its opening message. */
    static void newGame() throws Exception {
        Menus.open("New game");
        // Screen 13 is the story's start. The right soft key leaves it, and screen 63 is the hub
        // with its message.
        Game.waitFor(13, 3000);
        Game.key(Game.RIGHT_SOFT);
        Game.waitFor(63, 10000);
    }

    /** Starts the game and a new story, and plays on from its opening message in the hub. */
    static void startInHub() throws Exception {
        Game.start();
        Game.toMainMenu();
        newGame();
        Game.key(Game.LEFT_SOFT);
        Game.waitFor(62, 2000);
    }

    /** A first start with a saved story stored (see save) before the game reads it. */
    static void startWithSave(int chapter, int stagesDone, int door, int time, int visited) throws Exception {
        Game.start();
        // The save is stored after screen 8 and its left soft key, before the game reads the
        // store.
        Game.waitFor(8, 5000);
        Game.key(Game.LEFT_SOFT);
        save(chapter, stagesDone, door, time, visited);
        Game.soundOn();
    }

    /** Walks to a door of the hub and goes through it; waits for the stage's first message. */
    static void enter(int door) throws Exception {
        walkTo(column(DOOR[door]));
        Game.key(Game.UP);
        Game.waitFor(64, 2000);
        Game.waitFor(45, 10000);
        Game.key(Game.LEFT_SOFT);
        Game.waitFor(44, 2000);
    }

    /**
     * Runs stage n (1-4) of the first chapter to its end: the jumps and slides each obstacle
     * needs, there and back. Returns when the result shows.
     */
    static void runStage(int n) throws Exception {
        // Stage 1 has no obstacle list; it only waits for the result below. The others run out to
        // 900 px and back.
        if (n == 2) {
            jumpAt(290, true);
            jumpAt(626, true);
            reach(900, true);
            jumpAt(770, false);
            jumpAt(434, false);
        } else if (n == 3) {
            slideAt(240, true);
            slideAt(600, true);
            jumpAt(655, true);
            reach(900, true);
            slideAt(880, false);
            jumpAt(810, false);
            slideAt(540, false);
        } else if (n == 4) {
            jumpAt(490, true);
            reach(900, true);
            jumpAt(590, false);
            jumpAt(420, false);
        }
        Game.waitFor(46, 30000);
        Game.waitFor(48, 5000);
    }

    private static void jumpAt(int px, boolean right) throws Exception {
        reach(px, right);
        Game.key(Game.UP);
    }

    private static void slideAt(int px, boolean right) throws Exception {
        reach(px, right);
        Game.key(Game.DOWN);
    }

    /** Whether the hub shows stage n (1-4) as done. */
    static boolean done(int n) throws Exception {
        // Stage n is bit n - 1: stage 1 is bit 0 and stage 4 is bit 3, value 8.
        return ((Integer) Game.get("chapterProgress") & 1 << n - 1) != 0;
    }

    /** The saved game, as the record store holds it. */
    static byte[] saved() throws Exception {
        // With false, the store must already exist, or openRecordStore throws
        // RecordStoreNotFoundException.
        RecordStore store = RecordStore.openRecordStore("indigd", false);
        byte[] record = store.getRecord(1);
        store.closeRecordStore();
        return record;
    }

    /**
     * Stores a saved story, as the game writes it: chapter, stages done, the door last used, the
     * story's time in ticks, and the stages visited, a bit each.
     */
    private static void save(int chapter, int stagesDone, int door, int time, int visited) throws Exception {
        // Bytes not set below stay 0.
        byte[] record = new byte[85];
        record[0] = 1;
        record[1] = 3;
        record[2] = 3;
        // Visited bits are big-endian over bytes 6 and 7: 0x7fff gives 0x7f, 0xff.
        record[6] = (byte) (visited >> 8);
        record[7] = (byte) visited;
        record[8] = (byte) chapter;
        // The door takes the high nibble and stages done the low one, so each must fit 4 bits:
        // door 2 with 3 done gives 0x23.
        record[10] = (byte) (door << 4 | stagesDone);
        // Time is big-endian over bytes 11 to 14: 9000 = 0x2328 gives 0, 0, 0x23, 0x28.
        record[11] = (byte) (time >> 24);
        record[12] = (byte) (time >> 16);
        record[13] = (byte) (time >> 8);
        record[14] = (byte) time;
        RecordStore store = RecordStore.openRecordStore("indigd", true);
        // saved() reads record 1, so this must be the first record added to the store.
        store.addRecord(record, 0, record.length);
        store.closeRecordStore();
    }
}
