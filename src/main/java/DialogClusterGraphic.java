/*
 * Shows a modal dialog where the user sets a dendrogram's title, its orientation and how many
 * labels it shows. Every control sits at a fixed pixel position, and addNotify shifts them all by
 * the window insets once. On OK, the title, the orientation ('V' or 'H') and the parsed label
 * count are written into the GraphicInformation. The label count is checked against the matrix
 * height minus one; if it fails, a message is shown and the dialog stays open. Cancel and closing
 * the window both call setAllOk(false) and dispose the dialog.
 */
import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

/**
 * 
 * This class is used for displaying a dialog which allows users to personalize
 * the dendrogram: its title, its orientation and its number of labels.
 */
public class DialogClusterGraphic extends JDialog
{
	/**
	 * Makes the inset adjustment in addNotify run only once; without it, each later addNotify
	 * would enlarge the window and shift the controls again.
	 */
	private boolean fComponentsAdjusted=false;
	private Button okButton = new Button();
	private BevelBorder bevelBorder1 = new BevelBorder(BevelBorder.RAISED);
	private Button cancelButton = new Button();
	private JLabel JLabel2 = new JLabel();
	private JLabel JLabelRange = new JLabel();
	private JTextField JTextField2 = new JTextField();
	private JProgressBar JProgressBar2 = new JProgressBar();
	private JTextField JTextField1 = new JTextField();
	private JLabel JLabel1 = new JLabel();
	private JProgressBar JProgressBar1 = new JProgressBar();
	private JLabel JLabel3 = new JLabel();
	private JRadioButton JRadioButton1 = new JRadioButton();
	private JRadioButton JRadioButton2 = new JRadioButton();
	private JProgressBar JProgressBar3 = new JProgressBar();
	private GraphicInformation info;
	/**
	 * Highest accepted label count, derived from the matrix height minus one; e.g. a height of 25
	 * gives the range [0,24].
	 */
	private int maxNumberOfNodes;
	
	/**
	 * Builds the dialog for choosing the options of the dendrogram
	 * 
	 * @param parent Frame: frame which be the parent of the dialog
	 * @param in GraphicInformation: object which receives the chosen options
	 * @param name String: the title of the dialog
	 * @param m Matrix: matrix whose height limits the number of labels
	  */		
	public DialogClusterGraphic(Frame parent,GraphicInformation in,String name, Matrix m)
	{
		super(parent);
		maxNumberOfNodes=m.getHeight()-1;
		setTitle(name);
		setModal(true);
		// With no layout manager, the setBounds coordinates below are absolute within the content
		// pane, which is why addNotify has to offset them by the insets.
		getContentPane().setLayout(null);
		setSize(552,295);
		info=in;
		// This goes through the overridden setVisible, which with false skips centering and just
		// hides the dialog.
		setVisible(false);
		okButton.setLabel("Ok");
		okButton.setActionCommand("OK");
		okButton.setFont(new Font("Dialog", Font.BOLD, 12));
		getContentPane().add(okButton);
		okButton.setBounds(156,216,95,30);
		cancelButton.setLabel("Cancel");
		// SymAction picks the handler by event source, not by action command, so this button still
		// reaches the cancel handler.
		cancelButton.setActionCommand("OK");
		cancelButton.setFont(new Font("Dialog", Font.BOLD, 12));
		getContentPane().add(cancelButton);
		cancelButton.setBounds(300,216,96,30);
		JLabel2.setHorizontalAlignment(SwingConstants.CENTER);
		JLabel2.setText(" Number of labels:");
		getContentPane().add(JLabel2);
		JLabel2.setFont(new Font("Dialog", Font.BOLD, 13));
		JLabel2.setBounds(12,132,155,34);
		JLabelRange.setHorizontalAlignment(SwingConstants.CENTER);
		JLabelRange.setText("Range: [0,"+maxNumberOfNodes+"]");
		getContentPane().add(JLabelRange);
		JLabelRange.setFont(new Font("Dialog", Font.BOLD, 13));
		JLabelRange.setBounds(300,132,155,34);
		// The default label count is the smaller of maxNumberOfNodes and 10; e.g. a maximum of 6
		// shows "6" and a maximum of 24 shows "10".
		if(maxNumberOfNodes<10)
		{
			JTextField2.setText(""+maxNumberOfNodes);
		}
		else
		{
			JTextField2.setText("10");
		}
		JTextField2.setHorizontalAlignment(SwingConstants.CENTER);
		getContentPane().add(JTextField2);
		JTextField2.setBounds(168,132,120,34);
		// Each progress bar is added after the controls it surrounds, so in Swing's z-order it
		// paints beneath them and serves as a raised frame.
		getContentPane().add(JProgressBar2);
		JProgressBar2.setBounds(12,108,530,84);
		getContentPane().add(JTextField1);
		JTextField1.setBounds(96,36,240,33);
		JLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
		JLabel1.setHorizontalAlignment(SwingConstants.CENTER);
		JLabel1.setText("Title:");
		getContentPane().add(JLabel1);
		JLabel1.setFont(new Font("Dialog", Font.BOLD, 13));
		JLabel1.setBounds(12,36,98,30);
		JProgressBar1.setAutoscrolls(true);
		getContentPane().add(JProgressBar1);
		JProgressBar1.setBounds(12,12,348,84);
		JLabel3.setHorizontalAlignment(SwingConstants.CENTER);
		JLabel3.setText("Orientation:");
		getContentPane().add(JLabel3);
		JLabel3.setFont(new Font("Dialog", Font.BOLD, 13));
		JLabel3.setBounds(360,12,128,36);
		JRadioButton1.setText("Vertical");
		JRadioButton1.setActionCommand("Vertical");
		JRadioButton1.setSelected(true);
		getContentPane().add(JRadioButton1);
		JRadioButton1.setFont(new Font("Dialog", Font.PLAIN, 12));
		JRadioButton1.setBounds(408,42,96,24);
		JRadioButton2.setText("Horitzontal");
		JRadioButton2.setActionCommand("Horitzontal");
		getContentPane().add(JRadioButton2);
		JRadioButton2.setFont(new Font("Dialog", Font.PLAIN, 12));
		JRadioButton2.setBounds(408,66,84,24);
		getContentPane().add(JProgressBar3);
		JProgressBar3.setBounds(372,12,168,85);
		addWindowListener(new SymWindow(this));
		
		SymAction lSymAction = new SymAction();
		okButton.addActionListener(lSymAction);
		JRadioButton1.addActionListener(lSymAction);
		JRadioButton2.addActionListener(lSymAction);
		cancelButton.addActionListener(lSymAction);
	}
	/**
	 * Enlarges the window by its insets and shifts all components by them the
	 * first time the dialog is made displayable
	  */	
	public void addNotify()
	{
		// The size is read before super.addNotify so the designed content size is kept; e.g.
		// insets of 30 top, 4 bottom, 4 left and 4 right turn 552x295 into 560x329.
		Dimension size=getSize();
		super.addNotify();
		if(fComponentsAdjusted)
		{
			return;
		}
		Insets insets=getInsets();
		setSize(insets.left + insets.right + size.width, insets.top+insets.bottom+size.height);
		Component components[]=getContentPane().getComponents();
		// Every component moves right by the left inset and down by the top inset so none is
		// hidden under the window border.
		for(int i=0;i<components.length;i++)
		{
			Point p=components[i].getLocation();
			p.translate(insets.left,insets.top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted=true;
	}
	/**
	 * Marks the options as cancelled and closes the dialog.
	  */			
	void cancelButton_actionPerformed_Interaction1(java.awt.event.ActionEvent event)
	{
		try
		{
			info.setAllOk(false);
			setVisible(false);
			dispose();
		}
		catch (Exception e)
		{}
	}
	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();
			if (object == okButton)
			{
				okButton_actionPerformed(event);
			}
			else if (object == cancelButton)
			{
				cancelButton_actionPerformed_Interaction1(event);
			} 
			else if (object == JRadioButton1)
			{
				// The two radio buttons are not grouped, so this keeps exactly one selected:
				// clicking the selected button again reselects it instead of leaving neither on.
				if(JRadioButton1.isSelected())
				{
					JRadioButton2.setSelected(false);
				}
				else
				{
					JRadioButton1.setSelected(true);
					JRadioButton2.setSelected(false);
				}
			}
			else if(object == JRadioButton2)
			{
				if(JRadioButton2.isSelected())
				{
					JRadioButton1.setSelected(false);
				}
				else
				{
					JRadioButton2.setSelected(true);
					JRadioButton1.setSelected(false);
				}
			}
		}
	}
	static class SymWindow extends java.awt.event.WindowAdapter
	{ 
		private final DialogClusterGraphic owner;
		
		SymWindow(DialogClusterGraphic dialog)
		{
			owner=dialog;
		}
		public void windowClosing(java.awt.event.WindowEvent event)
		{
			Object object = event.getSource(); 
			// Only closing events from the owning dialog are forwarded.
			if (object == owner)
			{
				owner.DialogClusterGraphic_windowClosing(event);
			}
		}
	}
	void DialogClusterGraphic_windowClosing(java.awt.event.WindowEvent event)
	{
		// Closing from the title bar is treated like Cancel, so the caller sees the options as not
		// accepted.
		info.setAllOk(false);
		DialogClusterGraphic_windowClosing_Interaction1(event);
	}
	void DialogClusterGraphic_windowClosing_Interaction1(java.awt.event.WindowEvent event)
	{
		try
		{
			setVisible(false);
			dispose();
		}
		catch(Exception e)
		{}
	}
	void okButton_actionPerformed(java.awt.event.ActionEvent event)
	{
		String messageText="";
		if(JTextField1.getText()==null)
		{
			info.setTitle("");
		}
		else
		{
			info.setTitle(JTextField1.getText());
		}
		if(JRadioButton1.isSelected())
		{
			info.setOrientation('V');
		}
		else
		{
			info.setOrientation('H');
		}
		try
		{
			// The parsed value is stored in info before the range check, so an out-of-range number
			// stays in info while the error message is shown.
			info.setNumberOfLabels(Integer.parseInt(JTextField2.getText()));
			if(info.getNumberOfLabels()<0||info.getNumberOfLabels()>maxNumberOfNodes)
			{
				messageText="The attribute \" Number of labels \" accepts only values between 0 and "+maxNumberOfNodes+".";
			}
		}
		catch (NumberFormatException e)
		{
			messageText="The attribute \" Number of labels \" accepts only numerical values.";
		}
		// Any message leaves the dialog open for correction; the title and orientation have
		// already been written and are written again on the next OK.
		if(messageText.length()>0)
		{
			JOptionPane.showMessageDialog(this,messageText);
		}
		else
		{
			okButton_actionPerformed_Interaction1(event);
		}
	}
	void okButton_actionPerformed_Interaction1(java.awt.event.ActionEvent event)
	{
		try
		{
			setVisible(false);
			dispose();
		}
		catch (Exception e)
		{}
	}
	public void setVisible(boolean b)
	{
		if(b)
		{
			// Centers on the parent; e.g. a parent at x=100 with width 800 and a dialog 552 wide
			// gives x = 100 + (800-552)/2 = 224.
			Rectangle bounds=getParent().getBounds();
			Dimension size=getSize();
			setLocation(bounds.x+(bounds.width-size.width)/2,bounds.y+(bounds.height-size.height)/2);
		}
		super.setVisible(b);
	}
}
