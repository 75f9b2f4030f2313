/*
 * Asks for a closed range of values for one numerical attribute of a Matrix and builds a rule text
 * from it. Accept checks the two fields, stores the attribute name followed by [low,high] in
 * result and disposes the dialog. Cancel and closing store "" instead. The dialog is modal, so a
 * caller's show blocks until it ends, and the caller then reads getResult. Layout is absolute, and
 * addNotify shifts positions once by the window insets.
 */
import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

public class DialogNumericalRule extends JDialog {

    private Matrix matrix;
    private int pos=0;
    private int attribute;
    private JDialog thisDialog;
    /**
     * Stays null until the dialog ends. Cancel and closing set it to "", and Accept sets it to
     * the rule text.
     */
    private String result;

    private String title;
    public DialogNumericalRule(JDialog parent, Matrix matrix, int nAtt, String title) {
        super(parent,true);

        this.matrix=matrix;
        this.thisDialog = this;
        this.attribute = nAtt;
        this.title = title;
        setVisible(false);
        setTitle(title);
        setModal(true);
        getContentPane().setLayout(null);
        setSize(295,195);
        setVisible(false);
        aboutLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // The attribute's name comes from the matrix by index. Accept uses the same lookup to
        // build the result.
        aboutLabel.setText("Attribute: " + matrix.getNameOfAttribute(nAtt));
        getContentPane().add(aboutLabel);
        aboutLabel.setBounds(8,-5,208,15);
        acceptButton.setLabel("Accept");
        getContentPane().add(acceptButton);
        acceptButton.setBounds(63,102,72,22);
        JLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        JLabel1.setText("Range of values");
        getContentPane().add(JLabel1);
        JLabel1.setBounds(48,12,196,48);
        getContentPane().add(textField1);
        textField1.setBounds(60,48,75,20);
        JLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        JLabel2.setText(",");
        getContentPane().add(JLabel2);
        JLabel2.setFont(new Font("Dialog", Font.BOLD, 19));
        JLabel2.setBounds(130,48,26,30);
        getContentPane().add(textField2);
        textField2.setBounds(156,48,75,20);
        JLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        JLabel3.setText("[");
        getContentPane().add(JLabel3);
        JLabel3.setFont(new Font("Dialog", Font.PLAIN, 34));
        JLabel3.setBounds(38,36,28,40);
        JLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        JLabel4.setText("]");
        getContentPane().add(JLabel4);
        JLabel4.setFont(new Font("Dialog", Font.PLAIN, 34));
        JLabel4.setBounds(226,36,28,40);
        cancelButton.setLabel("Cancel");
        getContentPane().add(cancelButton);
        cancelButton.setBounds(150,102,81,22);
        acceptButton.setFont(new Font("Dialog", Font.BOLD, 12));
        cancelButton.setFont(new Font("Dialog", Font.BOLD, 12));
        addWindowListener(new SymWindow(this));
        SymAction lSymAction = new SymAction();
        acceptButton.addActionListener(lSymAction);
        cancelButton.addActionListener(lSymAction);

        matrix.getAttribute(nAtt);

    }

    boolean fComponentsAdjusted = false;

    /**
     * Grows the window by its insets so the content keeps its designed size, and shifts the
     * content pane's children by the same amount. The flag limits this to the first call, since
     * addNotify runs again if a disposed dialog is shown once more.
     */
    public void addNotify()
    {
        Dimension size = getSize();
        super.addNotify();
        if (fComponentsAdjusted)
            return;
        Insets insets = getInsets();
        setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
        Component components[] = getContentPane().getComponents();
        for (int i = 0; i < components.length; i++)
        {
        Point point = components[i].getLocation();
        point.translate(insets.left, insets.top);
        components[i].setLocation(point);
        }
        fComponentsAdjusted = true;
    }

    static class SymWindow extends WindowAdapter {

        private final DialogNumericalRule rule;
        SymWindow(DialogNumericalRule aDialogNumericalRule) { rule = aDialogNumericalRule; }
        public void windowClosing(WindowEvent event) {
            // Reacts only to close events whose source is this dialog.
            if (event.getSource() == rule) rule.DialogNumericalRule_windowClosing(event);
        }
    }
    /**
     * Closing counts as cancelling.
     */
    void DialogNumericalRule_windowClosing(WindowEvent event) {
        result = "";
        DialogNumericalRule_windowClosing_Interaction1(event);
    }
    /**
     * Hides the dialog rather than disposing it, unlike the buttons. result has already been set
     * to "" by the caller.
     */
    void DialogNumericalRule_windowClosing_Interaction1(WindowEvent event) {
        try { setVisible(false);}
        catch (Exception e) {}
    }
    class SymAction implements java.awt.event.ActionListener {

        public void actionPerformed (ActionEvent actionEvent) {
            Object object   = actionEvent.getSource();
            // Commas become dots so that a decimal comma is accepted, for example "1,5" reads as
            // 1.5.
            String text1    = textField1.getText().trim().replace(',','.');
            String text2    = textField2.getText().trim().replace(',','.');
            if (object == cancelButton) {
                result   = "";
                exitButton_ActionPerformed_Interaction1 (actionEvent);
            }
            if (object == acceptButton) {
                // Two empty fields are refused with their own message. If only one field is empty,
                // parsing it below throws, and the numerical-values message is shown instead.
                if (text1.equals("") && text2.equals("")) {
                    JOptionPane.
                      showMessageDialog(thisDialog,"     You must set some interval.", title,
                      JOptionPane.INFORMATION_MESSAGE);
                    return;
                }else {
                    try {
                        // Equal ends are allowed, giving a single-value range. Only a reversed
                        // pair is refused.
                        if (Double.parseDouble(text1)>Double.parseDouble(text2)) {
                            JOptionPane.
                              showMessageDialog(thisDialog,"The first value must be smaller than the second value.");
                            return;
                        }
                    } catch (NumberFormatException e) {
                        JOptionPane.
                            showMessageDialog(thisDialog," Interval must has numerical values.");
                        return;
                    }
                }
                // Stores the normalised text, not the parsed numbers. For example, "1,50" and "3"
                // for an attribute named weight give " weight[1.50,3]", including the leading
                // space.
                result = (" "+ matrix.getNameOfAttribute(attribute)+"["+text1+","+text2+"]");
                exitButton_ActionPerformed_Interaction1 (actionEvent);
            }
        }
    }
    void exitButton_ActionPerformed_Interaction1(ActionEvent event)
    {
        try
        {
            this.dispose();
        }
        catch (Exception e) {}
    }
    /**
     * Read this after the modal show returns; "" means the dialog was cancelled or closed.
     */
    public String getResult() {
        return result;
    }
   	/**
   	 * Centres the dialog over its parent, using its current size, each time it is shown.
   	 */
   	public void setVisible(boolean b)
	{
      	if(b)
      	{
            Rectangle bounds = getParent().getBounds();
            Dimension size = getSize();

            setLocation(bounds.x + (bounds.width - size.width) / 2,
                    	bounds.y + (bounds.height - size.height) / 2);
       	}
       	super.setVisible(b);
   	}
    /**
     * These components are created during field initialisation, which runs before the constructor
     * body that configures and places them.
     */
    JLabel aboutLabel = new JLabel();
    Button cancelButton = new Button();
    Button acceptButton = new Button();
    JLabel JLabel1 = new JLabel();
    TextField textField1 = new TextField();
    JLabel JLabel2 = new JLabel();
    TextField textField2 = new TextField();
    JLabel JLabel3 = new JLabel();
    JLabel JLabel4 = new JLabel();
}
