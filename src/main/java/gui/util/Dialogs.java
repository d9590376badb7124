package gui.util;

import com.intellij.uiDesigner.core.AbstractLayout;
import com.intellij.uiDesigner.core.GridConstraints;

import java.awt.Container;

import javax.swing.JButton;

public class Dialogs {
    /**
     * On macOS, where Cancel comes before the confirming button, swaps the places of the first two
     * buttons in their form panel. On every system makes the third the dialog's default button.
     */
    public static void swapButtonsOnMac(JButton first, JButton second, JButton defaultButton) {
        if (System.getProperty("os.name").startsWith("Mac")) {
            Container panel = first.getParent();
            AbstractLayout layout = (AbstractLayout) panel.getLayout();
            GridConstraints firstPlace = layout.getConstraintsForComponent(first);
            GridConstraints secondPlace = layout.getConstraintsForComponent(second);
            panel.remove(first);
            panel.remove(second);
            panel.add(first, secondPlace);
            panel.add(second, firstPlace);
        }
        defaultButton.getRootPane().setDefaultButton(defaultButton);
    }
}
