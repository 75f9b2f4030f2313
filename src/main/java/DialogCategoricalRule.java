/*
 * Modal dialog in which the user picks one value of a categorical attribute, and the pick becomes
 * a rule expression. The constructor fills a Choice with an empty entry and then each value of the
 * attribute. Accept stores " name{value}" in result, while Cancel or closing the window stores an
 * empty string. Callers show the dialog and then read getResult; until a button or close event
 * arrives, result stays null. addNotify shifts the absolutely placed components by the window
 * insets once, guarded by fComponentsAdjusted.
 */
import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class DialogCategoricalRule extends JDialog {
    // Matrix with the information of the data file.
    private Matrix matrix;
    private int pos = 0;
    // Attribute
    private int attribute;
    // Parent of the message shown when the user does not select any element
    private JDialog thisDialog;
    // Result. Expression of the rule
    private String result;
    /**
     * Constructs the DialogCategoricalRule
     *
     * @param parent The parent dialog of this dialog.
     * @param matrix The matrix with the information of the data file.
     * @param attribute The attribute whose values can be selected.
     * @param title Title of the dialog.
     */
    public DialogCategoricalRule(JDialog parent, Matrix matrix,int attribute, String title) {
        // The second argument makes the dialog modal, so showing it blocks the caller until it is
        // hidden or disposed.
        super(parent, true);
        this.matrix = matrix;
        thisDialog = this;
        this.attribute = attribute;
        this.setTitle(title);
        this.setModal(true);
        // With a null layout every component keeps the bounds set below, which addNotify later
        // offsets by the insets.
        getContentPane().setLayout(null);
        setSize(300,195);
        setVisible(false);
        aboutLabel.setHorizontalAlignment(JLabel.CENTER);
        aboutLabel.setText("Attribute: "+matrix.getNameOfAttribute(attribute));
        getContentPane().add(aboutLabel);
        aboutLabel.setBounds(8,-5,208,15);
        acceptButton.setFont(new Font("Dialog", Font.BOLD, 12));
        cancelButton.setFont(new Font("Dialog", Font.BOLD, 12));

        acceptButton.setLabel("Accept");
        getContentPane().add(acceptButton);
        acceptButton.setBounds(63,102,72,22);
        // cancelButton
        cancelButton.setLabel("Cancel");
        getContentPane().add(cancelButton);
        cancelButton.setBounds(150,102,81,22);
        JLabel1.setHorizontalAlignment(JLabel.CENTER);
        JLabel1.setText("Value:");
        getContentPane().add(JLabel1);
        JLabel1.setBounds(42,12,192,48);
        getContentPane().add(choiceValue);

        choiceValue.setBounds(78, 48,144,20);

        int nValues;
        Vector values =  matrix.getValuesOfAttribute(attribute);
        nValues = values.size();
        // The empty first entry is the default selection, and Accept refuses it with a message, so
        // the user must choose a real value or cancel.
        choiceValue.add("");
        for(int i = 0; i < nValues; i++)
            choiceValue.add((String)values.get(i));

        matrix.getAttribute(attribute);
        SymWindow aSymWindow = new SymWindow(this);
        this.addWindowListener(aSymWindow);
        SymAction lSymAction = new SymAction();
        acceptButton.addActionListener(lSymAction);
        cancelButton.addActionListener(lSymAction);

    }
    /**
     * Add the notification peer for the Dialog
     */
    public void addNotify() {
        // Record the size of the window prior to calling parents addNotify.
        Dimension d = getSize();
        // The size is read before the peer exists, so it is the intended content size; the window
        // then grows by the insets. Example: with insets of 4 on the left and right, the width
        // becomes 308.
        super.addNotify();
        if (fComponentsAdjusted)
            return;
        // Get insets
        Insets insets = getInsets();
        setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
        Component components[] = getContentPane().getComponents();
        for (int i = 0; i < components.length; i++) {
            Point p = components[i].getLocation();
            p.translate(insets.left, insets.top);
            components[i].setLocation(p);
        }
        // Without this flag, a second addNotify call would shift every component by the insets
        // again.
        fComponentsAdjusted = true;
    }
    // Used for addNotify check.
    boolean fComponentsAdjusted = false;
    javax.swing.JLabel aboutLabel = new JLabel();
    JLabel JLabel1 = new JLabel();
    Button acceptButton = new Button();     // Accept button
    Choice choiceValue = new Choice();
    Button cancelButton = new Button();     // Cancel button
    class SymAction implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            Object object = event.getSource();
            // The selection is read before the source is checked, but Cancel returns before that
            // value is used.
            String value =  choiceValue.getItem(choiceValue.getSelectedIndex());
            if (object == cancelButton){
                result = "";
                exitButton_ActionPerformed_Interaction1(event);
                return;
            }
            // This check runs only for the Accept button, because Cancel has already returned.
            if(value.equals("")){
                JOptionPane.showMessageDialog(thisDialog, "     You must select some value.", "Biassing-Classification by rules",JOptionPane.INFORMATION_MESSAGE );
                return;
            }
            if (object == acceptButton){
                // For attribute "color" and value "red", this gives " color{red}" with a leading
                // space.
                result = " "+matrix.getNameOfAttribute(attribute) +"{"+value+"}";
                exitButton_ActionPerformed_Interaction1(event);
            }

        }
    }
    /**
     * Closing the window counts as a cancel, but it hides the dialog instead of disposing it.
     */
    void DialogCategoricalRule_windowClosing(WindowEvent window)
    {
        result = "";
        DialogCategoricalRule_windowClosing_Interaction1(window);
    }
    void DialogCategoricalRule_windowClosing_Interaction1(WindowEvent window) {
        try {
            this.setVisible(false);    // Hide the dialog
        } catch (java.lang.Exception e) {
        }
    }

    static class SymWindow  extends WindowAdapter
    {
        SymWindow(DialogCategoricalRule adaptee)
        {
            myAdaptee = adaptee;
        }
        public void windowClosing(WindowEvent event)
        {
            Object object = event.getSource();
            // Only close events from the dialog it was built with are forwarded.
            if (object == myAdaptee)
                myAdaptee.DialogCategoricalRule_windowClosing(event);
        }
        private final DialogCategoricalRule myAdaptee;
    }
    void exitButton_ActionPerformed_Interaction1(ActionEvent event) {
        try {
            // Disposing hides the modal dialog, so the blocked caller resumes and can read
            // getResult.
            this.dispose();
        } catch (java.lang.Exception e) {
        }

    }
    public String getResult(){
        return result;
    }

    public void setVisible(boolean b) {
        if(b) {
            // The dialog is centred on its parent's bounds. Example: a parent at x=100 that is 500
            // wide, with a dialog 300 wide, gives x = 100 + (500-300)/2 = 200.
            Rectangle bounds = getParent().getBounds();
            Dimension size = this.getSize();
            this.setLocation(bounds.x + (bounds.width - size.width) / 2,
                             bounds.y + (bounds.height - size.height) / 2);
        }
        super.setVisible(b);
    }
}
