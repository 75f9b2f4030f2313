/*
 * Shows a modal list of the matrix's class names or group names and, on Select, marks each chosen
 * class or group as selected in the Matrix before disposing the dialog. The constructor fills the
 * list in index order, so a list position equals a class or group index. It registers SymAction
 * for both buttons and SymWindow for closing. The con flag makes the list single-selection,
 * addNotify shifts the fixed layout by the window insets once, and setVisible centers the dialog
 * over its parent.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Array;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class DialogSelectClassesOrGroups extends JDialog {
    private Matrix matrix;
    private boolean showclasses;
    /**
     * Guards addNotify so the insets shift is applied only on its first call.
     */
    private boolean fComponentsAdjusted = false;
    private JDialog frame = null;

    java.awt.Button yesButton = new java.awt.Button();
    java.awt.Button noButton = new java.awt.Button();
    java.awt.Label label1 = new java.awt.Label();
    java.awt.Label label2 = new java.awt.Label();
    /**
     * Built in the constructor with one row per class or group; it allows multiple selection
     * unless con is set.
     */
    java.awt.List list1;

    public DialogSelectClassesOrGroups(Matrix matrix, JDialog frame, boolean showclasses, boolean con, String title, String label, String labelExtra) {
        super(frame, true);
        setVisible(false);
        this.matrix = matrix;
        this.showclasses = showclasses;
        this.frame = frame;

        getContentPane().setLayout(null);
        setSize(337, 214);
        setTitle(title);
        setBackground(new java.awt.Color(0, 0, 50));
        if (this.showclasses) {
            // !con is the multiple-mode flag, so con gives a single-choice list.
            list1 = new java.awt.List(this.matrix.getNumberOfClasses(), !con);
        } else {
            list1 = new java.awt.List(this.matrix.getNumberOfGroups(), !con);
        }
        yesButton.setLabel(" Select");
        getContentPane().add(yesButton);
        yesButton.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        yesButton.setBounds(60, 168, 79, 22);
        noButton.setLabel(" Cancel");
        getContentPane().add(noButton);
        noButton.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        noButton.setBounds(180, 168, 79, 22);
        label1.setAlignment(java.awt.Label.CENTER);
        getContentPane().add(label1);
        label2.setAlignment(java.awt.Label.CENTER);
        getContentPane().add(label2);
        getContentPane().add(list1);
        list1.setBounds(84, 72, 157, 74);
        label2.setBounds(10, 41, 315, 24);
        label2.setText(labelExtra);

        if (this.showclasses) {
            for (int i = 0; i < this.matrix.getNumberOfClasses(); i++) {
                 // Class i is appended as the i-th item, so a selected position is passed on
                 // unchanged as the class index.
                 list1.add(this.matrix.getClassName(i), i);
            }
            if (con) {
                label1.setBounds(19, 24, 288, 24);
                // This fixed prompt is kept only when the label argument is empty.
                label1.setText("Select one class from the list");
            } else {
                // These default titles last only when the title argument is empty; a non-empty
                // title is set again below.
                setTitle("Select classes");
                label1.setBounds(19, 24, 288, 24);
            }
        } else {
            // Groups are listed the same way, position i holding group i.
            for (int i = 0; i < this.matrix.getNumberOfGroups(); i++) {
                list1.add(this.matrix.getGroupName(i), i);
            }
            if (con) {
                setTitle("Select one group");
                label1.setBounds(19, 24, 288, 24);
            } else {
                setTitle("Select groups");
                label1.setBounds(19, 24, 288, 24);
            }
        }
        // A non-empty label replaces the default prompt and widens its box.
        if (label.length() != 0) {
            label1.setBounds(10, 20, 315, 24);
            label1.setText(label);
        }
        // A non-empty caller title wins over the defaults chosen above; an empty title keeps them.
        if (!title.equals("")) {
            setTitle(title);
        }
        // A sole entry is preselected so Select works at once.
        if (list1.getItemCount() == 1){
            list1.select(0);
        }
        addWindowListener(new SymWindow(this));
        SymAction lSymAction = new SymAction();
        noButton.addActionListener(lSymAction);
        yesButton.addActionListener(lSymAction);
    }

    /**
     * On the first peer creation, grows the dialog by its insets and shifts each child from
     * getComponents() by the left and top insets; insets of 23 top and 4 elsewhere turn 337 by 214
     * into 345 by 241.
     */
    public void addNotify() {
        java.awt.Dimension size = getSize();
        super.addNotify();

        if (fComponentsAdjusted) {
            return;
        }

        setSize(getInsets().left + getInsets().right + size.width, getInsets().top + getInsets().bottom + size.height);
        java.awt.Component components[] = getComponents();

        for (int i = 0; i < components.length; i++) {
            java.awt.Point location = components[i].getLocation();
            location.translate(getInsets().left, getInsets().top);
            components[i].setLocation(location);
        }

        fComponentsAdjusted = true;
    }

    /**
     * Centers over the parent before showing: x = parent x + (parent width - dialog width) / 2,
     * using integer division, and likewise for y.
     */
    public void setVisible(boolean fVisible) {
        if (fVisible) {
            java.awt.Rectangle bounds = getParent().getBounds();
            java.awt.Rectangle abounds = getBounds();

            setLocation(bounds.x + (bounds.width - abounds.width) / 2, bounds.y + (bounds.height - abounds.height) / 2);
        }
        super.setVisible(fVisible);
    }

    /**
     * With nothing selected, a message is shown and the dialog stays open. Otherwise each selected
     * position is passed with true as the class or group index, and the dialog is then disposed.
     */
    void yesButton_ActionPerformed(java.awt.event.ActionEvent event) {
        int[] indices = list1.getSelectedIndexes();
        int len = Array.getLength(indices);
        if (len == 0) {
            if (showclasses)
                JOptionPane.showMessageDialog(this, "You must select some class from this list.", "", JOptionPane.INFORMATION_MESSAGE);
            else
                JOptionPane.showMessageDialog(this, "You must select some group from this list.", "", JOptionPane.INFORMATION_MESSAGE);
        } else {
            setVisible(false);
            if (showclasses) {
                for (int i = 0; i < len; i++)
                    matrix.selectClass(indices[i], true);
            } else {
                for (int i = 0; i < len; i++)
                    matrix.selectGroup(indices[i], true);
            }
            noButton_ActionPerformed_Interaction1(event);
        }
    }

    void noButton_ActionPerformed(java.awt.event.ActionEvent event) {
        noButton_ActionPerformed_Interaction1(event);
    }

    void noButton_ActionPerformed_Interaction1(java.awt.event.ActionEvent event) {
        try {
            dispose();
        } catch (Exception ex) {
        }
    }

    /**
     * Reached from SymWindow on closing; hides and disposes the dialog without selecting anything.
     */
    void DialogSelectAttributesOrObjects_WindowClosing(java.awt.event.WindowEvent event) {
        DialogSelectAttribute_WindowClosing_Interaction1(event);
    }

    void DialogSelectAttribute_WindowClosing_Interaction1(java.awt.event.WindowEvent event) {
        try {
            setVisible(false);
            dispose();
        } catch (Exception ex) {
        }
    }

    /**
     * Forwards closing events only when their source is this dialog.
     */
    static class SymWindow extends java.awt.event.WindowAdapter {
        private final DialogSelectClassesOrGroups adaptee;

        SymWindow(DialogSelectClassesOrGroups adaptee) {
            this.adaptee = adaptee;
        }

        public void windowClosing(java.awt.event.WindowEvent event) {
            Object object = event.getSource();
            if (object == adaptee) {
                adaptee.DialogSelectAttributesOrObjects_WindowClosing(event);
            }
        }
    }

    /**
     * Routes button events by comparing the source with this dialog's buttons.
     */
    class SymAction implements ActionListener {

@Override
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == yesButton) {
                yesButton_ActionPerformed(event);
            } else if (object == noButton) {
                noButton_ActionPerformed(event);
            }
        }
    }
}
