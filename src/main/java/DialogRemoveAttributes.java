/*
 * Shows a dialog that lists every attribute of the shared Matrix and lets the user pick several
 * and delete them. The constructor fills a multi-select AWT list with one entry per attribute, and
 * each entry's position equals its attribute index. One action listener serves both buttons, and a
 * window listener handles closing. On Delete, after a YES/NO prompt, each chosen index is removed
 * from the Matrix, from the MatrixObject's columns and from the list together, so all three stay
 * aligned by position. The dialog disposes itself on Exit, on window close, or once the list
 * becomes empty.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.lang.reflect.Array;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class DialogRemoveAttributes extends JDialog {
  private Matrix matrix;
  /**
   * Gets one column deletion for each attribute removed from matrix, at the same index, so its
   * columns must line up with the matrix attributes.
   */
  private MatrixObject obj;  
  private ImageViewer imageViewer1 = new ImageViewer();
  private ImageViewer imageViewer2 = new ImageViewer();
  /**
   * Guards addNotify so the inset adjustment runs only once, even if the peer is created again
   * after a dispose.
   */
  boolean fComponentsAdjusted = false;
  JDialog frame = null;  
  Button yesButton = new Button();
  Button noButton = new Button();
  Label label1 = new Label();
  /**
   * Created with multiple selection enabled; the delete handler relies on item positions equalling
   * attribute indexes.
   */
  java.awt.List list1;

  public DialogRemoveAttributes(Matrix matrix,  JDialog frame, boolean modal,MatrixObject obj) {
    super(frame,modal);
    this.matrix=matrix;
    this.obj=obj;
    this.frame = frame;
    
    getContentPane().setLayout(null);
    setSize(337,214);
    // Calls the overridden setVisible with false, so no centering happens and the parent bounds
    // are not read during construction.
    setVisible(false);
    try {       
      imageViewer1.setImage(getToolkit().getImage("images/delete.gif"));
    } catch (java.beans.PropertyVetoException e) { JOptionPane.showMessageDialog(this,"Must exist images/delete.gif.","",JOptionPane.ERROR_MESSAGE); }

    getContentPane().add(imageViewer1);
    imageViewer1.setBounds(220,72,100,74);
    try {
      imageViewer2.setImage(getToolkit().getImage("images/back.gif"));
    } catch (java.beans.PropertyVetoException e) { JOptionPane.showMessageDialog(this,"Must exist images/delete.gif.","",JOptionPane.ERROR_MESSAGE);}

    getContentPane().add(imageViewer2);
    imageViewer2.setBounds(115,72,157,74);
    // The row count is only a preferred-size hint; with the null layout, setBounds on the next
    // line fixes the real size.
    list1 = new java.awt.List(matrix.getWidth()-1,true);
    list1.setBounds(34,72,120,74);
    this.setBackground(new Color(0,0,50));
    yesButton.setLabel(" Delete");
    getContentPane().add(yesButton);
    yesButton.setFont(new Font("Dialog", Font.BOLD, 12));
    yesButton.setBounds(70,168,79,22);
    noButton.setLabel(" Exit");
    getContentPane().add(noButton);
    noButton.setFont(new Font("Dialog", Font.BOLD, 12));
    noButton.setBounds(200,168,79,22);
    label1.setText("Select the attributes to be removed and click delete.");
    label1.setAlignment(Label.CENTER);
    getContentPane().add(label1);
    label1.setBounds(8,24,330,24);
    getContentPane().add(list1);
    
    // Item i is inserted at position i, so list index and matrix attribute index coincide; a width
    // of 0 leaves the list empty.
    for(int i=0;i<matrix.getWidth();i++){list1.add(matrix.getIdAttribute(i),i);}
    
    setTitle("Delete attributes");
    SymWindow aSymWindow = new SymWindow(this);
    this.addWindowListener(aSymWindow);
    SymAction lSymAction = new SymAction();
    noButton.addActionListener(lSymAction);
    yesButton.addActionListener(lSymAction);
  }

  public void addNotify() {
    // Read before super.addNotify because insets are only known once the peer exists; the 337x214
    // set earlier is treated as the inner area, so insets of 8, 8, 30 and 8 give a window of
    // 353x252.
    Dimension size = getSize();      
    super.addNotify();
    if (fComponentsAdjusted)
      return;
   
    // Grow the dialog by its insets and shift the components inside them
    setSize(getInsets().left + getInsets().right +size.width,getInsets().top + getInsets().bottom + size.height);
    Component[] components = getComponents();
    for (int i = 0; i < components.length; i++) {
        Point p = components[i].getLocation();
        p.translate(getInsets().left, getInsets().top);
        components[i].setLocation(p);
    }
    fComponentsAdjusted = true;
  }

  class SymWindow extends java.awt.event.WindowAdapter {
    private final DialogRemoveAttributes owner;

    SymWindow(DialogRemoveAttributes dsa) {
      owner = dsa;
    }

    public void windowClosing(java.awt.event.WindowEvent event) {
      Object object = event.getSource();
      if (object == owner) 
        owner.DialogRemoveAttributes_WindowClosing(event);
    }
  }

  /**
   * The window-close path only disposes, without the hide step the Exit path runs; any exception
   * is swallowed.
   */
  void DialogRemoveAttributes_WindowClosing(java.awt.event.WindowEvent event) {
    DialogSelectAttribute_WindowClosing_Interaction1(event);
  }

  void DialogSelectAttribute_WindowClosing_Interaction1(java.awt.event.WindowEvent event) {
    try {
      this.dispose();
    } catch (Exception e) {}
  }
 
  public void setVisible(boolean b){
   if (b) {
    // Center over the parent window
    Rectangle r1 = this.getParent().getBounds();
    Rectangle r2 = this.getBounds();
    // Example: a parent at (100,100) sized 600x400 and a 337x214 dialog give x=100+263/2=231 and
    // y=100+186/2=193 with integer division.
    this.setLocation(r1.x + (r1.width - r2.width) / 2, r1.y + (r1.height - r2.height)/ 2);
   }
   super.setVisible(b);
  }

  class SymAction implements java.awt.event.ActionListener {
    /**
     * Dispatches by object identity; an event from any other source is ignored.
     */
    public void actionPerformed(java.awt.event.ActionEvent event) {
      Object object = event.getSource();
      if (object == yesButton)
        yesButton_ActionPerformed(event);
      else if (object == noButton)
        noButton_ActionPerformed(event);
    }
  }

  void yesButton_ActionPerformed(java.awt.event.ActionEvent event) {   
   int [] i= list1.getSelectedIndexes();
   int k =Array.getLength(i);
   
   if(k>0){
    Object[] options = {"YES", "NO"};
    int n;
    
    // The branches differ only in singular or plural wording; 0 means the first option, YES, and
    // closing the prompt returns -1, which deletes nothing.
    if(k==1) n = JOptionPane.showOptionDialog(null,
        "Delete the selected attribute?",
        "Delete attributes",
        JOptionPane.DEFAULT_OPTION,
        JOptionPane.QUESTION_MESSAGE,
        null,options,options[0]);
   else n = JOptionPane.showOptionDialog(null,
        "Delete the selected attributes?",
        "Delete attributes",
        JOptionPane.DEFAULT_OPTION,
        JOptionPane.QUESTION_MESSAGE,
        null,options,options[0]);
    
   if (n == 0) {
    this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    
    // Remove from the last selection so the earlier indexes stay valid
    for(int j=k-1; j>=0;j--){
        // Example: a selection of {1,3} removes index 3 first, then 1; going upward would shift
        // the item at 3 down to 2 before the loop reached it.
        matrix.removeAttribute(i[j]);
        obj.deleteColumn(i[j]);
        list1.remove(i[j]);
    }
    this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
   }
      // Reached whenever something was selected, even after NO; an emptied list closes the dialog
      // because nothing is left to delete.
      if (list1.getItemCount()==0)
        noButton_ActionPerformed_Interaction1(event);
   }else {
         JOptionPane.showMessageDialog(this,"You must select some attribute from this list.","",JOptionPane.INFORMATION_MESSAGE);
    }
 }

  void noButton_ActionPerformed(java.awt.event.ActionEvent event) {
    noButton_ActionPerformed_Interaction1(event);
  }

  /**
   * The Exit path hides the dialog before disposing it; exceptions from either call are ignored.
   */
  void noButton_ActionPerformed_Interaction1(java.awt.event.ActionEvent event) {
    try {
      this.setVisible(false);
      this.dispose();
    } catch (Exception e) {}
  }
}
