package gui.util;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class Util {
    /**
     * Gives the component the focus when its window opens. A modal dialog's setVisible(true)
     * blocks, so this must be arranged before it is called.
     */
    public static void focusBeforeModalDialog(final JComponent component) {
        SwingUtilities.getWindowAncestor(component).addWindowListener(new WindowAdapter() {
            @Override public void windowOpened(WindowEvent e) {
                component.requestFocusInWindow();
            }
        });
    }

    /**
     * Centres the window on its owner, or on the screen when the owner is absent or not showing.
     */
    public static void centerOnOwner(Window window) {
        window.setLocationRelativeTo(window.getOwner());
    }

    /**
     * The image at that resource path on the class path.
     */
    public static Icon getImage(String path) {
        return new ImageIcon(Util.class.getClassLoader().getResource(path));
    }

    /**
     * Escape anywhere in the dialog's form hides the dialog, as Cancel does.
     */
    public static void escClosesDialog(final JDialog dialog, JComponent form) {
        form.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close");
        form.getActionMap().put("close", new AbstractAction() {
            @Override public void actionPerformed(ActionEvent e) {
                dialog.setVisible(false);
            }
        });
    }
}
