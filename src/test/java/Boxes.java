/*
 * Reaches the current screen's TextBox through the game's screenTextBox field and reads its
 * private text and offset by reflection, so tests can check what the box shows.
 */
import java.lang.reflect.Field;

/** The text box of the current screen. */
final class Boxes {
    private Boxes() {
    }

    static Object box() throws Exception {
        return Game.get("screenTextBox");
    }

    static String text() throws Exception {
        return (String) field("text");
    }

    static int offset() throws Exception {
        return (Integer) field("offset");
    }

    private static Object field(String name) throws Exception {
        Field field = TextBox.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(box());
    }
}
