/*
 * Shows a modal dialog that lists the attributes of one attribute group of a Matrix with their
 * values in an editable two-column table, and writes the edited values back to the matrix on
 * Accept. The constructor copies each matching attribute's name, formatted value and matrix column
 * index into parallel arrays. The nested table model reads and writes those arrays through its
 * owner reference. A missing value is kept as the string "NaN" and shown as a blank cell. Edits
 * are checked against the group's minimum and maximum, and Accept only commits when the rows are
 * all filled or all empty.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class TableWithValuesOfAttributes extends JDialog {
    private Matrix matrix;
    private int length_;
    private String names[];
    private String values[];
    private int grp;
    /**
     * Group bounds used to validate edits; a NaN bound from the matrix is replaced by an infinity
     * in the constructor.
     */
    private double maxGroup;
    private double minGroup;
    private Panel buttonPanel;
    private Button okButton = new Button();
    private Button CancelButton = new Button();
    /**
     * Maps each table row to the matrix column of that attribute, so Accept writes each value back
     * to the right place.
     */
    private int[] attributesOfGroup;
    private JDialog thisDialog;
    private String title;

    /**
     * Holds no data of its own; rows and cells come from the owner's arrays, so the row count is
     * always the owner's length_.
     */
    static class MyTableModel extends AbstractTableModel {
        private final TableWithValuesOfAttributes owner;
        final String[] columnNames;
        MyTableModel(TableWithValuesOfAttributes owner) {
            this.owner = owner;
            this.columnNames = new String[]{"Attribute", "Value"};
        }

        public int getColumnCount() {
            return 2;
        }

        public int getRowCount() {
            return owner.length_;
        }

        public String getColumnName(int col) {
            return columnNames[col];
        }

        public Object getValueAt(int row, int col) {
            // The "NaN" marker for a missing value is displayed as an empty cell.
            return col == 0 ? owner.names[row] : (owner.values[row].equals("NaN") ? "" : owner.values[row]);
        }

        /*
         * Don't need to implement this method unless your table's
         * editable.
         */
        public boolean isCellEditable(int row, int col) {
            //Note that the data/cell address is constant,
            //no matter where the cell appears onscreen.
            return col == 1;
        }

        /*
         * Don't need to implement this method unless your table's
         * data can change.
         */
        public void setValueAt(Object value, int row, int col) {
            String textField = (String) value;
            // Clearing a cell stores the same "NaN" marker that a missing value has.
            if (textField.length() == 0) {
                owner.values[row] = "NaN";
            } else {
                try {
                    Double newValue = new Double((String) value);
                    // A value outside the bounds is rejected with a warning and the cell keeps its
                    // old value; with min 0 and max 10, entering 12 leaves the cell unchanged.
                    if (newValue > owner.maxGroup || newValue < owner.minGroup) {
                        JOptionPane.showMessageDialog(owner, "The attributes of " + owner.matrix.getGroupName(owner.grp) + " group accepts only numbers between the values " + owner.minGroup + " and " + owner.maxGroup, owner.title, JOptionPane.WARNING_MESSAGE);
                    } else {
                        // Whole numbers are stored without a decimal part, so 3.0 becomes "3"
                        // while 2.5 stays "2.5".
                        if (newValue.intValue() == newValue.doubleValue()) {
                            owner.values[row] = "" + newValue.intValue();
                        } else {
                            owner.values[row] = "" + newValue.doubleValue();
                        }
                        fireTableCellUpdated(row, col);
                    }
                } catch (NumberFormatException nfe) {
                    // Text that is not a number, such as "abc", also leaves the old value in
                    // place.
                    JOptionPane.showMessageDialog(owner, "The \"" + getColumnName(col) + "\" column accepts only numerical values.", owner.title, JOptionPane.WARNING_MESSAGE);
                }
            }
        }
    }

    public TableWithValuesOfAttributes(JDialog source, Matrix matrix, int atributeGroup, String title) {
        super(source, true);
        this.matrix = matrix;
        this.title = title;
        thisDialog = this;
        length_ = this.matrix.getNumberOfAttributesInGroup(atributeGroup);
        names = new String[length_];
        values = new String[length_];
        attributesOfGroup = new int[length_];
        maxGroup = this.matrix.getMaxValueOfGroup(atributeGroup);
        minGroup = this.matrix.getMinValueOfGroup(atributeGroup);
        // A NaN bound means no limit on that side, so the matching comparison in setValueAt never
        // rejects a value.
        if (Double.isNaN(maxGroup)) {
            maxGroup = Double.POSITIVE_INFINITY;
        }
        if (Double.isNaN(minGroup)) {
            minGroup = Double.NEGATIVE_INFINITY;
        }
        grp = atributeGroup;
        String Grtp = this.matrix.getGroupName(atributeGroup);
        int width = this.matrix.getWidth();
        // k counts the attributes found in the group; this relies on the matches equalling
        // length_, since more matches would overflow the arrays.
        for (int i = 0, k = 0; i < width; i++) {
            if (this.matrix.getGroupAttribute(i).equals(Grtp)) {
                names[k] = this.matrix.getNameOfAttribute(i);
                Double number = new Double(this.matrix.getAttributeValue(i));
                // Uses the same whole-number formatting as setValueAt, so initial and edited
                // values look alike.
                if (number.intValue() == number.doubleValue()) {
                    values[k] = "" + number.intValue();
                } else {
                    values[k] = "" + number.doubleValue();
                }
                attributesOfGroup[k] = i;
                k++;
            }
        }
        setTitle(title);
        // Tables with fewer than 4 rows get a shorter dialog.
        if (length_ < 4) {
            setSize(280, 174);
        } else {
            setSize(280, 203);
        }
        MyTableModel myModel = new MyTableModel(this);
        JTable table = new JTable(myModel);
        table.setPreferredScrollableViewportSize(new Dimension(2, length_));
        JScrollPane scrollPane = new JScrollPane(table);
        getContentPane().add(scrollPane, BorderLayout.CENTER);
        // GridLayout fills row by row, so this add order puts Accept in the second cell and Cancel
        // in the fourth cell of the middle row, with blank labels everywhere else.
        buttonPanel = new Panel(new GridLayout(3, 5));
        okButton.setLabel("Accept");
        okButton.setFont(new Font("Dialog", Font.BOLD, 12));
        CancelButton.setLabel("Cancel");
        CancelButton.setFont(new Font("Dialog", Font.BOLD, 12));
        Label nul01 = new Label(" ");
        Label nul02 = new Label(" ");
        Label nul03 = new Label(" ");
        Label nul04 = new Label(" ");
        Label nul05 = new Label(" ");
        Label nul06 = new Label(" ");
        Label nul07 = new Label(" ");
        Label nul08 = new Label(" ");
        Label nul09 = new Label(" ");
        Label nul10 = new Label(" ");
        Label nul11 = new Label(" ");
        Label nul12 = new Label(" ");
        Label nul13 = new Label(" ");
        buttonPanel.add(nul06);
        buttonPanel.add(nul07);
        buttonPanel.add(nul08);
        buttonPanel.add(nul09);
        buttonPanel.add(nul10);
        buttonPanel.add(nul01);
        buttonPanel.add(okButton);
        buttonPanel.add(nul02);
        buttonPanel.add(CancelButton);
        buttonPanel.add(nul03);
        buttonPanel.add(nul04);
        buttonPanel.add(nul05);
        buttonPanel.add(nul11);
        buttonPanel.add(nul12);
        buttonPanel.add(nul13);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        // Closing the window, like Cancel, discards all edits, because the matrix is only written
        // by the Accept handler.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                setVisible(false);
                dispose();
            }
        });
        CancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
                dispose();
            }
        });
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int mal = 0;
                int numbers = 0;
                for (int i = 0; i < length_; i++) {
                    values[i].trim();
                    if (values[i].equals("NaN")) {
                        mal++;
                    }
                }
                // Values are applied only when every attribute has a value or none has
                if (mal != 0 && mal != length_) {
                    // In the mixed case the dialog stays open so the user can fill in or clear the
                    // remaining rows.
                    JOptionPane.showMessageDialog(thisDialog, "The program will not apply these values because exist attributes without values.", "Messaje", JOptionPane.WARNING_MESSAGE);
                    numbers = 1;
                }
                // numbers is only ever 0 or 1 here. When every row is "NaN", Double.parseDouble
                // yields NaN, so every attribute in the group is stored as NaN.
                if (numbers == 0 || numbers == length_) {
                    for (int i = 0; i < length_; i++) {
                        matrix.setAttributeValue(attributesOfGroup[i],
                                Double.parseDouble(values[i]));
                    }
                    setVisible(false);
                    dispose();
                }
            }
        });
    }

    /**
     * Centres the dialog over its parent before showing it; with a parent at x=100 and width 600
     * and this dialog 280 wide, x becomes 100 + (600 - 280) / 2 = 260.
     */
    public void setVisible(boolean b) {
        if (b) {
            Rectangle parentBounds = getParent().getBounds();
            Rectangle bounds = getBounds();
            setLocation(parentBounds.x + (parentBounds.width - bounds.width) / 2, parentBounds.y + (parentBounds.height - bounds.height) / 2);
        }
        super.setVisible(b);
    }
}
