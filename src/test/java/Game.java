import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.Writer;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;

/**
 * Runs the game in MicroEmulator's headless launcher inside this JVM, the way the start command
 * does: the game's classes on the class path, the 240x320 device, a JAD with the shipped
 * properties and any the test adds. Keys go through the emulator's display to the canvas; the
 * game's state is read back by reflection. The game starts once per JVM.
 */
final class Game {
    /**
     * The key codes the canvas receives from this device.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    private Game() {
    }

    /** Starts the game with record stores in memory; extra JAD lines are "Name: value". */
    static void start(String... jadLines) throws Exception {
        launch(null, jadLines);
    }

    /** Starts the game with its record stores in files under home, as a player's would be. */
    static void startIn(File home, String... jadLines) throws Exception {
        launch(home, jadLines);
    }

    private static void launch(File home, String... jadLines) throws Exception {
        File jad = jad(jadLines);
        List<String> args = new ArrayList<String>();
        if (home != null) {
            // Set before the launch so the file record stores are placed under home.
            System.setProperty("user.home", home.getPath());
            args.add("--rms");
            args.add("file");
        }
        // --usesystemclassloader runs the game from this JVM's class path, so reflection here sees
        // the very classes the game uses.
        String[] rest = {"--usesystemclassloader", "--device", "org/microemu/device/large/device.xml",
                "--propertiesjad", jad.getPath(), "AppTHQindi"};
        for (String arg : rest) {
            args.add(arg);
        }
        org.microemu.app.Headless.main(args.toArray(new String[0]));
        // Waits until the lifecycle has left 0 and the canvas exists before any test step reads or
        // presses.
        waitUntil("the game to start", 10000, () -> ((Integer) get("lifecycleState")) != 0 && get("gameCanvas") != null);
    }

    /** A JAD made from the shipped template, with the given lines replacing or adding properties. */
    static File jad(String... jadLines) throws IOException {
        List<String> lines = new ArrayList<String>();
        BufferedReader in = new BufferedReader(new InputStreamReader(
                new FileInputStream(System.getProperty("jad.template", "src/main/jad/program.jad")), "UTF-8"));
        for (String line; (line = in.readLine()) != null;) {
            // Every template line must contain a colon, or substring throws.
            String name = line.substring(0, line.indexOf(':'));
            boolean replaced = false;
            for (String extra : jadLines) {
                // A property named in jadLines drops the template's line; the extra line is
                // appended below instead.
                replaced |= extra.startsWith(name + ":");
            }
            if (!replaced) {
                // The template's placeholders get fixed values.
                lines.add(line.replace("@NAME@", "Program").replace("@VENDOR@", "Developers of Program")
                        .replace("@VERSION@", "1.0.0").replace("@JAR@", "program.jar").replace("@SIZE@", "0"));
            }
        }
        in.close();
        for (String extra : jadLines) {
            lines.add(extra);
        }
        File jad = File.createTempFile("program", ".jad");
        // The file is removed when the JVM exits.
        jad.deleteOnExit();
        Writer out = new OutputStreamWriter(new FileOutputStream(jad), "UTF-8");
        for (String line : lines) {
            out.write(line + "\n");
        }
        out.close();
        return jad;
    }

    static int screen() throws Exception {
        return (Integer) get("currentScreen");
    }

    /** A static field of the game, or of the MIDlet instance when there is no static one. */
    static Object get(String name) throws Exception {
        Field field = AppTHQindi.class.getDeclaredField(name);
        field.setAccessible(true);
        // Instance fields are read from the MIDlet held in the static field application.
        return field.get(java.lang.reflect.Modifier.isStatic(field.getModifiers()) ? null : get("application"));
    }

    static int get(String name, int index) throws Exception {
        return Array.getInt(get(name), index);
    }

    /** Calls a method of the game by name and parameter types. */
    static Object call(String name, Class<?>[] types, Object... args) throws Exception {
        Method method = AppTHQindi.class.getDeclaredMethod(name, types);
        method.setAccessible(true);
        return method.invoke(java.lang.reflect.Modifier.isStatic(method.getModifiers()) ? null : get("application"), args);
    }

    static String text(int id) throws Exception {
        return (String) call("getString", new Class<?>[] {int.class}, id);
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Presses and releases a key, each held over a tick of the game. */
    static void key(int code) throws Exception {
        press(code);
        release(code);
    }

    static void press(int code) throws Exception {
        display().keyPressed(code);
        // 150 ms lets the game see the press before the release comes.
        Thread.sleep(150);
    }

    static void release(int code) throws Exception {
        display().keyReleased(code);
        Thread.sleep(150);
    }

    static void keys(int... codes) throws Exception {
        for (int code : codes) {
            key(code);
        }
    }

    /** Waits until the game shows the screen. */
    static void waitFor(int screen, long ms) throws Exception {
        waitUntil("screen " + screen, ms, () -> screen() == screen);
    }

    interface Check {
        boolean holds() throws Exception;
    }

    static void waitUntil(String what, long ms, Check check) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (!check.holds()) {
            if (System.currentTimeMillis() > end) {
                // Names the screen shown at the timeout, to show where the game stalled.
                throw new AssertionError("timed out waiting for " + what + " (screen " + get("currentScreen") + ")");
            }
            // Polls every 20 ms.
            Thread.sleep(20);
        }
    }

    /** The RGB of a pixel the emulator's display shows. */
    static int pixel(int x, int y) {
        int[] rgb = new int[1];
        ((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay()).getDisplayImage()
                .getRGB(rgb, 0, 1, x, y, 1, 1);
        // Drops the alpha byte so colors compare as 0xRRGGBB.
        return rgb[0] & 0xffffff;
    }

    /** From a first start with no stored language: English, the splash, sound on, the main menu. */
    static void toMainMenu() throws Exception {
        waitFor(8, 5000);
        key(LEFT_SOFT);
        soundOn();
    }

    /** Answers Yes to the start's sound question and waits for the main menu. */
    static void soundOn() throws Exception {
        waitFor(27, 20000);
        key(LEFT_SOFT);
        waitFor(1, 10000);
    }

    /** Runs a scripted first session in another JVM with its record stores under home. */
    static void runSession(File home, String... steps) throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        List<String> command = new ArrayList<String>();
        command.add(java);
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        // The child JVM gets the same class path and JAD template, with Game as its main class.
        command.add("-Djad.template=" + System.getProperty("jad.template", "src/main/jad/program.jad"));
        command.add("Game");
        command.add(home.getPath());
        for (String step : steps) {
            command.add(step);
        }
        // Output and errors go to session.log under home.
        Process process = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(new File(home, "session.log")).start();
        // Only exit status 0 counts as success; main exits with 1 when any step fails.
        if (process.waitFor() != 0) {
            throw new AssertionError("the first session failed, see " + new File(home, "session.log"));
        }
    }

    /**
     * A scripted session: "key N" presses a key, "wait N" waits for screen N, "walk N" walks to x
     * N, "sleep N" waits N ms.
     */
    public static void main(String[] args) throws Exception {
        // Stays 1 unless every step ran; System.exit in finally also ends the emulator's threads.
        int status = 1;
        try {
            startIn(new File(args[0]));
            for (int n = 1; n < args.length; n++) {
                String[] step = args[n].split(" ");
                // Every step needs a number after one space; anything else throws, and the session
                // exits with 1.
                int value = Integer.parseInt(step[1]);
                if (step[0].equals("key")) {
                    key(value);
                } else if (step[0].equals("walk")) {
                    Play.walkTo(value);
                } else if (step[0].equals("wait")) {
                    // Each wait of a scripted session allows 60 s.
                    waitFor(value, 60000);
                } else {
                    // Any other word is taken as a sleep.
                    Thread.sleep(value);
                }
            }
            status = 0;
        } finally {
            System.exit(status);
        }
    }
}
