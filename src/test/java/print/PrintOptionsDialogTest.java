/*
 * Tests the print-options dialog from outside its event loop. open posts PrintOptionsDialog.show
 * to the event thread and waits until the new dialog shows and has the focus. A Robot then presses
 * keys, or event-thread calls click and type. result waits for the value show returned. Private
 * components are read by field name through reflection. Each test dismisses every dialog it opens
 * before opening another.
 */
package print;

import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;

import gui.PuzzleModel;
import gui.util.UserDocument;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Drives the real dialog through PrintOptionsDialog.show; needs a display (xvfb-run). */
public class PrintOptionsDialogTest {
    /**
     * The autoDelay of 20 ms pauses after each generated event, giving the event thread time to
     * handle it.
     */
    private final Robot robot;
    /**
     * Static because JUnit makes a new instance for each test, so open can still skip the dialog
     * left from an earlier test.
     */
    private static PrintOptionsDialog dlg;
    /**
     * Completed with show's return value, which is null when the dialog was dismissed without
     * printing.
     */
    private Future<PrintOptionsDialog.PrintOptions> result;

    public PrintOptionsDialogTest() throws Exception {
        robot = new Robot();
        robot.setAutoDelay(20);
    }

    @Test public void opensWithTheModelsValues() throws Exception {
        PuzzleModel model = new PuzzleModel(10, 10);
        model.credit = "Ann";
        open(model, new UserDocument(new File("Sunday.puz")));
        assertEquals("Print Options", dlg.getTitle());
        assertEquals("Sunday", text("edTitle").getText());
        assertSame(text("edTitle"), dlg.getFocusOwner());
        assertEquals("Ann", text("edCredit").getText());
        assertTrue(button("btnTall").isSelected());
        assertNotNull(button("btnTall").getIcon());
        assertNotNull(button("btnWide").getIcon());
        // With no owner the dialog should cover the centre of the screen.
        assertSame(dlg, windowAtScreenCentre());
        key(VK_ESCAPE);
        assertNull(result());
    }

    @Test public void printReturnsTheChoicesAndWritesThemBack() throws Exception {
        PuzzleModel model = new PuzzleModel(10, 10);
        model.printLandscape = true;
        UserDocument doc = new UserDocument(null);
        open(model, doc);
        assertTrue(button("btnWide").isSelected());
        // Run on the event thread and waited for, so the fields hold the new text before the Robot
        // keys arrive.
        SwingUtilities.invokeAndWait(() -> {
            text("edTitle").setText("Crossing");
            text("edCredit").setText("Bo");
        });
        // Going by the asserts below, Alt+A must turn on showing answers and Alt+T pick the tall
        // layout, then Enter confirms.
        key(VK_ALT, VK_A);
        key(VK_ALT, VK_T);
        key(VK_ENTER);
        PrintOptionsDialog.PrintOptions options = result();
        assertEquals("Crossing", options.title);
        assertEquals("Bo", options.credit);
        assertTrue(options.showAnswers);
        assertFalse(options.landscape);
        // "Crossing" differs from "Untitled", the default for an unsaved document, so the model
        // stores it.
        assertEquals("Crossing", model.getTitleOrDefault(doc));
        assertEquals("Bo", model.credit);
        assertFalse(model.printLandscape);
    }

    @Test public void cancelEscapeAndClosingReturnNullAndLeaveTheModel() throws Exception {
        // Cancel and the close event are posted with invokeLater because Swing components are
        // driven from the event thread.
        Runnable[] dismissals = {
            () -> SwingUtilities.invokeLater(() -> button("btnCancel").doClick()),
            () -> key(VK_ESCAPE),
            () -> SwingUtilities.invokeLater(() -> dlg.dispatchEvent(new WindowEvent(dlg, WindowEvent.WINDOW_CLOSING))),
        };
        PuzzleModel model = new PuzzleModel(10, 10);
        UserDocument doc = new UserDocument(new File("Sunday.puz"));
        // The same model and document serve every round, so a change leaked by one dismissal would
        // fail the next round's asserts.
        for (Runnable dismiss : dismissals) {
            open(model, doc);
            SwingUtilities.invokeAndWait(() -> {
                text("edTitle").setText("Changed");
                text("edCredit").setText("Changed");
                button("btnWide").setSelected(true);
            });
            dismiss.run();
            assertNull(result());
            // Not displayable means the dialog was disposed, not just hidden.
            assertFalse(dlg.isDisplayable());
            assertEquals("Sunday", model.getTitleOrDefault(doc));
            assertEquals("", model.credit);
            assertFalse(model.printLandscape);
        }
    }

    /**
     * maxPuzzleSize(false) is (int)(468 / 30) = 15 on a Letter page with one-inch margins, so a 15
     * by 15 grid fits tall but a side of 17 does not.
     */
    @Test public void aGridOverTheLimitCanOnlyPrintWide() throws Exception {
        open(new PuzzleModel(15, 15), new UserDocument(null));
        assertTrue(button("btnTall").isEnabled());
        key(VK_ESCAPE);
        // Waits for the first show to return before opening the second dialog.
        result();
        PuzzleModel model = new PuzzleModel(17, 13);
        open(model, new UserDocument(null));
        assertFalse(button("btnTall").isEnabled());
        assertTrue(button("btnWide").isSelected());
        assertTrue(button("btnTall").getToolTipText().contains("15 x 15"));
        key(VK_ALT, VK_P);
        assertTrue(result().landscape);
        assertTrue(model.printLandscape);
    }

    @Test public void f1OpensThePrintHelpPage() throws Exception {
        open(new PuzzleModel(10, 10), new UserDocument(null));
        key(VK_F1);
        JDialog help = null;
        // Polls up to 100 times, 50 ms apart, for a showing window owned by the dialog, which is
        // where ContextHelp.show puts its help window.
        for (int i = 0; help == null && i < 100; i++, Thread.sleep(50)) {
            for (Window w : dlg.getOwnedWindows()) if (w.isShowing()) help = (JDialog) w;
        }
        // ContextHelp.show adds a JScrollPane around a JEditorPane, so the page is its viewport's
        // view.
        JEditorPane page = (JEditorPane) ((JScrollPane) help.getContentPane().getComponent(0)).getViewport().getView();
        assertTrue(page.getPage().toString().endsWith("help/print.html"));
        SwingUtilities.invokeAndWait(help::dispose);
        // The help window is already gone, so Cancel closes the last open dialog and show returns
        // null.
        SwingUtilities.invokeLater(() -> button("btnCancel").doClick());
        assertNull(result());
    }

    @Test public void cancelComesFirstOnMacOnly() throws Exception {
        open(new PuzzleModel(10, 10), new UserDocument(null));
        // Holds only when the system is not macOS, where the buttons keep their form order.
        assertTrue(button("btnOk").getX() < button("btnCancel").getX());
        key(VK_ESCAPE);
        result();
        String os = System.getProperty("os.name");
        // open returns only after the dialog shows, so the buttons were already placed before the
        // property is restored.
        System.setProperty("os.name", "Mac OS X");
        try {
            open(new PuzzleModel(10, 10), new UserDocument(null));
        } finally {
            System.setProperty("os.name", os);
        }
        assertTrue(button("btnCancel").getX() < button("btnOk").getX());
        // Enter must still confirm after the swap, since the default button is set on every
        // system.
        key(VK_ENTER);
        assertNotNull(result());
    }

    private void open(PuzzleModel model, UserDocument doc) throws InterruptedException {
        CompletableFuture<PrintOptionsDialog.PrintOptions> shown = new CompletableFuture<>();
        // show blocks until the modal dialog closes, so it runs later on the event thread and its
        // value arrives through the future.
        SwingUtilities.invokeLater(() -> shown.complete(PrintOptionsDialog.show(null, model, doc)));
        result = shown;
        // Up to 200 polls, 50 ms apart, for a showing dialog with the focus, so Robot keys then go
        // to it.
        for (int i = 0; i < 200; i++, Thread.sleep(50)) {
            for (Window w : Window.getWindows()) {
                if (w instanceof PrintOptionsDialog && w != dlg && w.isShowing() && w.isFocused()) {
                    dlg = (PrintOptionsDialog) w;
                    return;
                }
            }
        }
        fail("the dialog did not open");
    }

    /**
     * Without a window manager Java's bounds of a new window can lag behind the X server's, so this
     * moves the pointer from a corner to the centre of the screen and returns the window it enters.
     */
    private Window windowAtScreenCentre() throws Exception {
        Rectangle screen = dlg.getGraphicsConfiguration().getBounds();
        // Starting from the corner makes the move to the centre send motion events to whatever
        // window lies there.
        robot.mouseMove(screen.x + screen.width - 1, screen.y + screen.height - 1);
        robot.waitForIdle();
        CompletableFuture<Window> entered = new CompletableFuture<>();
        // The first motion event fixes the answer as the top-level window containing its source.
        AWTEventListener listener = e -> entered.complete((Window) SwingUtilities.getRoot((Component) e.getSource()));
        Toolkit.getDefaultToolkit().addAWTEventListener(listener, AWTEvent.MOUSE_MOTION_EVENT_MASK);
        try {
            robot.mouseMove((int) screen.getCenterX(), (int) screen.getCenterY());
            // Gives null after two seconds with no motion event, which fails the caller's
            // assertSame.
            return entered.completeOnTimeout(null, 2, TimeUnit.SECONDS).get();
        } finally {
            Toolkit.getDefaultToolkit().removeAWTEventListener(listener);
        }
    }

    private PrintOptionsDialog.PrintOptions result() throws Exception {
        // A dialog still open after 10 seconds makes get throw a TimeoutException and fails the
        // test.
        return result.get(10, TimeUnit.SECONDS);
    }

    /** Presses the keys in order and releases them in reverse, as a chord. */
    private void key(int... codes) {
        for (int code : codes) robot.keyPress(code);
        for (int i = codes.length - 1; i >= 0; i--) robot.keyRelease(codes[i]);
    }

    private AbstractButton button(String name) {
        return (AbstractButton) field(name);
    }

    private JTextField text(String name) {
        return (JTextField) field(name);
    }

    private Object field(String name) {
        try {
            java.lang.reflect.Field field = PrintOptionsDialog.class.getDeclaredField(name);
            // The dialog's fields may be private, so access is opened before reading.
            field.setAccessible(true);
            return field.get(dlg);
        } catch (ReflectiveOperationException e) {
            // A missing field or failed read fails the test as an assertion.
            throw new AssertionError(e);
        }
    }
}
