/*
 * Shows a modal dialog that collects a graph's title, its X and Y axis labels, a colour yes/no
 * choice and a horizontal/vertical orientation, and writes them into the shared GraphicInformation
 * passed in. The constructor places every widget at fixed coordinates, and one SymAction listener
 * routes all button clicks. Next copies the field values into info and hides the dialog. Cancel or
 * closing the window calls setAllOk(false) so that info.cancel() reports true. Because the dialog
 * is modal, a caller's setVisible(true) returns only after one of these paths hides it, and info
 * can then be read.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

public class GraphicDialog1 extends JDialog
{
   public GraphicDialog1(Frame parent, String title, GraphicInformation i)
   {
      super(parent, true);
      // The dialog keeps this reference and writes results into it, so the caller sees them in its
      // own object.
      info=i;
      setTitle(title);
      setModal(true);
      // With a null layout, each setBounds below gives absolute positions measured from the
      // content pane's corner.
      getContentPane().setLayout(null);
      setSize(368,340);
      setVisible(false);
      nextButton.setText("Next >");
      nextButton.setFont(new Font("Dialog", Font.BOLD, 12));
      nextButton.setActionCommand("Ok");
      nextButton.setOpaque(false);
      nextButton.setBorder(bevelBorder);
      getContentPane().add(nextButton);
      nextButton.setBounds(204,264,87,25);
      LabelTitle.setHorizontalAlignment(SwingConstants.CENTER);
      LabelTitle.setText("Title:");
      getContentPane().add(LabelTitle);
      LabelTitle.setFont(new Font("Dialog", Font.BOLD, 13));
      LabelTitle.setBounds(24,12,108,48);
      getContentPane().add(titleField);
      titleField.setBounds(132,24,171,27);
      LabelY.setHorizontalAlignment(SwingConstants.CENTER);
      LabelY.setText("Label Y: ");
      getContentPane().add(LabelY);
      LabelY.setFont(new Font("Dialog", Font.BOLD, 13));
      LabelY.setBounds(24,48,108,47);
      getContentPane().add(labelYField);
      labelYField.setBounds(132,60,171,27);
      LabelX.setHorizontalAlignment(SwingConstants.CENTER);
      LabelX.setText("Label X:");
      getContentPane().add(LabelX);
      LabelX.setFont(new Font("Dialog", Font.BOLD, 13));
      LabelX.setBounds(24,84,108,47);
      getContentPane().add(labelXField);
      labelXField.setBounds(132,96,171,27);
      // This progress bar only serves as a box around the title and label rows. It is added after
      // those widgets, so it is painted beneath them.
      getContentPane().add(titleBar);
      titleBar.setBounds(36,12,288,120);
      Color.setHorizontalAlignment(SwingConstants.CENTER);
      Color.setText("Color:");
      getContentPane().add(Color);
      Color.setFont(new Font("Dialog", Font.BOLD, 13));
      Color.setBounds(12,156,108,36);
      JRadioButtonYes.setText("Yes");
      JRadioButtonYes.setActionCommand("Yes");
      // Yes and Horizontal start selected, so Next with no clicks produces colour true and
      // orientation 'H'.
      JRadioButtonYes.setSelected(true);
      getContentPane().add(JRadioButtonYes);
      JRadioButtonYes.setBounds(96,157,48,36);
      JRadioButtonNo.setText("No");
      JRadioButtonNo.setActionCommand("No");
      getContentPane().add(JRadioButtonNo);
      JRadioButtonNo.setBounds(144,157,46,36);
      getContentPane().add(colorBar);
      colorBar.setBounds(36,156,156,39);
      orientationLabel.setHorizontalAlignment(SwingConstants.CENTER);
      orientationLabel.setText("Orientation:");
      getContentPane().add(orientationLabel);
      orientationLabel.setFont(new Font("Dialog", Font.BOLD, 13));
      orientationLabel.setBounds(204,156,108,36);
      JRadioButtonH.setText("Horizontal");
      JRadioButtonH.setActionCommand("Horizontal");
      JRadioButtonH.setSelected(true);
      getContentPane().add(JRadioButtonH);
      JRadioButtonH.setBounds(228,180,95,28);
      JRadioButtonV.setText("Vertical");
      JRadioButtonV.setActionCommand("Vertical");
      getContentPane().add(JRadioButtonV);
      JRadioButtonV.setBounds(228,204,95,28);
      orientationBar.setOrientation(JProgressBar.VERTICAL);
      getContentPane().add(orientationBar);
      orientationBar.setBounds(204,156,120,84);
      cancelButton.setText("Cancel");
      cancelButton.setFont(new Font("Dialog", Font.BOLD, 12));
      cancelButton.setActionCommand("Cancel");
      cancelButton.setBorder(bevelBorder);
      getContentPane().add(cancelButton);
      cancelButton.setBounds(72,264,92,26);
      
      // A single SymAction instance serves all six buttons. It tells them apart by the event
      // source, not by the action command.
      addWindowListener(new SymWindow());
      SymAction lSymAction2 = new SymAction();
      nextButton.addActionListener(lSymAction2);
      JRadioButtonV.addActionListener(lSymAction2);
      JRadioButtonH.addActionListener(lSymAction2);
      JRadioButtonYes.addActionListener(lSymAction2);
      JRadioButtonNo.addActionListener(lSymAction2);
      cancelButton.addActionListener(lSymAction2);

   }

   public GraphicInformation info;
   
   /**
    * Set after the first inset adjustment so that a later addNotify does not enlarge and shift
    * everything a second time.
    */
   boolean fComponentsAdjusted = false;

   public void addNotify()
   {
      // The size is read before super.addNotify because the insets are only known once the native
      // window exists. The designed 368x340 is then treated as the inner area.
      Dimension size = getSize();

      super.addNotify();

      if (fComponentsAdjusted)
         return;

      Insets insets = getInsets();
      // Example: with insets of 23 top and 4 on the other sides, 368x340 grows to 376x367.
      setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);

      Component components[] = getContentPane().getComponents();
      for (int i = 0; i < components.length; i++)
      {
         Point p = components[i].getLocation();
         // Every child moves by the left and top inset, which keeps the layout clear of the window
         // frame.
         p.translate(insets.left, insets.top);
         components[i].setLocation(p);
      }

      fComponentsAdjusted = true;
   }
   class SymWindow extends WindowAdapter
   {
      public void windowClosing(WindowEvent event)
      {
         Object object = event.getSource();
         // Only closing events from this dialog itself are handled.
         if (object == GraphicDialog1.this)
            GraphicDialog1_windowClosing(event);
      }
   }

   void GraphicDialog1_windowClosing(WindowEvent event)
   {
      // This gives closing the window the same meaning as Cancel: info.cancel() and allOk() both
      // reflect it.
      info.setAllOk(false);
      GraphicDialog1_windowClosing_Interaction1(event);
   }

   void GraphicDialog1_windowClosing_Interaction1(WindowEvent event)
   {
      try
      {
         this.setVisible(false);
      }
      catch (Exception e)
      {
      }
   }
   
    private BevelBorder bevelBorder = new BevelBorder(BevelBorder.RAISED);
   private JButton nextButton = new JButton();
   private JButton cancelButton = new JButton();
   private JLabel LabelTitle = new JLabel();
   private JTextField titleField = new JTextField();
   private JLabel LabelY = new JLabel();
   private JTextField labelYField = new JTextField();
   private JLabel LabelX = new JLabel();
   private JTextField labelXField = new JTextField();
   private JProgressBar titleBar = new JProgressBar();
   private JLabel Color = new JLabel();
   private JRadioButton JRadioButtonYes = new JRadioButton();
   private JRadioButton JRadioButtonNo = new JRadioButton();
   private JProgressBar colorBar = new JProgressBar();
   private JLabel orientationLabel = new JLabel();
   private JRadioButton JRadioButtonH = new JRadioButton();
   private JRadioButton JRadioButtonV = new JRadioButton();
   private JProgressBar orientationBar = new JProgressBar();

   class SymAction implements ActionListener
   {
      public void actionPerformed(ActionEvent event)
      {
         Object object = event.getSource();
         if (object == nextButton)
            nextButton_actionPerformed(event);
         else if (object == cancelButton)
         {
            // Cancel sets the cancelled flag and then hides the dialog through the same method
            // that Next uses, without copying any field values.
            info.setAllOk(false);
            nextButton_actionPerformed_Interaction1(event);
         }
         // Keep each pair of radio buttons mutually exclusive
         else if(object == JRadioButtonH){
             // The radio buttons are not in a group, so each pair is kept exclusive by hand.
             // Clicking V while H is on clears H. Clicking H while it is already on turns it off,
             // so the else branch turns it back on, and one button of each pair always stays
             // selected.
             if(JRadioButtonH.isSelected()) JRadioButtonV.setSelected(false);
             else JRadioButtonH.setSelected(true);
         }
         
         else if(object == JRadioButtonV){
             if(JRadioButtonV.isSelected()) JRadioButtonH.setSelected(false);
             else JRadioButtonV.setSelected(true);
         }
         
         else if(object == JRadioButtonYes){
             if(JRadioButtonYes.isSelected()) JRadioButtonNo.setSelected(false);
             else JRadioButtonYes.setSelected(true);
         }
         
         else if(object == JRadioButtonNo){
             if(JRadioButtonNo.isSelected()) JRadioButtonYes.setSelected(false);
             else JRadioButtonNo.setSelected(true);
         }
         
     }
   }

   void nextButton_actionPerformed(ActionEvent event)
   {
      // Set Title from text field
      if (titleField.getText() == null)
         info.setTitle(" ");
      else
         info.setTitle(titleField.getText());

      if (labelYField.getText() == null)
         info.setLabelY(" ");
      else
         info.setLabelY(labelYField.getText());

      if (labelXField.getText() == null)
         info.setLabelX(" ");
      else
         info.setLabelX(labelXField.getText());

      // The orientation is stored as a char: 'H' when Horizontal is selected, and 'V' otherwise.
      if (JRadioButtonH.isSelected() == true)
         info.setOrientation('H');
      else
         info.setOrientation('V');

      if (JRadioButtonYes.isSelected() == true)
         info.setColor(true);
      else
         info.setColor(false);

      // The dialog is hidden only after every value has been written, so the caller resumes with a
      // fully filled info.
      nextButton_actionPerformed_Interaction1(event);
   }

   void nextButton_actionPerformed_Interaction1(ActionEvent event)
   {
      try
      {
         this.setVisible(false);
      }
      catch (Exception e)
      {
      }
   }
   
   public void setVisible(boolean b)
   {
      // Centering happens only when the dialog is shown. Hiding just passes through to the
      // superclass.
      if(b == true){
           Rectangle bounds = getParent().getBounds();
           Rectangle abounds = getBounds();
           // Example: parent bounds (100,100,800,600) and a 368x340 dialog give x =
           // 100+(800-368)/2 = 316 and y = 100+(600-340)/2 = 230.
           setLocation(bounds.x + (bounds.width - abounds.width)  / 2,
                       bounds.y + (bounds.height - abounds.height)/ 2);
      
      }
      super.setVisible(b);
   }
}
