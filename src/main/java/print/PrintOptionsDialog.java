/*
 * Shows a modal dialog where the user picks a page title, a credit line, whether answers appear in
 * the grid, and tall or wide page layout before printing. The static show method builds the dialog
 * and blocks on setVisible until a handler hides it. It then returns the options that the Print
 * handler stored, or null if the dialog was closed any other way. Starting values come from the
 * puzzle model, and on Print the title, credit and orientation are written back to it. Tall layout
 * is disabled when the grid exceeds the portrait size limit reported by PuzzlePrinter.
 */
package print;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.SupportCode;

import gui.PuzzleModel;
import gui.util.Dialogs;
import gui.util.UserDocument;
import gui.util.Util;

import help.ContextHelp;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

public class PrintOptionsDialog extends JDialog {
    private JPanel top;
    private JTextField edTitle;
    private JCheckBox chkAnswers;
    private JButton btnOk;
    private JButton btnCancel;
    private JTextField edCredit;
    private JToggleButton btnWide;
    private JToggleButton btnTall;
    /**
     * Stays null until the Print button is pressed, because only that handler assigns it, so show
     * returns null for Cancel or any other way of dismissing.
     */
    private PrintOptions result;

    /**
     * Plain holder for the choices, copied out of the controls at the moment Print is pressed.
     */
    public static class PrintOptions {
        public String title;
        public String credit;
        public boolean showAnswers;
        public boolean landscape;
    }

    /**
     * The dialog is modal, since the constructor passes true to super, so setVisible(true) does
     * not return until a handler calls setVisible(false), and result is final when it is read.
     */
    public static PrintOptions show(Frame owner, PuzzleModel puzzle, UserDocument doc) {
        PrintOptionsDialog dlg = new PrintOptionsDialog(owner, puzzle, doc);
        ContextHelp.set(dlg.getRootPane(), "print");
        Util.focusBeforeModalDialog(dlg.edTitle);
        Util.centerOnOwner(dlg);
        dlg.setVisible(true);
        dlg.dispose();
        return dlg.result;
    }

    /**
     * $$$setupUI$$$ must run first because it creates every component field, and each later call
     * would otherwise dereference a null field.
     */
    private PrintOptionsDialog(Frame owner, final PuzzleModel model, final UserDocument doc) {
        super(owner, true);
        $$$setupUI$$$();
        setTitle("Print Options");
        setContentPane(top);
        ContextHelp.set(getRootPane(), "print");
        edTitle.setToolTipText("Optional title at top of page");
        edTitle.setText(model.getTitleOrDefault(doc));
        edCredit.setToolTipText("Optional author credit / date beneath puzzle");
        edCredit.setText(model.credit);
        chkAnswers.setToolTipText("Check to include all the text within the grid. Uncheck to leave the grid blank for solving.");
        btnTall.setIcon(Util.getImage("images/print-vertical.png"));
        btnWide.setIcon(Util.getImage("images/print-horizontal.png"));
        btnTall.setToolTipText("Tall (portrait) page layout");
        btnWide.setToolTipText("Wide (landscape) page layout");
        btnTall.setVerticalTextPosition(SwingConstants.TOP);
        btnWide.setVerticalTextPosition(SwingConstants.TOP);
        btnTall.setHorizontalTextPosition(SwingConstants.CENTER);
        btnWide.setHorizontalTextPosition(SwingConstants.CENTER);
        // Grouping makes the two toggle buttons mutually exclusive, so one orientation stays
        // selected and btnWide.isSelected() alone decides landscape.
        ButtonGroup grpOrientation = new ButtonGroup();
        grpOrientation.add(btnTall);
        grpOrientation.add(btnWide);
        if (model.printLandscape) btnWide.setSelected(true);
        else btnTall.setSelected(true);
        // This runs after the model-based selection so it can override it: with a limit of 15 and
        // a 17 x 13 grid, the width exceeds the limit, so Tall is disabled and Wide is forced on
        // even when model.printLandscape is false.
        int maxPort = PuzzlePrinter.maxPuzzleSize(false);
        if (model.pg.getWidth() > maxPort || model.pg.getHeight() > maxPort) {
            btnTall.setEnabled(false);
            btnTall.setToolTipText("Only puzzles sized " + maxPort + " x " + maxPort + " or smaller can fit in a tall (portrait) layout.");
            btnWide.setSelected(true);
        }
        Dialogs.swapButtonsOnMac(btnOk, btnCancel, btnOk);
        btnOk.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e) {
                // A fresh PrintOptions is built on each press, so pressing Print never changes an
                // object already returned by an earlier call.
                result = new PrintOptions();
                result.title = edTitle.getText();
                result.credit = edCredit.getText();
                result.showAnswers = chkAnswers.isSelected();
                result.landscape = btnWide.isSelected();
                // Assign some of them back to the puzzle model.
                model.maybeSetTitle(result.title, doc);
                model.printLandscape = result.landscape;
                model.credit = result.credit;
                // Hiding the dialog releases the blocked setVisible(true) call in show, which then
                // returns result.
                setVisible(false);
            }
        });
        Util.escClosesDialog(this, top);
        btnCancel.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e) {
                // Only hides the dialog, so result keeps its null value.
                setVisible(false);
            }
        });
        // Sizes the dialog from the preferred sizes of the grid layout, including the 150-pixel
        // preferred width of the text fields and the 275 x 100 layout panel.
        pack();
    }

    /**
     * Builds the form's components and layout.
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        // The top grid has 5 rows and 2 columns: rows 0 and 1 hold the title and credit
        // label-field pairs, and row 2 holds the answers checkbox spanning both columns. Row 3
        // holds the Page Layout panel, and row 4 holds the button panel in the right column only.
        // The credit row is added last, but GridConstraints places each component by its row and
        // column, not by the order it is added.
        top = new JPanel();
        top.setLayout(new GridLayoutManager(5, 2, new Insets(2, 2, 2, 2), 2, -1, false, false));
        final JLabel label1 = new JLabel();
        label1.setText("Title:");
        top.add(label1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        edTitle = new JTextField();
        top.add(edTitle, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        chkAnswers = new JCheckBox();
        chkAnswers.setText("Include answers");
        chkAnswers.setMnemonic('A');
        // Index 8 of "Include answers" is the 'a' that starts "answers", so the underline matches
        // the 'A' mnemonic.
        SupportCode.setDisplayedMnemonicIndex(chkAnswers, 8);
        top.add(chkAnswers, new GridConstraints(2, 0, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JPanel panel1 = new JPanel();
        // The two true flags give both cells equal width and height, so the Tall and Wide buttons
        // are drawn at the same size.
        panel1.setLayout(new GridLayoutManager(1, 2, new Insets(10, 15, 10, 15), 15, -1, true, true));
        top.add(panel1, new GridConstraints(3, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, new Dimension(275, 100), null));
        panel1.setBorder(BorderFactory.createTitledBorder("Page Layout"));
        btnTall = new JToggleButton();
        btnTall.setText("Tall");
        btnTall.setMnemonic('T');
        SupportCode.setDisplayedMnemonicIndex(btnTall, 0);
        panel1.add(btnTall, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        btnWide = new JToggleButton();
        btnWide.setText("Wide");
        btnWide.setMnemonic('W');
        SupportCode.setDisplayedMnemonicIndex(btnWide, 0);
        panel1.add(btnWide, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        final JPanel panel2 = new JPanel();
        // Equal widths apply horizontally only, so Print and Cancel match in width. The 16-pixel
        // top inset separates them from the layout panel.
        panel2.setLayout(new GridLayoutManager(1, 2, new Insets(16, 0, 0, 0), -1, -1, true, false));
        top.add(panel2, new GridConstraints(4, 1, 1, 1, GridConstraints.ANCHOR_SOUTHEAST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        btnCancel = new JButton();
        btnCancel.setText("Cancel");
        btnCancel.setMnemonic('C');
        SupportCode.setDisplayedMnemonicIndex(btnCancel, 0);
        panel2.add(btnCancel, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        btnOk = new JButton();
        // Although the field is named btnOk, its label is Print; its action handler is the one
        // that fills result.
        btnOk.setText("Print");
        btnOk.setMnemonic('P');
        SupportCode.setDisplayedMnemonicIndex(btnOk, 0);
        panel2.add(btnOk, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JLabel label2 = new JLabel();
        label2.setText("Credit:");
        top.add(label2, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        edCredit = new JTextField();
        top.add(edCredit, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
    }
}
