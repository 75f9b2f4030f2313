/*
 * Always-modal dialog that lists the attributes belonging to the group with index rs and passes
 * each chosen one to matrix.selectAttribute. The caller supplies the title and the two prompt
 * lines. While filling the list, the constructor records in objects the matrix column of each list
 * row. The Select handler maps the selected rows back through objects before calling the matrix.
 * Selecting something, Cancel, and the close box all dispose the dialog; an empty selection only
 * shows a notice.
 */
import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;
import java.awt.List;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.Array;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/***********************************************************************************/
//                     DialogSelectAttributesOfOneGroup
/***********************************************************************************/
public class DialogSelectAttributesOfOneGroup extends JDialog {
  private Matrix matrix;
  /**
   * Never read or written by the code shown.
   */
  private boolean showAttributes;
  private boolean fComponentsAdjusted = false;
  private JDialog frame = null;
  /**
   * Holds Integer matrix column indices; entry k is the column shown at list position k.
   */
  private Vector objects;
  private Button yesButton = new Button();
  private Button noButton = new Button();
  private Label label1 = new Label();
  private Label label2 = new Label();
  private List list1;

  //**************************** public DialogSelectAttributesOfOneGroup (Matrix, JDialog, int, String, String, String)
  public DialogSelectAttributesOfOneGroup(Matrix m, JDialog f, int rs, String title, String line1, String line2) {
    // The modal flag is fixed to true, so the caller blocks until the dialog is disposed.
    super(f, true);
    matrix = m;
    frame = f;
    getContentPane().setLayout(null);
    setSize(337, 214);
    setVisible(false);
    setTitle(title);
    list1 = new List(matrix.getNumberOfAttributesInGroup(rs), true);
    yesButton.setLabel(" Select");
    getContentPane().add(yesButton);
    yesButton.setFont(new Font("Dialog", Font.BOLD, 12));
    yesButton.setBounds(60, 168, 79, 22);
    noButton.setLabel(" Cancel");
    getContentPane().add(noButton);
    noButton.setFont(new Font("Dialog", Font.BOLD, 12));
    noButton.setBounds(180, 168, 79, 22);
    label1.setAlignment(Label.CENTER);
    getContentPane().add(label1);
    label2.setAlignment(Label.CENTER);
    getContentPane().add(label2);
    getContentPane().add(list1);
    list1.setBounds(84, 72, 157, 74);
    label1.setBounds(10, 24, 288, 24);
    label2.setBounds(10, 41, 315, 24);
    label1.setText(line1);
    label2.setText(line2);
    // Attributes are matched by group name, comparing each column's group with the name of group
    // rs.
    String g=matrix.getGroupName(rs);
    // objects maps each list position to the attribute index in the matrix
    objects=new Vector();
    for (int i=0; i<matrix.getWidth();i++) {
      if (matrix.getGroupOfAttribute(i).equals(g)) {
        // The insert position i is a column index, but the list never holds more than i items at
        // that point, so AWT appends. For group columns 2, 5 and 7 the rows are 0, 1 and 2, and
        // objects becomes [2, 5, 7].
        list1.add(matrix.getIdAttribute(i), i);
        objects.add(new Integer(i));
      }
    }
    SymWindow aSymWindow = new SymWindow(this);
    this.addWindowListener(aSymWindow);
    SymAction lSymAction = new SymAction();
    noButton.addActionListener(lSymAction);
    yesButton.addActionListener(lSymAction);
  } // end constructor

  /***********************************************************************************/
  //************************************************************ Window Listener

  //********* class SymWindow
  static class SymWindow extends java.awt.event.WindowAdapter {
    // Variables
    private final DialogSelectAttributesOfOneGroup adaptee;
    // Constructor
    SymWindow(DialogSelectAttributesOfOneGroup adaptee) { this.adaptee = adaptee; }
    // Methods for the execution of events concerning to windows
    public void windowClosing(WindowEvent event) {
      Object object = event.getSource();
      if (object==adaptee)
        adaptee.DialogSelectAttributesOfOneGroup_WindowClosing(event);
    } // end windowClosing
  } // end class SymWindow

  /***********************************************************************************/
  public void addNotify() {
    // Record the size of the window prior to calling parents addNotify.
    Dimension size = getSize();
    super.addNotify();
    // Insets are applied only on the first call, tracked by fComponentsAdjusted.
    if (fComponentsAdjusted) return;
    // Adjust components according to the insets
    setSize(getInsets().left + getInsets().right + size.width, getInsets().top + getInsets().bottom + size.height);
    Component components[] = getComponents();
    for (int i = 0; i < components.length; i++) {
      Point p = components[i].getLocation();
      p.translate(getInsets().left, getInsets().top);
      components[i].setLocation(p);
    }
    fComponentsAdjusted = true;
  } // end addNotify

  /*************************************************************************************/
  public void setVisible(boolean b) {
    if (b) {
      // Centering uses the owner's bounds; with false the window is only hidden.
      Rectangle bounds = getParent().getBounds();
      Rectangle abounds = getBounds();
      setLocation(bounds.x + (bounds.width - abounds.width) / 2, bounds.y + (bounds.height - abounds.height) / 2);
    }
    super.setVisible(b);
  }

  /***********************************************************************************/
  //**************************** METHODS
  /***********************************************************************************/
  void yesButton_ActionPerformed(ActionEvent event) {
    int indices[];
    Integer obj;

    indices = list1.getSelectedIndexes();
    int length = Array.getLength(indices);
    if (length != 0) {
      // Hidden before the matrix is changed, so the selection calls run with the dialog already
      // off screen.
      setVisible(false);
      // Walks the selection from the last index to the first, so selectAttribute sees the columns
      // in that order. Nothing is removed here.
      for (int i = length-1; i >= 0; i--) {
        // Converts a list row into a matrix column through objects, e.g. row 1 gives column 5 in
        // the example above.
        obj = (Integer)(objects.get(indices[i]));
        matrix.selectAttribute(obj);
      }
      // Disposing right after selection ends the modal wait for the caller.
      noButton_ActionPerformed_Interaction1(event);
    }
    else
      JOptionPane.showMessageDialog(this, "You must select some attribute from this list.", "", JOptionPane.INFORMATION_MESSAGE);
  } // end yesButton_ActionPerformed

  void noButton_ActionPerformed(ActionEvent event) {noButton_ActionPerformed_Interaction1(event);}
  /**
   * Cancel leaves the matrix untouched and just disposes; exceptions are ignored.
   */
  void noButton_ActionPerformed_Interaction1(ActionEvent event) {
    try {
      this.dispose();
    } catch (Exception exception) {
    }
  } // end noButton_ActionPerformed_Interaction1

  /***********************************************************************************/
  void DialogSelectAttributesOfOneGroup_WindowClosing(WindowEvent event) {
    DialogSelectAttribute_WindowClosing_Interaction1(event);
  }

  /***********************************************************************************/
  void DialogSelectAttribute_WindowClosing_Interaction1(WindowEvent event) {
    try {
      // The close box hides explicitly, then disposes, ignoring any exception.
      this.setVisible(false);
      this.dispose();
    } catch (Exception exception) {
    }
  } // end DialogSelectAttribute_WindowClosing_Interaction1

  /***********************************************************************************/
  class SymAction implements java.awt.event.ActionListener {
    public void actionPerformed(ActionEvent event) {
      // Routes by event source; events from any other source are ignored.
      Object object = event.getSource();
      if (object == yesButton)
        yesButton_ActionPerformed(event);
      else if (object == noButton)
        noButton_ActionPerformed(event);
    }
  }
}
