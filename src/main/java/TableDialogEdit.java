/*
 * Edits a shared Matrix in place through a modal dialog. The table, backed by MyTableModel, shows
 * object IDs in column 0, one column per attribute, and one extra blank row at the bottom. That
 * extra row is kept in lastObject until it is complete; convertlastObject then matches its values
 * to the column kinds and it is moved into the matrix. Menu handlers add, delete, rename, reorder
 * or combine attributes and objects. After each change they fire a table structure change and
 * re-enable or disable menu items from the matrix's new size and attribute kinds.
 * existModificationOfMatrix records any change, and closing the window clears the matrix's groups
 * and classes when it is set.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
*  The TableDialogEdit class is the dialog window which is used
*  to edit a data matrix.
*/
public class TableDialogEdit extends JDialog {

    /**
     * File extensions offered by dataFileFilter when the chooser opens a file for "Add attributes
     * from another file".
     */
    private static final String[] dataFiles = new String[]{"dat", "dif", "bas"};
    /**
     * The matrix being edited in place. MyTableModel reads it on every call, so a change made by
     * any handler shows up once a table event is fired.
     */
    Matrix matrix;
    /**
    * This variable indicates if data have been modified or not.
    */
    boolean existModificationOfMatrix = false;
    private JTable table;
    private JMenuBar menuBar;
    private JMenu menuDelete, subMenuDelete, menuView, menuAdd, subMenuAdd1, subMenuAdd2, menuModify;
    private JMenuItem menuItemDeleteAttributes, menuItemDeleteCategoricalAttributes, menuItemDeleteObjects, menuItemDeleteNumAttr;
    private JMenuItem menuItemAddObj1, menuItemAddObj2;
    private JMenuItem menuOperation;
    private JMenuItem menuItemAddAttr1, menuItemAddAttr2, menuItemAddAttr3, menuItemAddAttr4, menuItemChangeName, menuItemMoveAttribute;
    private JMenuItem menuItemSum, menuItemMin, menuItemMax, menuItemSubtract;
    /**
     * Values for the extra, not yet committed bottom row of the table. It must hold one slot per
     * matrix attribute, so every handler that inserts, deletes or moves a matrix column does the
     * same to lastObject. setValueAt compares getSize() with the matrix width to decide when the
     * row is complete.
     */
    private MatrixObject lastObject;
    /**
     * Reference to this dialog for use inside anonymous listeners, where this names the listener
     * instead.
     */
    private JDialog thisJDialog;
    private MyTableModel myModel;
    private JTableHeader tableHeader;
    /**
     * cbMenuItemView toggles bShowColumnPositions and cbMenuItemView2 toggles bShowColumnType.
     * Both flags are read by MyTableModel.getColumnName each time a header is built.
     */
    private JCheckBoxMenuItem cbMenuItemView, cbMenuItemView2;
    private boolean bShowColumnPositions, bShowColumnType;
    private JFileChooser chooser;
    private BeanFileFilter dataFileFilter = new BeanFileFilter(dataFiles, "Data files");
    /**
     * Owner passed to the progress bar shown while another data file is loaded.
     */
    private JFrame parent;

    /**
    *  This methods is the constructor.
    *  @param matrix the only matrix which this dialog allows to edit.
    *  @param parent this window will be modal relative to parent window.
    *  @param chooser a file chooser used to load some files.
    */
    public TableDialogEdit(Matrix matrix, JFrame parent, JFileChooser chooser) {
        // Modal: setVisible on this dialog blocks the caller until the dialog is closed, so the
        // caller sees the edited matrix afterwards.
        super(parent, true);
        this.parent = parent;
        thisJDialog = this;
        this.setTitle("Edit data file");
        this.matrix = matrix;
        this.chooser = chooser;
        // Starts with one empty slot per current attribute, so the blank bottom row lines up with
        // the columns.
        lastObject = new MatrixObject(this.matrix.getWidth());
        bShowColumnPositions = false;
        bShowColumnType = false;
        // we allow resize the window
        setResizable(true);
        menuBar = new JMenuBar();
        menuBar.setBackground(this.getBackground());
        this.setJMenuBar(menuBar);
        // create menu "Add"
        menuAdd = new JMenu("Add");
        menuAdd.setMnemonic(KeyEvent.VK_A);
        menuAdd.setBackground(this.getBackground());
        subMenuAdd1 = new JMenu("new object");
        subMenuAdd2 = new JMenu("new attribute");
        subMenuAdd1.setBackground(this.getBackground());
        subMenuAdd2.setBackground(this.getBackground());
        menuItemAddAttr1 = new JMenuItem("at first position");
        menuItemAddAttr2 = new JMenuItem("at last position");
        menuItemAddAttr3 = new JMenuItem("at specific position");
        menuItemAddAttr4 = new JMenuItem("Add attributes from another file");
        menuItemAddAttr1.setBackground(this.getBackground());
        menuItemAddAttr2.setBackground(this.getBackground());
        menuItemAddAttr3.setBackground(this.getBackground());
        menuItemAddAttr4.setBackground(this.getBackground());
        menuItemAddObj1 = new JMenuItem("at first position");
        menuItemAddObj2 = new JMenuItem("at specific position");
        menuItemAddObj1.setBackground(this.getBackground());
        menuItemAddObj2.setBackground(this.getBackground());
        subMenuAdd1.add(menuItemAddObj1);
        subMenuAdd1.add(menuItemAddObj2);
        subMenuAdd2.add(menuItemAddAttr1);
        subMenuAdd2.add(menuItemAddAttr2);
        subMenuAdd2.add(menuItemAddAttr3);
        subMenuAdd2.add(menuItemAddAttr4);
        menuAdd.add(subMenuAdd1);
        menuAdd.addSeparator();
        menuAdd.add(subMenuAdd2);
        menuBar.add(menuAdd);
        // create menu "Delete"
        menuDelete = new JMenu("Delete");
        menuDelete.setBackground(this.getBackground());
        menuDelete.setMnemonic(KeyEvent.VK_D);
        menuBar.add(menuDelete);
        menuItemDeleteObjects = new JMenuItem("specific objects");
        menuItemDeleteObjects.setMnemonic(KeyEvent.VK_O);
        menuItemDeleteObjects.setBackground(this.getBackground());
        menuDelete.add(menuItemDeleteObjects);
        menuDelete.addSeparator();
        subMenuDelete = new JMenu("attributes");
        subMenuDelete.setBackground(this.getBackground());
        menuItemDeleteAttributes = new JMenuItem("specific attributes");
        menuItemDeleteCategoricalAttributes = new JMenuItem("all categorical attributes");
        menuItemDeleteNumAttr = new JMenuItem("all numerical attributes");
        menuItemDeleteCategoricalAttributes.setBackground(this.getBackground());
        menuItemDeleteAttributes.setBackground(this.getBackground());
        menuItemDeleteNumAttr.setBackground(this.getBackground());
        subMenuDelete.add(menuItemDeleteAttributes);
        subMenuDelete.add(menuItemDeleteCategoricalAttributes);
        subMenuDelete.add(menuItemDeleteNumAttr);
        menuDelete.add(subMenuDelete);
        // The initial enabled state of each item comes from the matrix. Delete needs at least one
        // object or attribute. The attribute submenu and "at specific position" need an attribute.
        // Deleting objects and inserting an object before another need an object. The listeners
        // below repeat these checks after each change.
        if ((this.matrix.getWidth() == 0) && (this.matrix.getHeight() == 0)) {
            menuDelete.setEnabled(false);
        }
        if (this.matrix.getWidth() == 0) {
            subMenuDelete.setEnabled(false);
            menuItemAddAttr3.setEnabled(false);
        }
        if (this.matrix.getHeight() == 0) {
            menuItemDeleteObjects.setEnabled(false);
            menuItemAddObj2.setEnabled(false);
        }
        if (!this.matrix.existCategoricalAttributes()) {
            menuItemDeleteCategoricalAttributes.setEnabled(false);
        }
        if (!this.matrix.existNumericalAttributes()) {
            menuItemDeleteNumAttr.setEnabled(false);
        }
        // create menu "View"
        menuView = new JMenu("View");
        menuView.setBackground(this.getBackground());
        menuView.setMnemonic(KeyEvent.VK_V);
        menuBar.add(menuView);
        // Both flags are false at this point, so both check boxes start unchecked.
        cbMenuItemView2 = new JCheckBoxMenuItem("Show if attributes are categorical (C) or numerical (N)", bShowColumnPositions);
        cbMenuItemView2.setBackground(this.getBackground());
        cbMenuItemView2.setMnemonic(KeyEvent.VK_S);
        cbMenuItemView = new JCheckBoxMenuItem("Show positions of all attributes", bShowColumnPositions);
        cbMenuItemView.setBackground(this.getBackground());
        cbMenuItemView.setMnemonic(KeyEvent.VK_P);
        menuView.add(cbMenuItemView2);
        menuView.add(cbMenuItemView);
        // create menu Modify
        menuModify = new JMenu("Modify");
        menuModify.setBackground(this.getBackground());
        menuModify.setMnemonic(KeyEvent.VK_M);
        menuItemChangeName = new JMenuItem("Rename attribute");
        menuItemChangeName.setBackground(this.getBackground());
        menuItemChangeName.setMnemonic(KeyEvent.VK_C);
        menuItemMoveAttribute = new JMenuItem("Reorder attribute");
        menuItemMoveAttribute.setBackground(this.getBackground());
        menuItemMoveAttribute.setMnemonic(KeyEvent.VK_O);
        menuOperation = new JMenu("Operation");
        menuOperation.setBackground(this.getBackground());
        menuModify.add(menuItemChangeName);
        menuModify.add(menuItemMoveAttribute);
        menuModify.add(menuOperation);
        menuItemSum = new JMenuItem("Sum");
        menuItemSum.setBackground(this.getBackground());
        menuItemSubtract = new JMenuItem("Difference");
        menuItemSubtract.setBackground(this.getBackground());
        menuItemMax = new JMenuItem("Maximum");
        menuItemMax.setBackground(this.getBackground());
        menuItemMin = new JMenuItem("Minimum");
        menuItemMin.setBackground(this.getBackground());
        menuOperation.add(menuItemSum);
        menuOperation.add(menuItemSubtract);
        menuOperation.add(menuItemMax);
        menuOperation.add(menuItemMin);
        menuBar.add(menuModify);
        // The Operation submenu is enabled only when a numerical attribute exists, and the delete
        // listeners keep it in step with that condition.
        if (!this.matrix.existNumericalAttributes()) {
            menuOperation.setEnabled(false);
        }
        // Moving needs a source and a different target, so at least two attributes must exist.
        if (this.matrix.getWidth() <= 1) {
            menuItemMoveAttribute.setEnabled(false);
        }
        // set up table
        myModel = new MyTableModel(this);
        table = new JTable(myModel);
        table.setSelectionBackground(new Color(200, 200, 245));
        tableHeader = table.getTableHeader();
        // Column dragging is turned off because the model maps view column c to attribute c - 1; a
        // dragged column would no longer match that mapping.
        tableHeader.setReorderingAllowed(false);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setPreferredScrollableViewportSize(new Dimension(this.matrix.getHeight(), this.matrix.getWidth()));
        JScrollPane pane = new JScrollPane(table);
        //set up editors and renderers for special kinds of data
        setUpColorRenderer(table);
        setUpColorEditor(table);
        setUpIntegerEditor(table);
        getContentPane().add(pane, BorderLayout.CENTER);
        // do anything when close this window
        addWindowListener(new WindowAdapter() {

            // When anything was edited, the matrix's groups, attribute groups, classes and object
            // classes are cleared before the dialog is disposed. A close with no edits leaves them
            // in place.
            public void windowClosing(WindowEvent e) {
                if (existModificationOfMatrix) {
                    matrix.clearGroups();
                    matrix.clearGroupsOfAttributes();
                    matrix.clearClasses();
                    matrix.clearClassesOfObjects();
                }
                thisJDialog.setVisible(false);
                thisJDialog.dispose();
            }
        });
        // add listeners
        menuItemSum.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Operation codes passed to applyOperaction and on to matrix.applyOperation: 1
                // Sum, 2 Difference, 3 Maximum, 4 Minimum.
                applyOperaction(1);
            }
        });
        menuItemSubtract.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                applyOperaction(2);
            }
        });
        menuItemMax.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                applyOperaction(3);
            }
        });
        menuItemMin.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                applyOperaction(4);
            }
        });
        menuItemAddAttr4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Receives the data read from the chosen file. It is compared with matrix below to
                // decide whether and how its attributes can be merged.
                Matrix matrixReaded = new Matrix();
                chooser.setDialogTitle("Open data file");
                // Drops filters left by other users of the shared chooser, so only the data-file
                // filter is offered.
                chooser.resetChoosableFileFilters();
                chooser.addChoosableFileFilter(dataFileFilter);
                // Nothing below runs unless the user approves a file; cancelling leaves the matrix
                // and menus untouched.
                int returnValue = chooser.showOpenDialog(thisJDialog);
                if (returnValue == JFileChooser.APPROVE_OPTION) {
                    String fileName = "";
                    String curDir = "" + chooser.getCurrentDirectory();
                    String curFile = "" + chooser.getSelectedFile().getName();
                    // A current directory whose name from the second character on is ":\" already
                    // ends with a separator, so the file name is appended directly. Otherwise a
                    // separator is inserted.
                    if (curDir.substring(1, curDir.length()).equals(":\\")) {
                        fileName += chooser.getCurrentDirectory() + curFile;
                    } else {
                        fileName += chooser.getCurrentDirectory() + File.separator + curFile;
                    }
                    try {
                        LongTaskInformation longTaskInformation = new LongTaskInformation();
                        // '?' is the same missing-value marker that setValueAt writes for blank
                        // cells.
                        ReadFile readFile = new ReadFile(fileName + "", '?', true, matrixReaded, longTaskInformation);
                        ProgressBar p = new ProgressBar(parent, longTaskInformation, "Loading...");
                        // The reader is started before the progress bar is made visible. The error
                        // check below runs only after p.setVisible returns.
                        readFile.start();
                        p.setVisible(true);
                        thisJDialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        // An empty error message means the file was read. Any other message is
                        // shown and nothing is merged.
                        if (readFile.getErrorMessage().length() != 0) {
                            javax.swing.JOptionPane.showMessageDialog(thisJDialog, "    " + readFile.getErrorMessage(), "Add attributes from another file", JOptionPane.WARNING_MESSAGE);
                            return;
                        }
                    } catch (IncorrectFormatException ex) {
                        thisJDialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        javax.swing.JOptionPane.showMessageDialog(thisJDialog, "  " + ex.getMessage(), "Add attributes from another file", JOptionPane.WARNING_MESSAGE);
                        return;
                    } catch (Exception ex) {
                        thisJDialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        javax.swing.JOptionPane.showMessageDialog(thisJDialog, "    Incorrect format file.", "Add attributes from another file", JOptionPane.WARNING_MESSAGE);
                        return;
                    }
                    // If both matrices have the same object IDs and this one has rows, the
                    // selected attributes are copied across by object. Otherwise an equivalence
                    // match is tried. An empty matrix fails both tests and gets the incompatible
                    // message.
                    if (matrix.haveSameObjectsId(matrixReaded) && (matrix.getHeight() > 0)) {
                        // The dialog records the user's choices as selection marks inside
                        // matrixReaded, which the loop then reads with isAttributeSelected.
                        DialogSelectAttributesOrObjects selectAttribute = new DialogSelectAttributesOrObjects(matrixReaded, thisJDialog, true, false, false, false, false, "Add attribute from another file", "Select the attributes that you want add.", "");
                        selectAttribute.setVisible(true);
                        for (int i = 0; i < matrixReaded.getWidth(); i++) {
                            if (matrixReaded.isAttributeSelected(i)) {
                                matrix.addAttributeFromAnotherMatrix(matrixReaded, i);
                                // Each added column also gets an empty slot in lastObject, so the
                                // bottom row keeps one value per attribute.
                                lastObject.putVoidValue(matrix.getWidth());
                                if (matrix.getWidth() > 1) {
                                    menuItemMoveAttribute.setEnabled(true);
                                }
                            }
                        }
                        myModel.fireTableStructureChanged();
                        // In this branch the modified flag is set even when no attribute was
                        // chosen. In the equivalence branch it is set only when an attribute is
                        // actually added.
                        existModificationOfMatrix = true;
                    } // equivalents
                    else if (matrix.equivalents(matrixReaded) && (matrix.getHeight() != 0)) {
                        DialogSelectAttributesOrObjects selectAttribute = new DialogSelectAttributesOrObjects(matrixReaded, thisJDialog, true, false, false, false, false, "Add attributes from another file", "Select attributes that you want to adding.", "");
                        selectAttribute.setVisible(true);
                        for (int i = 0; i < matrixReaded.getWidth(); i++) {
                            if (matrixReaded.isAttributeSelected(i)) {
                                matrix.addAnEquivalenAttribute(matrixReaded, i);
                                lastObject.putVoidValue(matrix.getWidth());
                                existModificationOfMatrix = true;
                            }
                        }
                        myModel.fireTableStructureChanged();
                    } // incompatible
                    else {
                        javax.swing.JOptionPane.showMessageDialog(thisJDialog, "      Opened file is incompatible.", "Add attributes from another file", JOptionPane.WARNING_MESSAGE);
                    }
                    // Menus are refreshed after every outcome, including the incompatible one.
                    // Items are only enabled here, never disabled, since this action can only add
                    // attributes.
                    if (matrix.getWidth() > 0) {
                        menuDelete.setEnabled(true);
                        subMenuDelete.setEnabled(true);
                        menuItemDeleteAttributes.setEnabled(true);
                        menuItemAddAttr3.setEnabled(true);
                        if (matrix.existCategoricalAttributes()) {
                            menuItemDeleteCategoricalAttributes.setEnabled(true);
                        }
                        if (matrix.existNumericalAttributes()) {
                            menuItemDeleteNumAttr.setEnabled(true);
                            menuOperation.setEnabled(true);
                        }
                        if (matrix.getWidth() > 1) {
                            menuItemMoveAttribute.setEnabled(true);
                        }
                    }
                }
            }
        });
        menuItemAddObj1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // DialogGetText reports cancellation by toString() returning null. In that case
                // the matrix is left as it is and only the dialog is disposed.
                JDialog getText = new DialogGetText(thisJDialog, true, "Add new object at first position.", "Name:");
                getText.setVisible(true);
                if (getText.toString() != null) {
                    // Inserts the named object at index 0 with no values, so it appears as the
                    // first table row.
                    matrix.putObjectWithoutValues(0, getText.toString());
                    myModel.fireTableStructureChanged();
                    existModificationOfMatrix = true;
                    menuItemDeleteObjects.setEnabled(true);
                    menuDelete.setEnabled(true);
                    // With at least one object, deleting objects and inserting before a chosen
                    // object become possible.
                    menuItemAddObj2.setEnabled(true);
                }
                getText.dispose();
            }
        });
        menuItemDeleteAttributes.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The dialog is given lastObject along with the matrix, because the bottom row
                // must keep one value per remaining attribute.
                DialogRemoveAttributes deleteAttributes = new DialogRemoveAttributes(matrix, thisJDialog, true, lastObject);
                deleteAttributes.setVisible(true);
                myModel.fireTableStructureChanged();
                // The table is refreshed and the flag is set whether or not anything was removed
                // in the dialog.
                existModificationOfMatrix = true;
                if ((matrix.getWidth() == 0) && (matrix.getHeight() == 0)) {
                    menuDelete.setEnabled(false);
                }
                if (matrix.getWidth() == 0) {
                    menuItemDeleteAttributes.setEnabled(false);
                    menuItemAddAttr3.setEnabled(false);
                    subMenuDelete.setEnabled(false);
                }
                if (matrix.getWidth() <= 1) {
                    menuItemMoveAttribute.setEnabled(false);
                }
                // Both kind-specific delete items and the Operation submenu are recomputed from
                // what is left, since the removed attributes may have been the last of one kind.
                if (matrix.existCategoricalAttributes()) {
                    menuItemDeleteCategoricalAttributes.setEnabled(true);
                } else {
                    menuItemDeleteCategoricalAttributes.setEnabled(false);
                }
                if (matrix.existNumericalAttributes()) {
                    menuItemDeleteNumAttr.setEnabled(true);
                    menuOperation.setEnabled(true);
                } else {
                    menuItemDeleteNumAttr.setEnabled(false);
                    menuOperation.setEnabled(false);
                }
                matrix.trimToSize();
            }
        });
        menuItemDeleteObjects.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                DialogRemoveObjects deleteObjects = new DialogRemoveObjects(matrix, thisJDialog, true);
                deleteObjects.setVisible(true);
                // The wait cursor covers trimToSize, setTypeOfEachAttribute and the table rebuild,
                // and is reset to the default cursor at the end.
                thisJDialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                matrix.trimToSize();
                matrix.setTypeOfEachAttribute();
                existModificationOfMatrix = true;
                if ((matrix.getWidth() == 0) && (matrix.getHeight() == 0)) {
                    menuDelete.setEnabled(false);
                }
                // With no objects left, neither deleting objects nor inserting before a chosen
                // object is possible.
                if (matrix.getHeight() == 0) {
                    menuItemDeleteObjects.setEnabled(false);
                    menuItemAddObj2.setEnabled(false);
                }
                myModel.fireTableStructureChanged();
                thisJDialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
        });
        menuItemDeleteCategoricalAttributes.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Object[] options = {"YES", "NO"};
                // Returns the index of the chosen option, 0 for YES. Closing the box returns a
                // value other than 0, which skips the deletion just like NO.
                int n = JOptionPane.showOptionDialog(thisJDialog, "Are you sure you want delete all categorical attributes?", "", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
                if (n == 0) {
                    // Walks from the last attribute down, so removing index i does not shift
                    // indexes still to be visited. Example: width 3 with categorical attributes at
                    // 0 and 1. The loop removes 1 and then 0. An upward loop would remove 0, then
                    // find the old attribute 1 at index 0 and skip it.
                    for (int i = matrix.getWidth() - 1; i >= 0; i--) {
                        if (matrix.isCategorical(i)) {
                            matrix.removeAttribute(i);
                            // The same column is removed from lastObject to keep it aligned with
                            // the matrix.
                            lastObject.deleteColumn(i);
                        }
                    }
                    myModel.fireTableStructureChanged();
                    existModificationOfMatrix = true;
                    if (matrix.getWidth() == 0 && matrix.getHeight() == 0) {
                        menuDelete.setEnabled(false);
                    }
                    if (matrix.getWidth() == 0) {
                        subMenuDelete.setEnabled(false);
                        menuItemAddAttr3.setEnabled(false);
                    }
                    menuItemDeleteCategoricalAttributes.setEnabled(false);
                    matrix.trimToSize();
                    if (matrix.getWidth() <= 1) {
                        menuItemMoveAttribute.setEnabled(false);
                    }
                }
                // Recomputed after either answer, so a NO still leaves the items matching the
                // current matrix.
                if (matrix.existCategoricalAttributes()) {
                    menuItemDeleteCategoricalAttributes.setEnabled(true);
                } else {
                    menuItemDeleteCategoricalAttributes.setEnabled(false);
                }
                if (matrix.existNumericalAttributes()) {
                    menuItemDeleteNumAttr.setEnabled(true);
                    menuOperation.setEnabled(true);
                } else {
                    menuItemDeleteNumAttr.setEnabled(false);
                    menuOperation.setEnabled(false);
                }
            }
        });
        menuItemDeleteNumAttr.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Object[] options = {"YES", "NO"};
                int n = JOptionPane.showOptionDialog(thisJDialog, "Are you sure you want delete all numerical attributes?", "", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
                if (n == 0) {
                    for (int i = matrix.getWidth() - 1; i >= 0; i--) {
                        // Same backward walk as the categorical case, this time removing every
                        // attribute that is not categorical.
                        if (!matrix.isCategorical(i)) {
                            matrix.removeAttribute(i);
                            lastObject.deleteColumn(i);
                        }
                    }
                    myModel.fireTableStructureChanged();
                    existModificationOfMatrix = true;
                    if (matrix.getWidth() == 0 && matrix.getHeight() == 0) {
                        menuDelete.setEnabled(false);
                    }
                    if (matrix.getWidth() == 0) {
                        subMenuDelete.setEnabled(false);
                        menuItemAddAttr3.setEnabled(false);
                    }
                    menuItemDeleteNumAttr.setEnabled(false);
                    // With every numerical attribute gone, the Operation submenu has nothing to
                    // work on.
                    menuOperation.setEnabled(false);
                    matrix.trimToSize();
                    if (matrix.getWidth() <= 1) {
                        menuItemMoveAttribute.setEnabled(false);
                    }
                }
                if (matrix.existCategoricalAttributes()) {
                    menuItemDeleteCategoricalAttributes.setEnabled(true);
                } else {
                    menuItemDeleteCategoricalAttributes.setEnabled(false);
                }
                if (matrix.existNumericalAttributes()) {
                    menuItemDeleteNumAttr.setEnabled(true);
                    menuOperation.setEnabled(true);
                } else {
                    menuItemDeleteNumAttr.setEnabled(false);
                    menuOperation.setEnabled(false);
                }
            }
        });
        cbMenuItemView.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Flips the flag and rebuilds the header, since getColumnName reads the flag on
                // each call.
                bShowColumnPositions = !bShowColumnPositions;
                myModel.fireTableStructureChanged();
            }
        });
        cbMenuItemView2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                bShowColumnType = !bShowColumnType;
                myModel.fireTableStructureChanged();
            }
        });
        menuItemAddAttr2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JDialog getText = new DialogGetText(thisJDialog, true, "Add new attribute.", "Name:");
                getText.setVisible(true);
                if (getText.toString() != null) {
                    // Inserting at index getWidth() places the new attribute after the last one.
                    matrix.putAttributeWithoutValues(matrix.getWidth(), getText.toString());
                    // Called after the width has grown by one, so it receives the new width.
                    lastObject.putVoidValue(matrix.getWidth());
                    myModel.fireTableStructureChanged();
                    existModificationOfMatrix = true;
                    // Categorical deletion is enabled as soon as an attribute is added this way,
                    // along with the other attribute-dependent items.
                    menuItemDeleteCategoricalAttributes.setEnabled(true);
                    subMenuDelete.setEnabled(true);
                    menuItemDeleteAttributes.setEnabled(true);
                    menuDelete.setEnabled(true);
                    menuItemAddAttr3.setEnabled(true);
                    if (matrix.getWidth() > 1) {
                        menuItemMoveAttribute.setEnabled(true);
                    }
                }
                getText.dispose();
            }
        });
        menuItemAddAttr1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JDialog getText = new DialogGetText(thisJDialog, true, "Add a new attribute.", "Name:");
                getText.setVisible(true);
                if (getText.toString() != null) {
                    matrix.putAttributeWithoutValues(0, getText.toString());
                    // Slot 0 of lastObject mirrors the new first column.
                    lastObject.putVoidValue(0);
                    myModel.fireTableStructureChanged();
                    existModificationOfMatrix = true;
                    menuDelete.setEnabled(true);
                    menuItemDeleteCategoricalAttributes.setEnabled(true);
                    subMenuDelete.setEnabled(true);
                    menuItemDeleteAttributes.setEnabled(true);
                    menuItemAddAttr3.setEnabled(true);
                    if (matrix.getWidth() > 1) {
                        menuItemMoveAttribute.setEnabled(true);
                    }
                }
                getText.dispose();
            }
        });
        menuItemChangeName.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JDialog getText;
                // The ID column can be chosen here as well; isFirstAttributeSelected reports that
                // choice and sends control to the else branch.
                DialogSelectAttributesOrObjects selectAttribute = new DialogSelectAttributesOrObjects(matrix, thisJDialog, true, true, false, true, false, "Rename attribute.", "", "");
                selectAttribute.setVisible(true);
                if (!matrix.isFirstAttributeSelected()) {
                    for (int i = 0; i < matrix.getWidth(); i++) {
                        if (matrix.isAttributeSelected(i)) {
                            // Only the first selected attribute is renamed, because setting i to
                            // getWidth() afterwards ends the loop.
                            getText = new DialogGetText(thisJDialog, true, "Rename " + matrix.getIdAttribute(i) + ".", "New name:");
                            getText.setVisible(true);
                            if (getText.toString() != null) {
                                matrix.putIdAttribute(i, getText.toString());
                            }
                            // Selection marks live in the matrix, so each chosen attribute is
                            // deselected before later dialogs reuse those marks.
                            matrix.deselectAttribute(i);
                            myModel.fireTableStructureChanged();
                            existModificationOfMatrix = true;
                            i = matrix.getWidth();
                            getText.dispose();
                        }
                    }
                } else {
                    // The ID column's mark is cleared before the column is renamed through
                    // putIdFirstColumn.
                    matrix.deselectFirstAttribute();
                    getText = new DialogGetText(thisJDialog, true, "Rename " + matrix.getIdFirstColumn() + ".", "New name:");
                    getText.setVisible(true);
                    if (getText.toString() != null) {
                        matrix.putIdFirstColumn(getText.toString());
                    }
                    myModel.fireTableStructureChanged();
                    existModificationOfMatrix = true;
                    getText.dispose();
                }
            }
        });
        menuItemAddObj2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                DialogSelectAttributesOrObjects selectObject;
                // The new object is inserted at the selected object's index, so it lands just
                // before that object.
                selectObject = new DialogSelectAttributesOrObjects(matrix, thisJDialog, false, true, false, false, false, "", "New object with will be inserted", "before the object selected here.");
                selectObject.setVisible(true);
                JDialog getText;
                // Only the first selected object is used, since setting i to getHeight() ends the
                // loop. A cancelled name inserts nothing, but the mark is still cleared.
                for (int i = 0; i < matrix.getHeight(); i++) {
                    if (matrix.isObjectSelected(i)) {
                        matrix.deselectObject(i);
                        getText = new DialogGetText(thisJDialog, true, "Add a new object at specific position.", "Name:");
                        getText.setVisible(true);
                        if (getText.toString() != null) {
                            matrix.putObjectWithoutValues(i, getText.toString());
                        }
                        i = matrix.getHeight();
                        getText.dispose();
                        menuItemDeleteObjects.setEnabled(true);
                        menuDelete.setEnabled(true);
                    }
                }
                // The refresh and the modified flag happen even when no object was selected.
                myModel.fireTableStructureChanged();
                existModificationOfMatrix = true;
            }
        });
        menuItemAddAttr3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JDialog getText;
                // The new attribute is put at the selected attribute's index, just before it, and
                // lastObject gets an empty slot at the same index.
                DialogSelectAttributesOrObjects selectAttribute = new DialogSelectAttributesOrObjects(matrix, thisJDialog, true, true, false, false, false, "", "New object with will be inserted", "before the objects selected here.");
                selectAttribute.setVisible(true);
                for (int i = 0; i < matrix.getWidth(); i++) {
                    if (matrix.isAttributeSelected(i)) {
                        matrix.deselectAttribute(i);
                        getText = new DialogGetText(thisJDialog, true, "Add a new attribute at specific position.", "Name:");
                        getText.setVisible(true);
                        if (getText.toString() != null) {
                            matrix.putAttributeWithoutValues(i, getText.toString());
                            lastObject.putVoidValue(i);
                            menuItemDeleteCategoricalAttributes.setEnabled(true);
                            menuDelete.setEnabled(true);
                            subMenuDelete.setEnabled(true);
                            menuItemDeleteAttributes.setEnabled(true);
                            if (matrix.getWidth() > 1) {
                                menuItemMoveAttribute.setEnabled(true);
                            }
                        }
                        i = matrix.getWidth();
                        getText.dispose();
                    }
                }
                myModel.fireTableStructureChanged();
                existModificationOfMatrix = true;
            }
        });
        menuItemMoveAttribute.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // -1 means nothing has been picked yet. Returning early when the first pick is
                // missing leaves everything unchanged.
                int pos1 = -1, pos2 = -1;
                DialogSelectAttributesOrObjects selectAttribute = new DialogSelectAttributesOrObjects(matrix, thisJDialog, true, true, false, false, false, "Reorder attribute", "Select the attribute to be moved.", "");
                selectAttribute.setVisible(true);
                // Only the first selected attribute is taken as the one to move. Its mark stays
                // set while the second dialog is open.
                for (int i = 0; i < matrix.getWidth(); i++) {
                    if (matrix.isAttributeSelected(i)) {
                        pos1 = i;
                        i = matrix.getWidth();
                    }
                }
                if (pos1 == -1) {
                    return;
                }
                DialogSelectAttributesOrObjects selectAttribute2 = new DialogSelectAttributesOrObjects(matrix, thisJDialog, true, true, false, false, false, "Move attribute", "Attribute " + matrix.getIdAttribute(pos1) + " will be moved at", "position of the attribute selected from this list.");
                selectAttribute2.setVisible(true);
                // The source's mark is cleared before the scan, so the loop finds the target and
                // not the source. If the source itself was picked as the target, its mark is
                // cleared here and no move happens.
                matrix.deselectAttribute(pos1);
                for (int i = 0; i < matrix.getWidth(); i++) {
                    if (matrix.isAttributeSelected(i)) {
                        matrix.deselectAttribute(i);
                        pos2 = i;
                        // Matrix and lastObject move the same column between the same indexes, so
                        // they stay aligned.
                        matrix.moveAttribute(pos1, pos2);
                        lastObject.moveAttribute(pos1, pos2);
                        i = matrix.getWidth();
                    }
                }
                myModel.fireTableStructureChanged();
                existModificationOfMatrix = true;
            }
        });
    }

    /**
    * This method will be invoked with these items: (Sum, Difference, Maximum and Minimum) in [Modify][Operation] menu.
    * @param operation the operation to make between two numerical attributes.
    */
    public void applyOperaction(int operation) {
        // Three picks are made in turn: the first operand, the second operand and the position of
        // the result. Each pick is deselected at once so the next dialog starts without it. A
        // missing pick returns with nothing changed.
        int pos1 = -1, pos2 = -1, pos3 = -1;
        // The operand dialogs pass true as the third boolean; the position dialog below passes
        // false. That is the only argument difference between them.
        DialogSelectAttributesOrObjects selectAttribute = new DialogSelectAttributesOrObjects(matrix, thisJDialog, true, true, true, false, false, "Operation", "Select the first attribute you want operate.", "");
        selectAttribute.setVisible(true);
        for (int i = 0; i < matrix.getWidth(); i++) {
            if (matrix.isAttributeSelected(i)) {
                pos1 = i;
                i = matrix.getWidth();
                matrix.deselectAttribute(pos1);
            }
        }
        if (pos1 == -1) {
            return;
        }
        DialogSelectAttributesOrObjects selectAttribute2 = new DialogSelectAttributesOrObjects(matrix, thisJDialog, true, true, true, false, false, "Operation", "Select the second attribute.", "");
        selectAttribute2.setVisible(true);
        for (int i = 0; i < matrix.getWidth(); i++) {
            if (matrix.isAttributeSelected(i)) {
                pos2 = i;
                i = matrix.getWidth();
                matrix.deselectAttribute(pos2);
            }
        }
        if (pos2 == -1) {
            return;
        }
        DialogSelectAttributesOrObjects selectAttribute3 = new DialogSelectAttributesOrObjects(matrix, thisJDialog, true, true, false, false, false, "Operation", "Select the position of the new attribute.", "");
        selectAttribute3.setVisible(true);
        for (int i = 0; i < matrix.getWidth(); i++) {
            if (matrix.isAttributeSelected(i)) {
                pos3 = i;
                i = matrix.getWidth();
                matrix.deselectAttribute(pos3);
            }
        }
        if (pos3 == -1) {
            return;
        }
        JDialog getText = new DialogGetText(thisJDialog, true, "Operation: name of the new attribute", "Name:");
        getText.setVisible(true);
        if (getText.toString() != null) {
            // The result attribute is inserted at pos3 under the given name, and lastObject gets
            // an empty slot at pos3 to match. A cancelled name leaves the matrix as it was.
            matrix.applyOperation(operation, pos1, pos2, pos3, getText.toString());
            lastObject.putVoidValue(pos3);
            myModel.fireTableStructureChanged();
            existModificationOfMatrix = true;
            if (matrix.getWidth() > 1) {
                menuItemMoveAttribute.setEnabled(true);
            }
        }
        getText.dispose();
    }

//------------------------------------- render a object
    /**
    *  renderer which renders colors
    */
    static class ColorRenderer extends JLabel implements TableCellRenderer {

        private final TableDialogEdit owner;
        /**
         * Borders are built on first use and then reused. Each is a matte border 2 pixels at top
         * and bottom and 5 at left and right, in the table's selection or background color.
         */
        Border unselectedBorder;
        Border selectedBorder;
        boolean isBordered = true;

        public ColorRenderer(TableDialogEdit owner, boolean isBordered) {
            this.owner = owner;
            unselectedBorder = null;
            selectedBorder = null;
            this.isBordered = isBordered;
            // Opaque, so the background color set per cell is actually painted.
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object color, boolean isSelected, boolean hasFocus, int row, int column) {
            // The cell value must be a Color. It becomes the label background, so the cell is
            // painted as a solid swatch.
            setBackground((Color) color);
            // With bordering off, the label keeps whatever border it already had.
            if (isBordered) {
                if (isSelected) {
                    if (selectedBorder == null) {
                        selectedBorder = BorderFactory.createMatteBorder(2, 5, 2, 5, table.getSelectionBackground());
                    }
                    setBorder(selectedBorder);
                } else {
                    if (unselectedBorder == null) {
                        unselectedBorder = BorderFactory.createMatteBorder(2, 5, 2, 5, table.getBackground());
                    }
                    setBorder(unselectedBorder);
                }

            }
            return this;
        }
    }
    /**
    *  the model of table
    */
    static class MyTableModel extends AbstractTableModel {

        private final TableDialogEdit owner;

        MyTableModel(TableDialogEdit owner) {
            this.owner = owner;
        }

        public int getColumnCount() {
            // One more column than attributes: column 0 holds object IDs, and column c holds
            // attribute c - 1.
            return owner.matrix.getWidth() + 1;
        }

        public int getRowCount() {
            // One more row than objects: the last row shows lastObject, where new objects are
            // typed in.
            return owner.matrix.getHeight() + 1;
        }

        // The header of each column.
        public String getColumnName(int col) {
            // Column 0 shows the ID column's name. Example: with both view options on, column 2
            // over a numerical attribute named w reads "2:  w  (N)". Positions count from 1
            // because column 0 is the ID column.
            if (col == 0) {
                return owner.matrix.getIdFirstColumn();
            } else {
                String s = "";
                if (owner.bShowColumnType) {
                    if (owner.matrix.isCategorical(col - 1)) {
                        s = "  (C)";
                    } else {
                        s = "  (N)";
                    }
                }
                if (owner.bShowColumnPositions) {
                    return col + ":  " + owner.matrix.getIdAttribute(col - 1) + s;
                } else {
                    return owner.matrix.getIdAttribute(col - 1) + s;
                }
            }
        }

        // the data (or value) for cell(row,col).
        public Object getValueAt(int row, int col) {
            // Rows below getHeight() come from the matrix. Row getHeight() is the extra row, read
            // from lastObject.
            if (col == 0) {
                if (row < owner.matrix.getHeight()) {
                    return owner.matrix.getIdObject(row);
                } else {
                    return owner.lastObject.getId();
                }

            }
            if (row < owner.matrix.getHeight()) {
                return owner.matrix.getObject(row).getStringValue(col - 1);
            } else {
                return owner.lastObject.getStringValue(col - 1);
            }
        }

        // Uses the class of the first row's element.
        public Class getColumnClass(int columnIndex) {
            // Row 0 always exists because of the extra row, so with an empty matrix the class
            // comes from lastObject.
            return getValueAt(0, columnIndex).getClass();
        }

        // The JTable calls this method to determine what cells
        // are editable.  Based on this method, the JTable sets
        // up its editors.
        public boolean isCellEditable(int row, int col) {
            // Every cell is editable, including the ID column and the extra row.
            return true;
        }

        public void setValueAt(Object obj, int row, int col) {
            String s = (String) obj;
            // Normalises the input: text made only of spaces becomes "?", and anything else is
            // trimmed with commas turned into points. For example, " 3,5 " is stored as "3.5".
            if (owner.isVoid(s)) {				// if is void --> put '?'
                s = "?";
            } else {
                s = s.trim();
                s = s.replace(',', '.');
            }
            if (col == 0) {
                if (row < owner.matrix.getHeight()) {
                    owner.matrix.putIdObject(row, s);
                } else {
                    // In the extra row the ID is stored on lastObject. The row moves into the
                    // matrix at once if lastObject already has one slot per attribute. With width
                    // 0 that happens on the first ID entered.
                    owner.lastObject.setId(s);
                    if (owner.matrix.getWidth() == owner.lastObject.getSize()) {
                        if (owner.matrix.getWidth() > 0) {
                            owner.subMenuDelete.setEnabled(true);
                        } else {
                            owner.subMenuDelete.setEnabled(false);
                        }
                        // convertlastObject matches the row's values to the column kinds before
                        // putObject places the row at index row, which equals getHeight() here. A
                        // fresh, empty lastObject then takes over the bottom row.
                        owner.convertlastObject(); // then it is converted when necesary
                        owner.matrix.putObject(row, owner.lastObject);
                        owner.lastObject = new MatrixObject(owner.matrix.getWidth());
                        fireTableRowsInserted(row, row + 1);
                        owner.menuItemDeleteObjects.setEnabled(true);
                        owner.menuDelete.setEnabled(true);
                        owner.menuItemAddObj2.setEnabled(true);
                        owner.existModificationOfMatrix = true;
                    }
                }
            } else {
                if (row < owner.matrix.getHeight()) {
                    // The whatIsIt result is -1 for blank or "?", 0 for a number and 1 for text.
                    int kindOfValue = owner.whatIsIt(s);
                    if (owner.matrix.isCategorical(col - 1)) {
                        // Text values (1) are stored in a categorical column as they are.
                        if (kindOfValue == 1) {
                            owner.matrix.setValue(row, col - 1, s);
                        } else {
                            owner.matrix.setValue(row, col - 1, s);
                            // A number or "?" entered in a categorical column turns the whole
                            // column numerical once no categorical value is left in it, for
                            // example after the last word in a column of numbers is replaced.
                            if (!(owner.matrix.existCategoricalValue(col - 1))) { // we convert it to a numerical attribute if
                                owner.matrix.categoricalToNumerical(col - 1);			// its categorical values are all numbers.
                                owner.existModificationOfMatrix = true;
                                owner.menuItemDeleteNumAttr.setEnabled(true);
                                owner.menuOperation.setEnabled(true);
                                if (!owner.matrix.existCategoricalAttributes()) {
                                    owner.menuItemDeleteCategoricalAttributes.setEnabled(false);
                                }
                            }
                        }
                    } else {
                        // A text value in a numerical column first turns the column categorical
                        // and is then stored. Numbers and "?" are stored without any conversion.
                        if (kindOfValue == 1) {
                            owner.matrix.numericalToCategorical(col - 1);
                            owner.existModificationOfMatrix = true;
                            owner.menuItemDeleteCategoricalAttributes.setEnabled(true);
                            if (!owner.matrix.existNumericalAttributes()) {
                                owner.menuItemDeleteNumAttr.setEnabled(false);
                                owner.menuOperation.setEnabled(false);
                            }
                        }
                        owner.matrix.setValue(row, col - 1, s);
                    }
                } else {
                    // In the extra row the value at col - 1 is replaced. The row is committed only
                    // once it has a slot per attribute and its ID is not blank.
                    owner.lastObject.remove(col - 1);
                    owner.lastObject.putStringValue(col - 1, s);
                    if (owner.matrix.getWidth() == owner.lastObject.getSize() && (!owner.isVoid(owner.lastObject.getId()))) {
                        owner.convertlastObject();
                        owner.matrix.putObject(row, owner.lastObject);
                        owner.lastObject = new MatrixObject(owner.matrix.getWidth());
                        fireTableRowsInserted(row, row + 1);
                        owner.menuItemDeleteObjects.setEnabled(true);
                        owner.menuDelete.setEnabled(true);
                        owner.menuItemAddObj2.setEnabled(true);
                    }
                }
            }
            // With kinds shown, a conversion may change a header, so the whole structure is
            // rebuilt. Otherwise only the edited cell is repainted.
            if (owner.bShowColumnType) {
                owner.myModel.fireTableStructureChanged();
            } else {
                fireTableCellUpdated(row, col);
            }
        }
    }

    /**
    *  Editor which edit colors
    */
    static class ColorEditor extends DefaultCellEditor {

        /**
         * Set when editing starts and replaced by the chooser's OK action; getCellEditorValue
         * returns it.
         */
        Color currentColor;
        private final TableDialogEdit owner;

        public ColorEditor(TableDialogEdit owner, JButton b) {
            // DefaultCellEditor has no button constructor, so it is given a check box and
            // editorComponent is then replaced with the button.
            super(new JCheckBox());

            this.owner = owner;
            currentColor = null;
            //Set up the editor (from the table's point of view).
            editorComponent = b;
            //Start editing with a single click.
            setClickCountToStart(1);
            //Stop editing when the button is pressed.
            b.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    fireEditingStopped();
                }
            });
        }

        /**
         * Delegates unchanged to DefaultCellEditor.
         */
        protected void fireEditingStopped() {
            super.fireEditingStopped();
        }

        public Object getCellEditorValue() {
            return currentColor;
        }

        // Implement the one method defined by TableCellEditor.
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            ((JButton) editorComponent).setText(value.toString());
            // The value must be a Color. It seeds currentColor, which the chooser dialog starts
            // from.
            currentColor = (Color) value;
            return editorComponent;
        }
    }

    private void setUpColorRenderer(JTable table) {
        // Registers the bordered color renderer for every column whose class is Color.
        table.setDefaultRenderer(Color.class, new ColorRenderer(this, true));
    }

    private void setUpColorEditor(JTable table) {
        //First, set up the button that brings up the dialog.
        final JButton button = new JButton("") {

            // setText does nothing, so the editor's call with the color's text leaves the button
            // blank. The button shows the color only through its background.
            public void setText(String s) {
            }
        };
        button.setBackground(Color.white);
        button.setBorderPainted(false);
        button.setMargin(new Insets(0, 0, 0, 0));
        //Now create an editor to encapsulate the button, and
        //set it up as the editor for all Color cells.
        final ColorEditor colorEditor = new ColorEditor(this, button);
        table.setDefaultEditor(Color.class, colorEditor);
        //Finally, set up the color chooser that the editor's button brings up.
        final JColorChooser colorChooser = new JColorChooser();
        // Creates a modal chooser dialog whose OK handler copies the chosen color into the editor.
        // Cancel has no handler, so currentColor keeps its value.
        final JDialog dialog = JColorChooser.createDialog(button, "Pick a Color", true, //modal
                colorChooser, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                colorEditor.currentColor = colorChooser.getColor();
            }
        },
                null);	//no cancel button handler

        button.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Before the chooser opens, the button shows the current color and the chooser
                // starts from it.
                button.setBackground(colorEditor.currentColor);
                colorChooser.setColor(colorEditor.currentColor);
                dialog.show();
            }
        });
    }

    private void setUpIntegerEditor(JTable table) {
        // Integer cells are edited in this field, and the editor returns its value boxed as an
        // Integer.
        final WholeNumberField integerField = new WholeNumberField(0, 5);
        integerField.setHorizontalAlignment(WholeNumberField.RIGHT);
        DefaultCellEditor integerEditor =
                new DefaultCellEditor(integerField) {

                    public Object getCellEditorValue() {
                        return Integer.valueOf(integerField.getValue());
                    }
                };
        table.setDefaultEditor(Integer.class, integerEditor);
    }

    /**
    *  int <-1 if is empty or '?' 0 if it is a number, 1 if it is a String >
    */
    private int whatIsIt(String s) {
        // it is important we take off the possible white characters
        // in this point since we will put the value so.
        int number = 0, point = 0;
        s = s.trim();
        // An empty string or a lone "?" yields -1.
        if ((s.length() == 0) || (s.charAt(0) == '?' && s.length() == 1)) {
            number = -1;
        } else {
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                // Any character other than a digit, '.', ',' or '-' makes the value text, so "1e5"
                // and "+5" both give 1.
                if (!Character.isDigit(c) && (c != '.') && (c != ',') && (c != '-')) {
                    return 1;
                }
                // At most one '.' or ',' may appear, and '-' only as the first character. "12",
                // "1,5" and "-1.5" give 0; "1.2.3", "7-", "-" and "a1" give 1.
                if ((c == '.') || (c == ',')) {
                    point++;
                    if (point > 1) {
                        return 1;
                    }
                }
                if ((c == '-') && (i > 0)) {
                    return 1;
                }
            }
            // A number needs a digit, so a lone "-" or "." is text.
            if (s.replaceAll("[-.,]", "").length() == 0) {
                return 1;
            }
        }
        // Reached with number still 0 for a numeric string, or -1 for blank or "?".
        return number;
    }

    /**
     * True when s is empty or holds only space characters; tabs and other whitespace count as
     * content. "   " gives true and " a " gives false. Setting k to n stops the scan at the first
     * non-space.
     */
    private boolean isVoid(String s) {
        boolean all = true;
        int n = s.length();
        for (int k = 0; k < n; k++) {
            if (s.charAt(k) != ' ') {
                all = false;
                k = n;
            }
        }
        return all;
    }

    /**
    *  Converts the last row of matrix to a numerical or categorical attribute when is necessary.
    */
    private void convertlastObject() {
        // Slot i of lastObject is matched against matrix column i, so the slot count must equal
        // the width, as setValueAt checks before calling.
        for (int i = 0; i < lastObject.getSize(); i++) {
            String s = lastObject.getStringValue(i);
            int kindOfValue = whatIsIt(s);
            // A number in a categorical column converts the column only if the column holds no
            // categorical value. The slot is then replaced by its double, so "2.5" becomes 2.5.
            // Otherwise the value stays a string.
            if (matrix.isCategorical(i)) {
                if (kindOfValue == 0 && !matrix.existCategoricalValue(i)) {
                    lastObject.remove(i);
                    lastObject.putFloatValue(i, Double.valueOf(s).doubleValue());
                    matrix.categoricalToNumerical(i);
                }
            } else {
                // Text in a numerical column makes the column categorical and keeps the string. A
                // number becomes a double, and blank or "?" becomes NaN.
                if (kindOfValue == 1) {
                    matrix.numericalToCategorical(i);
                } else {
                    lastObject.remove(i);
                    if (kindOfValue != -1) {
                        lastObject.putFloatValue(i, Double.valueOf(s).doubleValue());
                    } else {
                        lastObject.putFloatValue(i, Double.NaN);
                    }
                }
            }
        }
        // Sets the flag and recomputes the kind-dependent menu items, since a conversion may have
        // changed which attribute kinds exist.
        existModificationOfMatrix = true;
        if (matrix.existCategoricalAttributes()) {
            menuItemDeleteCategoricalAttributes.setEnabled(true);
        } else {
            menuItemDeleteCategoricalAttributes.setEnabled(false);
        }
        if (matrix.existNumericalAttributes()) {
            menuItemDeleteNumAttr.setEnabled(true);
            menuOperation.setEnabled(true);
        } else {
            menuItemDeleteNumAttr.setEnabled(false);
            menuOperation.setEnabled(false);
        }
    }
}
