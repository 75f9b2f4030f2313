/*
 * Shows a dialog listing every object id of a Matrix in a multi-select list and deletes the chosen
 * ones from both the matrix and the list after a YES/NO confirmation. The constructor places each
 * widget by hand and fills the list so that list position i holds matrix object i. addNotify then
 * shifts children by the window insets once. The Delete handler relies on that position-to-index
 * match. The Exit button, the close box and an emptied list all end by disposing the dialog.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;
import java.awt.List;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.lang.reflect.Array;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/***********************************************************************************/
//                     DialogRemoveObjects
/***********************************************************************************/
public class DialogRemoveObjects extends JDialog {
  /**
   * Makes the inset adjustment in addNotify run only once, even if addNotify is called again after
   * a dispose and a later show.
   */
  boolean fComponentsAdjusted = false;
  JDialog frame = null;
  private Button yesButton = new Button();
  private Button noButton = new Button();
  private Label label1 = new Label();
  private List list1;
  private ImageViewer imageViewer1 = new ImageViewer();
  private ImageViewer imageViewer2 = new ImageViewer();
  private Matrix matrix;

  //**************************** public DialogRemoveObjects (Matrix, JDialog, boolean)
  public DialogRemoveObjects(Matrix m, JDialog f, boolean b) {
    // b is passed as the modal flag of the owner-based JDialog constructor, so the caller decides
    // whether the dialog blocks input to the owner window.
    super(f, b);
    setTitle("Delete objects");
    matrix=m;
    frame=f;
    getContentPane().setLayout(null);
    setSize(337, 214);
    // Hiding first goes through the override below; with false it skips the centering branch, so
    // no owner bounds are read during construction.
    setVisible(false);
    // The error dialog appears only if setImage throws PropertyVetoException.
    try { imageViewer1.setImage(getToolkit().getImage("images/delete.gif"));
    } catch (PropertyVetoException e) {
      JOptionPane.showMessageDialog(this,"Must exist images/delete.gif.","", JOptionPane.ERROR_MESSAGE);
    }
    getContentPane().add(imageViewer1);
    imageViewer1.setBounds(220,72,100,74);

    try { imageViewer2.setImage(getToolkit().getImage("images/back.gif"));
    } catch (PropertyVetoException e) {
      JOptionPane.showMessageDialog(this,"Must exist images/back.gif.","", JOptionPane.ERROR_MESSAGE);
    }
    getContentPane().add(imageViewer2);
    imageViewer2.setBounds(115,72,157,74);

    // Multiple mode is on so several objects can be deleted in one pass; AWT shows four rows when
    // the height is zero.
    list1=new List(matrix.getHeight(), true);
    list1.setBounds(34,72,115,74);
    setBackground(new Color(0,0,50));
    yesButton.setLabel(" Delete");
    getContentPane().add(yesButton);
    yesButton.setFont(new Font("Dialog", Font.BOLD, 12));
    yesButton.setBounds(70,168,79,22);
    noButton.setLabel(" Exit");
    getContentPane().add(noButton);
    noButton.setFont(new Font("Dialog", Font.BOLD, 12));
    noButton.setBounds(200,168,79,22);
    label1.setText("Select the objects to be removed and click delete.");
    label1.setAlignment(Label.CENTER);
    getContentPane().add(label1);
    label1.setBounds(8,24,330,24);
    getContentPane().add(list1);
    // Filling in ascending order keeps list position i equal to matrix object index i, which
    // yesButton_ActionPerformed uses when it removes the same index from both.
    for (int i=0;i<matrix.getHeight();i++)
      list1.add(matrix.getIdObject(i),i);
    // The window listener handles the close box, and one shared action listener routes both
    // buttons by event source.
    SymWindow aSymWindow = new SymWindow(this);
    this.addWindowListener(aSymWindow);
    SymAction lSymAction = new SymAction();
    noButton.addActionListener(lSymAction);
    yesButton.addActionListener(lSymAction);
  } // end constructor

  //************************************************************ Window Listener

  //********* class SymWindow
  static class SymWindow extends java.awt.event.WindowAdapter {
    // Variables
    private final DialogRemoveObjects adaptee;
    // Constructor
    SymWindow(DialogRemoveObjects adaptee) { this.adaptee = adaptee; }
    // Methods for the execution of events concerning to windows
    public void windowClosing(WindowEvent event) {
      Object object = event.getSource();
      // Only closing events from this dialog itself are forwarded.
      if (object==adaptee)
        adaptee.DialogRemoveObjects_WindowClosing(event);
    } // end windowClosing
  } // end class SymWindow

  /***********************************************************************************/
  public void addNotify() {
    // Record the size of the window prior to calling parents addNotify.
    Dimension size = getSize();
    // The peer must exist before getInsets returns real border sizes, so the content size is
    // captured before this call.
    super.addNotify();
    if (fComponentsAdjusted) return;
    // Adjust components according to the insets
    setSize(getInsets().left + getInsets().right + size.width, getInsets().top + getInsets().bottom + size.height);
    // Each direct child is moved down and right by the insets, e.g. with left 4 and top 23 a child
    // at (70,168) moves to (74,191), and the window grows from 337x214 to 345x241 if right and
    // bottom are both 4.
    Component components[] = getComponents();
    for (int i = 0; i < components.length; i++) {
      Point p = components[i].getLocation();
      p.translate(getInsets().left, getInsets().top);
      components[i].setLocation(p);
    }
    fComponentsAdjusted = true;
  } // end addNotify

  /***********************************************************************************/
  //**************************** METHODS
  /***********************************************************************************/
  void yesButton_ActionPerformed(ActionEvent event) {
    int indices[];
    indices = list1.getSelectedIndexes();
    // Same as indices.length; zero means nothing is selected.
    int length = Array.getLength(indices);
    if (length > 0) {
      int answer;
      Object[] options = {"YES", "NO"};
      // The two branches differ only in the singular or plural wording.
      if (length == 1)
        answer = JOptionPane.showOptionDialog(this,
                "Delete the selected object?", "Delete objects",
                JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, // don't use a custom icon
                options, // the titles of buttons
                options[0]); // default button
      else
        answer = JOptionPane.showOptionDialog(this,
                "Delete the selected objects?", "Delete objects",
                JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, // don't use a custom icon
                options, // the titles of buttons
                options[0]); // default button
      // showOptionDialog returns the position of the pressed option, so "YES" at position 0
      // matches YES_OPTION (0); "NO" gives 1 and closing the box gives CLOSED_OPTION (-1), and
      // both leave the data unchanged.
      if (answer == JOptionPane.YES_OPTION) {
        // Remove from the highest index down so the remaining indices stay valid
        for (int i= length-1; i>=0; i--) {
          // With selections 1 and 3, removing 3 first keeps 1 valid, while removing 1 first would
          // shift old row 3 to 2 in both the matrix and the list.
          matrix.removeObject(indices[i]);
          list1.remove(indices[i]);
        }
      }
      // Checked whatever the answer was, so the dialog closes only when the deletion emptied the
      // list.
      if (list1.getItemCount()==0) // if the list is empty
        noButton_ActionPerformed_Interaction1(event);
    }
    else
      JOptionPane.showMessageDialog(this, "You must select some object from this list.","", JOptionPane.INFORMATION_MESSAGE);
  } // end yesButton_ActionPerformed

  /***********************************************************************************/
  void noButton_ActionPerformed(ActionEvent event) {noButton_ActionPerformed_Interaction1(event);}
  /**
   * Shared by the Exit button and the emptied-list case; any exception from hiding or disposing is
   * dropped silently.
   */
  void noButton_ActionPerformed_Interaction1(ActionEvent event) {
    try {
      this.setVisible(false);
      this.dispose();
    } catch (Exception exception) {
    }
  } // end noButton_ActionPerformed_Interaction1
  /***********************************************************************************/
  void DialogRemoveObjects_WindowClosing(WindowEvent event) {DialogSelectAttribute_WindowClosing_Interaction1(event);}
  /**
   * The close box only disposes, without the explicit hide used by Exit.
   */
  void DialogSelectAttribute_WindowClosing_Interaction1(WindowEvent event) {
    try {
      this.dispose();
    } catch (Exception exception) {
    }
  } // end DialogSelectAttribute_WindowClosing_Interaction1

  /***********************************************************************************/
  class SymAction implements java.awt.event.ActionListener {
    public void actionPerformed(ActionEvent event) {
      Object object = event.getSource();
      if (object == yesButton)
        yesButton_ActionPerformed(event);
      else if (object == noButton)
        noButton_ActionPerformed(event);
    } // end actionPerformed
  } // class SymAction

  /*************************************************************************************/
  public void setVisible(boolean b) {
    if (b) {
      Rectangle bounds = getParent().getBounds();
      Rectangle abounds = getBounds();
      // Centers on the owner. A parent at (100,50) sized 800x600 and a dialog of 345x241 give x =
      // 100 + 455/2 = 327 and y = 50 + 359/2 = 229, using integer division.
      setLocation(bounds.x + (bounds.width - abounds.width) / 2, bounds.y + (bounds.height - abounds.height) / 2);
    }
    super.setVisible(b);
  }
}
