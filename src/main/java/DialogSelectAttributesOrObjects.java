/*
 * Shows a modal list of either the matrix's unselected attributes or all of its objects and, on
 * Select, marks the chosen entries as selected in the Matrix. The constructor fills the list,
 * records in listed which attribute sits at each list position, and wires the buttons and window
 * closing to SymAction and SymWindow. yesButton_ActionPerformed then turns the selected positions
 * back into attribute or object indices. The con flag makes the list single-selection, addNotify
 * shifts the fixed layout by the window insets once, and setVisible centers the dialog over its
 * parent.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Array;
import java.util.StringTokenizer;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class DialogSelectAttributesOrObjects extends JDialog {
    private Matrix matrix;
    private boolean showAttributes;
    /**
     * Set once the insets shift in addNotify has run, so a later addNotify does not grow the
     * dialog and move the components a second time.
     */
    private boolean fComponentsAdjusted = false;
    private JDialog frame = null;
    /** The attribute of each list entry, in list order; -1 for the first-column entry. */
    private java.util.Vector listed = new java.util.Vector();
    /**
     * When true, categorical attributes are left out of the list and Select looks attributes up by
     * name instead of through listed.
     */
    private boolean onlyNumericalAttr;
    /**
     * When true, the first-column id is put at the top of the attribute list and is recorded as -1
     * in listed.
     */
    private boolean showId;
    /**
     * When true, each entry shows its group (attributes) or class (objects) in parentheses after
     * the id, unless that text is empty.
     */
    private boolean showNamesOfClassesAndGroups;

    java.awt.Button yesButton = new java.awt.Button();
    java.awt.Button noButton = new java.awt.Button();
    java.awt.Label label1 = new java.awt.Label();
    java.awt.Label label2 = new java.awt.Label();
    /**
     * Created in the constructor once the row count is known; it allows multiple selection unless
     * con is set.
     */
    java.awt.List list1;

    public DialogSelectAttributesOrObjects(Matrix matrix, JDialog f, boolean showAttributes, boolean con, boolean onlyNumericalAttr_, boolean showId_, boolean showNamesOfClassesAndGroups_, String title, String label, String extra_label) {
        super(f, true);
        this.matrix = matrix;
        this.showAttributes = showAttributes;
        this.onlyNumericalAttr = onlyNumericalAttr_;
        this.showNamesOfClassesAndGroups = showNamesOfClassesAndGroups_;
        this.frame = f;
        this.showId = showId_;
        getContentPane().setLayout(null);
        setSize(337, 214);
        setVisible(false);
        setTitle(title);
        setBackground(new java.awt.Color(0, 0, 50));
        // The list gets one visible row per attribute or object; passing !con as the multiple-mode
        // flag makes con mean a single-choice list.
        if (this.showAttributes) {
            list1 = new java.awt.List(this.matrix.getWidth(), !con);
        } else {
            list1 = new java.awt.List(this.matrix.getHeight(), !con);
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
        label2.setText(extra_label);

        // Only attributes that pass the numeric filter and are not already selected are listed.
        if (this.showAttributes) {
            for (int i = 0; i < this.matrix.getWidth(); i++) {
                if (!(this.onlyNumericalAttr && (this.matrix.isCategorical(i)))) {
                    if (!this.matrix.isAttributeSelected(i)) {
                        if (showNamesOfClassesAndGroups) {
                            if (this.matrix.getGroupAttribute(i).equals("")) {
                                // An index at or past the current item count appends, and i is
                                // never below that count, so skipped attributes leave no gaps; if
                                // attribute 1 is skipped, attribute 2 lands at position 1 and
                                // listed holds [0, 2].
                                list1.add(this.matrix.getIdAttribute(i), i);
                            } else {
                                list1.add(this.matrix.getIdAttribute(i) + "   (" + this.matrix.getGroupAttribute(i) + ")", i);
                            }
                        } else {
                            list1.add(this.matrix.getIdAttribute(i), i);
                        }
                        // Keeps listed in step with list1, one entry per added item.
                        listed.add(new Integer(i));
                    }
                }
            }
            if (showId) {
                // Inserting at 0 shifts every attribute entry down one, so the -1 marker goes to
                // the front of listed as well; [0, 2] becomes [-1, 0, 2].
                list1.add(this.matrix.getIdFirstColumn(), 0);
                listed.add(0, new Integer(-1));
            }
            if (con) {
                label1.setBounds(19, 24, 288, 24);
                // A default prompt is used only for a single choice with no label; a non-empty
                // label is applied below in every case.
                if (label.length() == 0) {
                    label1.setText("Select an attribute from the list");
                }
            } else {
                if (title.length() == 0) {
                    setTitle("Select attributes");
                }
                label1.setBounds(19, 24, 288, 24);
            }
        } else {
            if (!showNamesOfClassesAndGroups) {
                for (int i = 0; i < this.matrix.getHeight(); i++) {
                    list1.add(this.matrix.getIdObject(i), i);
                }
            } else {
                for (int i = 0; i < this.matrix.getHeight(); i++) {
                    String className = this.matrix.getObjectClass(i);
                    if (className.equals("")) {
                        list1.add(this.matrix.getIdObject(i), i);
                    } else {
                        list1.add(this.matrix.getIdObject(i) + "   (" + className + ")", i);
                    }
                }
            }
            // For objects the title is always replaced here, so the title argument set earlier
            // does not show in this branch.
            if (con) {
                setTitle("Select an object");
                label1.setBounds(19, 24, 288, 24);
            } else {
                setTitle("Select objects");
                label1.setBounds(19, 24, 288, 24);
            }
        }
        // A caller's label overrides any default prompt and gets a wider box.
        if (label.length() != 0) {
            label1.setBounds(10, 20, 315, 24);
            label1.setText(label);
        }

        // A sole entry is preselected so Select works without a click.
        if (list1.getItemCount() == 1){
            list1.select(0);
        }
        addWindowListener(new SymWindow(this));
        SymAction lSymAction = new SymAction();
        noButton.addActionListener(lSymAction);
        yesButton.addActionListener(lSymAction);
    }

    /**
     * Components use absolute bounds; on the first peer creation the dialog grows by its insets
     * and each child from getComponents() is shifted by the left and top insets. With insets of 4
     * left, right and bottom and 23 top, 337 by 214 becomes 345 by 241 and each child moves by (4,
     * 23).
     */
    public void addNotify() {
        // Read before super.addNotify so the size set in the constructor is the base that the
        // insets are added to.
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
     * Showing centers the dialog over its parent with integer halves: a parent at x 100 and 600
     * wide with a dialog 337 wide gives x = 100 + 263 / 2 = 231.
     */
    public void setVisible(boolean fVisible) {
        if (fVisible) {
            java.awt.Rectangle bounds = getParent().getBounds();
            java.awt.Rectangle abounds = getBounds();

            setLocation(bounds.x + (bounds.width - abounds.width) / 2, bounds.y + (bounds.height - abounds.height) / 2);
        }
        super.setVisible(fVisible);
    }

    void yesButton_ActionPerformed(java.awt.event.ActionEvent event) {
        int[] indices = list1.getSelectedIndexes();
        int len = Array.getLength(indices);
        // With nothing selected, a message is shown and the dialog stays open.
        if (len != 0) {
            setVisible(false);
            if (showAttributes) {
                if (!this.onlyNumericalAttr) {
                    for (int i = 0; i < len; i++) {
                        // Each list position maps to the attribute listed there, so attributes
                        // left out and the first-column entry shift nothing.
                        int f = ((Integer) listed.get(indices[i])).intValue();
                        // -1 marks the first-column entry added when showId is set.
                        if (f > -1) {
                            matrix.selectAttribute(f);
                        } else {
                            matrix.selectFirstAttribute();
                        }
                    }
                } else {
                    // Here each attribute is found by the first whitespace-separated token of its
                    // item, which drops any appended group text.
                    for (int i = 0; i < len; i++) {
                        String item = list1.getItem(indices[i]);
                        StringTokenizer st = new StringTokenizer(item);
                        matrix.selectAttributeByName(st.nextToken());
                    }
                }
            } else {
                // Object list positions equal matrix rows, since every row is added in order.
                for (int i = 0; i < len; i++) {
                    matrix.selectObject(indices[i]);
                }
                // Object selection ends by disposing the dialog through the Cancel path.
                noButton_ActionPerformed_Interaction1(event);
            }
        } else {
            if (showAttributes) {
                JOptionPane.showMessageDialog(this, "You must select some attribute from this list.", "", JOptionPane.INFORMATION_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(this, "You must select some object from this list.", "", JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    void noButton_ActionPerformed(java.awt.event.ActionEvent event) {
        noButton_ActionPerformed_Interaction1(event);
    }

    /**
     * Disposes the dialog; shared by Cancel and the object Select path.
     */
    void noButton_ActionPerformed_Interaction1(java.awt.event.ActionEvent event) {
        try {
            dispose();
        } catch (Exception ex) {
        }
    }

    void DialogSelectAttributesOrObjects_WindowClosing(java.awt.event.WindowEvent event) {
        DialogSelectAttribute_WindowClosing_Interaction1(event);
    }

    /**
     * Window closing hides and then disposes the dialog without changing any selection.
     */
    void DialogSelectAttribute_WindowClosing_Interaction1(java.awt.event.WindowEvent event) {
        try {
            setVisible(false);
            dispose();
        } catch (Exception ex) {
        }
    }

    /**
     * Static, so it holds the dialog explicitly and forwards only closing events whose source is
     * that dialog.
     */
    static class SymWindow extends java.awt.event.WindowAdapter {
        private final DialogSelectAttributesOrObjects adaptee;

        SymWindow(DialogSelectAttributesOrObjects adaptee) {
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
     * Inner class so it can compare the event source with this dialog's buttons and dispatch to
     * the matching handler.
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
