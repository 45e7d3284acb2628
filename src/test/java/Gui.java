import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.text.JTextComponent;

/** Drives the program's menus and dialogs on the event thread, as a user's clicks would. */
class Gui {

    /** Starts the program as its users do and returns its main window. */
    static PRAP start(String... args) throws Exception {
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
        PRAP.main(args);
        for (Window w : Window.getWindows()) {
            if (w instanceof PRAP && w.isShowing()) {
                return (PRAP) w;
            }
        }
        throw new AssertionError("no main window");
    }

    static MenuItem item(PRAP prap, String menu, String label) {
        for (int i = 0; i < prap.getMenuBar().getMenuCount(); i++) {
            Menu m = prap.getMenuBar().getMenu(i);
            MenuItem found = m.getLabel().equals(menu) ? find(m, label) : null;
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no menu item " + menu + " > " + label);
    }

    private static MenuItem find(Menu m, String label) {
        for (int i = 0; i < m.getItemCount(); i++) {
            MenuItem it = m.getItem(i);
            MenuItem found = it instanceof Menu ? find((Menu) it, label) : it.getLabel().equals(label) ? it : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Chooses a menu item whose handler opens a dialog; returns at once. */
    static void open(PRAP prap, String menu, String label) {
        MenuItem it = item(prap, menu, label);
        EventQueue.invokeLater(() -> it.dispatchEvent(new ActionEvent(it, ActionEvent.ACTION_PERFORMED, label)));
    }

    /** Chooses a menu item and waits for its handler; what the handler throws is thrown here. */
    static void run(PRAP prap, String menu, String label) throws Exception {
        MenuItem it = item(prap, menu, label);
        EventQueue.invokeAndWait(() -> it.dispatchEvent(new ActionEvent(it, ActionEvent.ACTION_PERFORMED, label)));
    }

    /** Waits for the handlers that run now to finish. */
    static void idle() throws Exception {
        EventQueue.invokeAndWait(() -> { });
    }

    /** Waits until a dialog of the given type is showing. */
    static <T extends Dialog> T dialog(Class<T> type) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isVisible()) {
                    return type.cast(w);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getName() + " showing");
    }

    /** Picks f in the file dialog that is open, as its Open button would. */
    static void choose(File f) throws Exception {
        FileDialog fd = dialog(FileDialog.class);
        Thread.sleep(500);
        // Hidden first, since a peer may reset the directory on hiding; the handler reads both
        // only after this returns.
        EventQueue.invokeAndWait(() -> {
            fd.setVisible(false);
            fd.setDirectory(f.getParent() + File.separator);
            fd.setFile(f.getName());
        });
        idle();
    }

    /** A field of a dialog, private or not. */
    @SuppressWarnings("unchecked")
    static <T> T get(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    static void type(Object dialog, String field, String text) throws Exception {
        JTextComponent t = get(dialog, field);
        EventQueue.invokeAndWait(() -> t.setText(text));
    }

    static String text(Object dialog, String field) throws Exception {
        return ((JTextComponent) get(dialog, field)).getText();
    }

    /** Clicks the button labelled label in the dialog and waits for what follows. */
    static void press(Container dialog, String label) throws Exception {
        AbstractButton b = button(dialog, label);
        EventQueue.invokeAndWait(b::doClick);
        idle();
    }

    private static AbstractButton button(Container c, String label) {
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && label.equals(((AbstractButton) k).getText())) {
                return (AbstractButton) k;
            }
            AbstractButton found = k instanceof Container ? button((Container) k, label) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }

    static File write(File dir, String name, String text) throws Exception {
        File f = new File(dir, name);
        Files.write(f.toPath(), text.getBytes());
        return f;
    }
}
