package help;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class ContextHelp {
    /**
     * F1 in the window of that root pane opens the topic's page, the resource help/topic.html.
     */
    public static void set(final JRootPane root, final String topic) {
        root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "help");
        root.getActionMap().put("help", new AbstractAction() {
            @Override public void actionPerformed(ActionEvent e) {
                show(root, topic);
            }
        });
    }

    /**
     * Shows the page in a window owned by the one asking, so that a modal dialog does not block
     * it.
     */
    private static void show(JRootPane root, String topic) {
        JDialog window = new JDialog(SwingUtilities.getWindowAncestor(root), "Help");
        try {
            JEditorPane page = new JEditorPane(ContextHelp.class.getResource("/help/" + topic + ".html"));
            page.setEditable(false);
            window.add(new JScrollPane(page));
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        window.setSize(420, 480);
        window.setLocationRelativeTo(root);
        window.setVisible(true);
    }
}
