/*
 * Shows a dialog that lists the class names held by the shared Matrix and removes the ones the
 * user selects. The constructor adds one list entry per class at that class's index, so a selected
 * position can be passed straight to the Matrix. Delete asks for YES/NO confirmation and then
 * removes each selected index from both the Matrix and the list, keeping them in step. Exit, the
 * window's close box, or a deletion that empties the list all dispose the dialog.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyVetoException;
import java.lang.reflect.Array;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class DialogRemoveClass extends JDialog {
  /**
   * Set after the first inset adjustment, so a later addNotify does not grow the window or shift
   * components a second time.
   */
  boolean fComponentsAdjusted = false;
  JDialog frame = null;
  private Button yesButton = new Button();
  private Button noButton = new Button();
  private Label label1 = new Label();
  /**
   * A multi-select list whose item positions equal class indexes in matrix, which the delete
   * handler depends on.
   */
  private java.awt.List list1;
  private ImageViewer imageViewer1 = new ImageViewer();
  private ImageViewer imageViewer2 = new ImageViewer();
  private Matrix matrix;

  public DialogRemoveClass(Matrix matrix,  JDialog frame, boolean modal) {
    super(frame,modal);
    
    this.setTitle("Delete classes");
    this.matrix=matrix;
    this.frame = frame;
    getContentPane().setLayout(null);
    setSize(337,214);
    // Goes through the overridden setVisible with false, so the centering code that reads parent
    // bounds is skipped here.
    setVisible(false);
    try { imageViewer1.setImage(getToolkit().getImage("images/delete.gif"));
   } catch (PropertyVetoException e) { JOptionPane.showMessageDialog(this,"Must exist the file image/delete.gif.","",JOptionPane.ERROR_MESSAGE); }
   
   getContentPane().add(imageViewer1);
   imageViewer1.setBounds(220,72,100,74);
   try{ imageViewer2.setImage(getToolkit().getImage("images/back.gif"));
   } catch (PropertyVetoException e){ JOptionPane.showMessageDialog(this,"Must exist the file images/back.gif.","",JOptionPane.ERROR_MESSAGE);}
  
   getContentPane().add(imageViewer2);
   imageViewer2.setBounds(115,72,157,74);
   // The row count only sets the preferred size; the explicit bounds on the next line decide what
   // is shown.
   list1=new java.awt.List(matrix.getNumberOfClasses(),true);
   list1.setBounds(34,72,115,74);
   
   this.setBackground(new Color(0,0,50));
   yesButton.setLabel(" Delete");
   getContentPane().add(yesButton);
   yesButton.setFont(new Font("Dialog", Font.BOLD, 12));
   yesButton.setBounds(70,168,79,22);
   noButton.setLabel(" Exit");
   getContentPane().add(noButton);
   
   noButton.setFont(new Font("Dialog", Font.BOLD, 12));
   noButton.setBounds(200,168,79,22);
   label1.setText("Select the classes to be removed and click delete.");
   label1.setAlignment(Label.CENTER);
   getContentPane().add(label1);
   label1.setBounds(8,24,330,24);
   getContentPane().add(list1);
   // Inserting each name at position i keeps list index and class index identical; with no classes
   // the list is empty.
   for(int i=0; i<matrix.getNumberOfClasses();i++)list1.add(matrix.getClassName(i),i);
   SymWindow aSymWindow = new SymWindow(this);
   this.addWindowListener(aSymWindow);
   SymAction lSymAction = new SymAction();
   noButton.addActionListener(lSymAction);
   yesButton.addActionListener(lSymAction);
  }

  public void addNotify() {
    // Captured before the peer exists, since insets are only valid afterward; the stored size
    // becomes the inner area, and the outer size is that plus the left/right and top/bottom
    // insets.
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
    private final DialogRemoveClass owner;

    SymWindow(DialogRemoveClass ldrc) {
      owner = ldrc;
    }

    public void windowClosing(java.awt.event.WindowEvent event) {
      Object object = event.getSource();
      // Only events whose source is the owning dialog are forwarded.
      if (object == owner) 
        owner.DialogRemoveClasss_WindowClosing(event);
    }
  }

  void DialogRemoveClasss_WindowClosing(java.awt.event.WindowEvent event) {
    DialogSelectAttribute_WindowClosing_Interaction1(event);
  }

  /**
   * The close-box path just disposes, skipping the setVisible(false) that Exit performs;
   * exceptions are dropped.
   */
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
    // Places the dialog's centre on the parent's centre; if the dialog is larger than the parent,
    // the offset goes negative and the dialog starts left of or above it.
    this.setLocation(r1.x + (r1.width - r2.width) / 2, r1.y + (r1.height - r2.height)/ 2);
   }
   super.setVisible(b);
  }

  class SymAction implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent event) {
      Object object = event.getSource();
      if (object == yesButton)
        yesButton_ActionPerformed(event);
      else if (object == noButton)
        noButton_ActionPerformed(event);
    }
  }

  void yesButton_ActionPerformed(java.awt.event.ActionEvent event) {
   // The returned indexes drive the deletion; an empty array leads to the hint message instead of
   // a prompt.
   int [] i= list1.getSelectedIndexes();
   int k =Array.getLength(i);
   if(k>0){
    Object[] options = {"YES", "NO"};
    int n;
    if(k==1)
     n = JOptionPane.showOptionDialog(null,
        "Delete the selected class?",
        "Delete classes",
        JOptionPane.DEFAULT_OPTION,
        JOptionPane.QUESTION_MESSAGE,
        null,options,options[0]);
    else 
     n = JOptionPane.showOptionDialog(null,
        "Delete the selected classes?",
        "Delete classes",
        JOptionPane.DEFAULT_OPTION,
        JOptionPane.QUESTION_MESSAGE,
        null,options,options[0]);
    // 0 is the index of YES in options; choosing NO gives 1 and closing the prompt gives -1, and
    // both leave everything unchanged.
    if (n == 0) {
     // Remove from the last selection so the earlier indexes stay valid
     for(int j=k-1; j>=0;j--){
       // Example: a selection of {0,2} removes class 2 first, then 0, so the lower index still
       // names the same class when it is reached.
       matrix.removeClass(i[j]);
       list1.remove(i[j]);
     }
           // Checked only after a confirmed deletion; once no classes remain, the dialog closes
           // itself.
           if (list1.getItemCount()==0)
              noButton_ActionPerformed_Interaction1(event);   
    }
  }else{
     JOptionPane.showMessageDialog(this,"You must select some classes from this list.","",JOptionPane.INFORMATION_MESSAGE);
    }
  }

  void noButton_ActionPerformed(java.awt.event.ActionEvent event) {
    noButton_ActionPerformed_Interaction1(event);
  }

  /**
   * Hides and then disposes; any exception from these calls is ignored.
   */
  void noButton_ActionPerformed_Interaction1(java.awt.event.ActionEvent event) {
    try{
      this.setVisible(false);
      this.dispose();
    } catch (Exception e) {}
  }
}
