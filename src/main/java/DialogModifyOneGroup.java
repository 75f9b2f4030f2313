/*
 * Edits an AttributeGroup's name and its optional minimum and maximum, in a dialog that is modal
 * when asked. The bounds are checked against the smallest and largest values of the attributes
 * already in the group, as reported by Matrix. The constructor snapshots the group's old name and
 * bounds. OK checks the three fields and writes each accepted value straight into the group, so a
 * failed check can leave the group partly changed while the dialog stays open. Cancel and closing
 * the window restore the snapshot before disposing. Only a fully successful OK moves the group's
 * attributes to the new name in the matrix and disposes the dialog.
 */
import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class DialogModifyOneGroup extends javax.swing.JDialog
{
    private Button okButton = new Button();
    private JLabel JLabel1 = new JLabel();
    private JLabel JLabel3 = new JLabel();
    private JLabel JLabel5 = new JLabel();
    private JTextField JTextField1 = new JTextField();
    private JTextField JTextField2 = new JTextField();
    private JTextField JTextField3 = new JTextField();
    private Button cancelButton = new Button();
    private String oldName;
    private String title;
    private double oldMax, oldMin;
    private double maxValueOfAttributes,minValueOfAttributes;
    private AttributeGroup grp;
    private Matrix matrix;

    public DialogModifyOneGroup(javax.swing.JDialog parent, boolean modal,Matrix matrix,
			AttributeGroup g,String t)
    {
        super(parent,modal);
        grp=g;
        title=t;
        // Cancel and closing use this snapshot to undo values that OK may already have written. An
        // empty old name marks a new group, and OK uses it to tell that case from an existing
        // group.
        oldName=new String(grp.getName());
        oldMax=grp.getMax();
        oldMin=grp.getMin();
        this.matrix=matrix;
        // Limits for the bounds, looked up once by the old name. A minimum may not exceed the
        // smallest value in the group, and a maximum may not fall below the largest.
        maxValueOfAttributes=this.matrix.getMaxValueOfAttributesInGroup(oldName);
        minValueOfAttributes=this.matrix.getMinValueOfAttributesInGroup(oldName);
        // With a null layout, every component is placed with setBounds. The size set here excludes
        // the window borders, which addNotify adds.
        getContentPane().setLayout(null);
        setSize(335,196);
        setVisible(false);
        okButton.setLabel("OK");
        getContentPane().add(okButton);
        okButton.setBounds(84,144,66,27);
        okButton.setFont(new Font("Dialog", Font.BOLD, 12));
        JLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
        JLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        JLabel1.setText("Name :");
        getContentPane().add(JLabel1);
        JLabel1.setFont(new Font("Dialog", Font.BOLD, 13));
        JLabel1.setBounds(36,24,132,36);
        JLabel3.setHorizontalTextPosition(SwingConstants.CENTER);
        JLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        JLabel3.setText("Minimum value :");
        getContentPane().add(JLabel3);
        JLabel3.setFont(new Font("Dialog", Font.BOLD, 13));
        JLabel3.setBounds(36,60,132,24);
        JLabel5.setHorizontalTextPosition(SwingConstants.CENTER);
        JLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        JLabel5.setText("Maximum value :");
        getContentPane().add(JLabel5);
        JLabel5.setFont(new Font("Dialog", Font.BOLD, 13));
        JLabel5.setBounds(36,84,132,36);
        getContentPane().add(JTextField1);
        JTextField1.setBounds(168,33,130,20);
        // The leading space is only padding, since OK trims each field before use.
        JTextField1.setText(" "+oldName);
        getContentPane().add(JTextField2);
        // A NaN bound means none is set and is shown as an empty field. OK turns an empty field
        // back into NaN, so an unset bound stays unset after an unchanged OK.
        if (!(new Double(oldMin)).isNaN())
            JTextField2.setText(" "+oldMin);
        else
            JTextField2.setText("");
        JTextField2.setBounds(168,62,130,20);
        getContentPane().add(JTextField3);
        if (!(new Double(oldMax)).isNaN())
        	JTextField3.setText(" "+oldMax);
        else
        	JTextField3.setText("");
        JTextField3.setBounds(168,95,130,20);
        cancelButton.setLabel("CANCEL");
        cancelButton.setFont(new Font("Dialog", Font.BOLD, 12));
        getContentPane().add(cancelButton);
        cancelButton.setBounds(192,144,66,27);
        setTitle(title);
        addWindowListener(new SymWindow(this));
        SymAction lSymAction = new SymAction();
        okButton.addActionListener(lSymAction);
        cancelButton.addActionListener(lSymAction);
    }

    /**
     * Limits the inset adjustment to one run, because addNotify runs again if the dialog is shown
     * after being disposed.
     */
    boolean fComponentsAdjusted = false;
    /**
     * Once the native peer exists, grows the window by its border insets so the content keeps its
     * designed size. It then shifts the dialog's own child components by the same insets.
     */
    public void addNotify()
    {
        Dimension size = getSize();
        super.addNotify();
        if (fComponentsAdjusted)
            return;
        Insets insets = getInsets();
        setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
        Component components[] = getComponents();
        for (int i = 0; i < components.length; i++)
        {
        Point point = components[i].getLocation();
        point.translate(insets.left, insets.top);
        components[i].setLocation(point);
        }
        fComponentsAdjusted = true;
    }

    /**
     * Centres the dialog over its parent each time it is shown.
     */
    public void setVisible(boolean b)
    {
        if(b)
        {
            Rectangle bounds = getParent().getBounds();
            Rectangle size = getBounds();
            setLocation(bounds.x + (bounds.width - size.width) / 2,
                            bounds.y + (bounds.height - size.height) / 2);
        }
        super.setVisible(b);
    }

    /**
     * Being static, it holds the dialog explicitly and forwards only close events whose source is
     * that dialog.
     */
    static class SymWindow extends WindowAdapter
    {
        private final DialogModifyOneGroup dialog;

        SymWindow(DialogModifyOneGroup adaptee)
        {
          dialog = adaptee;
        }
        public void windowClosing(WindowEvent event)
        {
          Object object = event.getSource();
          if (object == dialog)
            dialog.DialogModifyOneGroup_WindowClosing(event);
        }
    }

    /**
     * A single listener serves both buttons and tells them apart by the event source.
     */
    class SymAction implements java.awt.event.ActionListener
    {
        public void actionPerformed(ActionEvent actionEvent)
        {
            Object object = actionEvent.getSource();
            if (object == okButton)
                okButton_ActionPerformed(actionEvent);
            else if (object == cancelButton)
                cancelButton_ActionPerformed(actionEvent);
        }
    }

    void okButton_ActionPerformed(ActionEvent event)
    {

        String name=JTextField1.getText();
        String Sminim=JTextField2.getText();
        String Smaxim=JTextField3.getText();
        boolean ok=true;

        name=name.trim();
        Sminim=Sminim.trim();
        Smaxim=Smaxim.trim();
        // A failed name check does not stop the minimum check below. The maximum, however, is only
        // checked while ok is still true.
        if (name.length()!=0)
        {
            // -1 means no group has this name yet. An existing name is allowed only if it is the
            // group's own, old or set by an earlier OK, and then the name is left as it is.
            if (matrix.getGroupPosition(name)==-1)
                grp.setName(name);
            else
                if (!oldName.equals(name) && !grp.getName().equals(name))
                {
                    JOptionPane.showMessageDialog(this, "Group name already used." +
                        " Please rename it.",title, JOptionPane.WARNING_MESSAGE);
                    ok=false;
                }
        }
        else
        {
            JOptionPane.showMessageDialog(this, "You must write some name.",title,
                JOptionPane.INFORMATION_MESSAGE);
            ok=false;
        }
        // An empty field or the word "Indefinite" clears the bound to NaN. Otherwise the value
        // must parse and lie at or below the smallest attribute value. For example, with attribute
        // values from 2 to 9, a minimum of 3 is refused and 1.5 is accepted.
        if (Sminim.length()!=0 && !Sminim.equals("Indefinite"))
        {
            try {
                double minim=Double.parseDouble(Sminim);
                if (minim>minValueOfAttributes)
                {
                    ok=false;
                    JOptionPane.showMessageDialog(this, "\"Minimum value\" must be smaller than "+
                                                    minValueOfAttributes+".",title,JOptionPane.WARNING_MESSAGE);
                }
                else
                    grp.setMin(minim);
            }
            catch (NumberFormatException e)
            {
                ok=false;
                JOptionPane.showMessageDialog(this,
                	"\"Minimum value\" must be a numerical value.",title, JOptionPane.WARNING_MESSAGE);
            }

        } else
            grp.setMin(Double.NaN);

        if (ok==true)
        {
            // Mirror of the minimum rule. With values from 2 to 9, a maximum of 8 is refused, and
            // 9 or more is accepted.
            if (Smaxim.length()!=0 && !Smaxim.equals("Indefinite"))
            {
                try {
                    double maxim=Double.parseDouble(Smaxim);
                    if (maxim<maxValueOfAttributes)
                    {
                        ok=false;
                        JOptionPane.showMessageDialog(this, "\"Maximum value\" must be greater than "+
                                                        maxValueOfAttributes+".",title,JOptionPane.WARNING_MESSAGE);
                    }
                    else grp.setMax(maxim);
                }
                catch (NumberFormatException e)
                {
                    ok=false;
                    JOptionPane.showMessageDialog(this, "\"Maximum value\" must be a numerical value."
                                                    ,title, JOptionPane.WARNING_MESSAGE);
                }
            }
            else
                grp.setMax(Double.NaN);
        }
        // The bounds are compared with each other only when both are set. An unset bound on either
        // side leaves the other unchecked.
        if (ok!=false && !(Double.isNaN(grp.getMax())) && !(Double.isNaN(grp.getMin())))
        {
            if (grp.getMax()<grp.getMin())
            {
                JOptionPane.showMessageDialog(this,
                	"\"Minimum value\" must be smaller than \"Maximum value\".",
			title,JOptionPane.WARNING_MESSAGE);
                ok=false;
            }
        }
        if (ok)
        {
            // The attributes of a group follow its new name. A new group has no name yet, and
            // the attributes without a group have none either, so they are left alone.
            if (oldName.length()!=0)
                matrix.setGroupOfAttributes(oldName, grp.getName());
            // The dialog is disposed only after every check passes. On any failure it stays open
            // with the group partly updated, and Cancel or closing restores it.
            okButton_ActionPerformed_Interaction1(event);
        }
    }

    void okButton_ActionPerformed_Interaction1(ActionEvent event)
    {
        try
        {
            // Any exception from dispose is swallowed, so the handler always returns normally.
            this.dispose();
        }
        catch (Exception e) {}
    }

    void DialogModifyOneGroup_WindowClosing(WindowEvent event)
    {
        DialogModifyOneGroup_WindowClosing_Interaction1(event);
    }

    void DialogModifyOneGroup_WindowClosing_Interaction1(WindowEvent event)
    {
        // Undoes whatever a failed OK wrote to the group. The matrix needs no undo, because only a
        // successful OK changes it.
        grp.setName(oldName);
        grp.setMax(oldMax);
        grp.setMin(oldMin);
        try
        {
            this.dispose();
        }
        catch (Exception e) {}
    }

    void cancelButton_ActionPerformed(ActionEvent event)
    {
        // Same restore as closing the window, followed by disposal.
        grp.setName(oldName);
        grp.setMax(oldMax);
        grp.setMin(oldMin);
        cancelButton_ActionPerformed_Interaction1(event);
    }

    void cancelButton_ActionPerformed_Interaction1(ActionEvent event)
    {
        try
        {
            this.dispose();
        }
        catch (Exception e) {}
    }
}
