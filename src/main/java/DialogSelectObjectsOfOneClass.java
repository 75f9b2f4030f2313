/*
 * Shows a modal, multiple-selection list of the objects whose class name matches a given class
 * and, on Select, marks the chosen objects as selected in the Matrix, then disposes the dialog.
 * The constructor scans every matrix row, adds the matching ids to the list and records their row
 * numbers in objects, so a list position can be mapped back to a row. Button and window events
 * reach the handlers through SymAction and SymWindow. addNotify shifts the fixed layout by the
 * window insets once, and setVisible centers the dialog over its parent.
 */
import java.awt.Button;
import java.awt.Label;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.lang.reflect.Array;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class DialogSelectObjectsOfOneClass extends JDialog {

    private Matrix matrix;
    private boolean showAttributes;
    private boolean fComponentsAdjusted = false;
    private JDialog frame = null;
	/**
	 * Row number of each listed object, in list order; objects.get(p) is the matrix row shown at
	 * list position p.
	 */
	private Vector objects;

    private Button yesButton = new Button();
    private Button noButton = new Button();
    private Label label1 = new Label();
    private Label label2 = new Label();
    private List list1;

    public DialogSelectObjectsOfOneClass(Matrix matrix, JDialog frame, int classIndex, String title, String label, String extra_label) {
        super(frame, true);
        this.matrix = matrix;
        this.frame = frame;
        getContentPane().setLayout(null);
        setSize(337, 214);
        setVisible(false);
        setTitle(title);
        // Sized to the class's object count and always in multiple-selection mode.
        list1 = new List(this.matrix.getNumberOfObjectsInClass(classIndex), true);
        yesButton.setLabel(" Select");
        getContentPane().add(yesButton);
        yesButton.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        yesButton.setBounds(60, 168, 79, 22);
        noButton.setLabel(" Cancel");
        getContentPane().add(noButton);
        noButton.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        noButton.setBounds(180, 168, 79, 22);
        label1.setAlignment(Label.CENTER);
        getContentPane().add(label1);
        label2.setAlignment(Label.CENTER);
        getContentPane().add(label2);
        getContentPane().add(list1);
        list1.setBounds(84, 72, 157, 74);
        label1.setBounds(10, 24, 288, 24);
        label2.setBounds(10, 41, 315, 24);
        label1.setText(label);
        label2.setText(extra_label);

		// Objects are matched by comparing their class name with this class's name. With rows 0 to
		// 4 in classes A, B, A, A, B and class A chosen, the list shows rows 0, 2 and 3 and
		// objects holds [0, 2, 3].
		String className = this.matrix.getClassName(classIndex);
		objects = new Vector();
		for (int obj=0; obj<this.matrix.getHeight(); obj++) {
			if (this.matrix.getObjectClass(obj).equals(className)) {
				// The row index is never below the current item count, so each id is appended at
				// the end.
				list1.add(this.matrix.getIdObject(obj), obj);
				objects.add(new Integer(obj));
			}
		}
        addWindowListener(new SymWindow(this));

        SymAction lSymAction = new SymAction();
        noButton.addActionListener(lSymAction);
        yesButton.addActionListener(lSymAction);
    }

    /**
     * On the first peer creation, grows the dialog by its insets and moves each child from
     * getComponents() by the left and top insets; fComponentsAdjusted stops a second shift.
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
     * Centers the dialog over its parent with integer division before showing it.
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
     * With nothing selected, a message is shown and the dialog stays open. In the example above,
     * selecting list position 1 selects matrix row 2.
     */
    void yesButton_ActionPerformed(java.awt.event.ActionEvent event) {
        int[] indices = list1.getSelectedIndexes();
        int len = Array.getLength(indices);
        if (len != 0) {
            setVisible(false);
			// The list only holds objects of this class, so map each
			// list position back to its row in the matrix
			for (int i = 0; i < len; i++) {
				Integer pos = (Integer) objects.get(indices[i]);
				matrix.selectObject(pos.intValue());
			}
            noButton_ActionPerformed_Interaction1(event);

        } else {
            JOptionPane.showMessageDialog(this, "You must select some object from this list.", "", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    void noButton_ActionPerformed(java.awt.event.ActionEvent event) {
        noButton_ActionPerformed_Interaction1(event);
    }

    /**
     * Disposes the dialog; used by Cancel and after a successful Select.
     */
    void noButton_ActionPerformed_Interaction1(java.awt.event.ActionEvent event) {
        try {
            dispose();
        } catch (Exception ex) {
        }
    }

    void DialogSelectObjectsOfOneClass_WindowClosing(java.awt.event.WindowEvent event) {
        DialogSelectAttribute_WindowClosing_Interaction1(event);
    }

    /**
     * Hides and then disposes the dialog on window closing, without selecting anything.
     */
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
        private final DialogSelectObjectsOfOneClass adaptee;

        SymWindow(DialogSelectObjectsOfOneClass adaptee) {
            this.adaptee = adaptee;
        }

        public void windowClosing(WindowEvent event) {
            Object object = event.getSource();
            if (object == adaptee) {
                adaptee.DialogSelectObjectsOfOneClass_WindowClosing(event);
            }
        }
    }

    /**
     * Inner class so it can compare the event source with this dialog's private buttons.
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
