import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

/**
 * This dialog allows the user to select one option between two possible options.
 */
public class DialogSelectOneOptionBetweenTwo extends JDialog
{
	/**
	 * Guards addNotify so the inset shift is applied once, even if addNotify runs again after the
	 * peer is removed.
	 */
	boolean fComponentsAdjusted = false;

	/**
	 * Parent frame.
	 */
    Frame frame = null;

	/**
	 * Option selected by the user.
	 * Possible values are -1, 0, 1 and 2.
	 * -1    : the user has not made any choice yet.
	 *  0    : the user selected the "Cancel" button or closed the dialog through
	 *         the button with a 'x'.
	 *  1    : the user selected the first option.
 	 *  2    : the user selected the second option.
	 */
	int optionSelected = -1;

	/**
	 * Button used to accept the current selection.
	 */
	Button yesButton = new Button();

	/**
	 * Button used to cancel.
	 */
	Button noButton = new Button();

	/**
	 * Radiobutton with the first option.
	 */
	Checkbox radioButton1 = new Checkbox();

	/**
	 * Group of radiobuttos.
	 */
	CheckboxGroup Group1 = new CheckboxGroup();

	/**
	 * Radiobutton with the second option.
	 */
	Checkbox radioButton2 = new Checkbox();

	/**
	 * Constructor of the class.
	 * @param frame Parent frame.
	 * @param modal True to wait for the user input, false in other case.	 
	 * @param title Title of the dialog
	 * @param option1 First option.
	 * @param option2 Second option.
	 */
	public DialogSelectOneOptionBetweenTwo(Frame frame, boolean modal, String title, String option1, String option2)
	{
		super(frame, modal);
	
		// With false the overridden setVisible skips centering, so no parent bounds are read
		// during construction.
		setVisible(false);
		// Set the frame
		this.frame = frame;

		// With no layout manager the bounds set below are absolute; addNotify later shifts them by
		// the window insets.
		getContentPane().setLayout(null);
		// This is the content size without decorations; addNotify adds the insets to it.
		setSize(337,145);

		// Put the accept button in the dialog
		yesButton.setLabel("Accept");
		getContentPane().add(yesButton);
		yesButton.setFont(new Font("Dialog", Font.BOLD, 12));
		yesButton.setBounds(72, 92, 79, 22);

		// Put the cancel button in the dialog
		noButton.setLabel("Cancel");
		getContentPane().add(noButton);
		noButton.setFont(new Font("Dialog", Font.BOLD, 12));
		noButton.setBounds(185, 92, 79, 22);

		// Put the first radio button
		radioButton1.setCheckboxGroup(Group1);
		// The group starts with the first option chosen, so Accept always stores 1 or 2 and never
		// leaves -1.
		radioButton1.setState(true);
		radioButton1.setLabel(option1);
		getContentPane().add(radioButton1);
		radioButton1.setBounds(55, 24, 258, 24);

		// Put the second radio button
		radioButton2.setCheckboxGroup(Group1);
		radioButton2.setLabel(option2);
		getContentPane().add(radioButton2);
		radioButton2.setBounds(55, 48, 258, 24);

		// Set title
		setTitle(title);

		// Add listeners
		addWindowListener(new SymWindow(this));
		// One listener serves both buttons and dispatches on the event source.
		SymAction lSymAction = new SymAction();
		noButton.addActionListener(lSymAction);
		yesButton.addActionListener(lSymAction);
	}

	/**
	 * Makes the dialog displayable and adjusts its components to the insets.
	 */
	public void addNotify()
	{
		// Record the size of the window prior to calling parents addNotify.
		Dimension size = getSize();
		
		// The size is read before this call because insets are only known once the peer exists.
		super.addNotify();
		
		// Without this check, each call would grow the window and move the children again.
		if (fComponentsAdjusted)
			return;

		// Adjust components according to the insets
		setSize(getInsets().left + getInsets().right + size.width, getInsets().top + getInsets().bottom + size.height);
		// Each direct child moves by the top-left inset. Example: insets left 4, top 23 turn a
		// 337x145 size into 345x172 when right and bottom are 4, and move (72,92) to (76,115).
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(getInsets().left, getInsets().top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}
	
	/**
	 * Makes visible or invisible the dialog.
	 * @param	visible	It is true to make visible the dialog, false in other case.
	 */
	public void setVisible(boolean visible)
	{
		if (visible) {
			// Centers on the parent. Example: parent at (100,100) sized 800x600, dialog 345x172
			// gives (327,314); a dialog larger than its parent lands up and left of it.
			Rectangle parentBounds = getParent().getBounds();
			Rectangle bounds = getBounds();

			setLocation(parentBounds.x + (parentBounds.width - bounds.width)/2,
						parentBounds.y + (parentBounds.height - bounds.height)/2);
		}
		super.setVisible(visible);
	}

	/**
	 * Returns a string representing if the user selected one option or the user canceled the operation.
	 * @return "0" if the user canceled, "1" if the user selected the first option
	 *         and "2" in any other case.
	 */
	public String toString()
	{
		String result;

		// Every value other than 0 and 1, including the initial -1, yields "2".
		if (optionSelected != 0) {
			if (optionSelected == 1)
				result = "1";
			else
				result = "2";
		}
		else
			result = "0";
			
		return result;
	}

	/**
	 * Saves the first option if it is selected. In other case the second option is selected.
	 * Then the dialog is closed.
	 */
	void yesButton_ActionPerformed(ActionEvent event)
	{
		// Get the values selected
		if (radioButton1.getState())
			optionSelected = 1;
		else
			optionSelected = 2;

		// The choice is stored before hiding, so a modal caller sees it as soon as
		// setVisible(true) returns.
		yesButton_ActionPerformed_Interaction1(event);
	}

	/**
	 * Closes the dialog.
	 */
	void yesButton_ActionPerformed_Interaction1(ActionEvent event)
	{
		// Exceptions while hiding are ignored; optionSelected is already set.
		try
		{
			// Close the dialog
			setVisible(false);
		}
		catch (Exception excep)
		{
		}
	}

	/**
	 * Marks as no selected option to cancel the selection and close the dialog.
	 */
	void noButton_ActionPerformed(ActionEvent event)
	{
		// Cancel must be recorded before closing so a modal caller reads 0.
		optionSelected = 0;
		noButton_ActionPerformed_Interaction1(event);
	}

	/**
	 * Closes the dialog.
	 */
	void noButton_ActionPerformed_Interaction1(ActionEvent event)
	{
		try
		{
			// Close the dialog
			setVisible(false);
		}
		catch (Exception excep)
		{
		}
	}

	/**
	 * Closes the dialog.
	 */
	void DialogSelectOneOptionBetweenTwo_WindowClosing(WindowEvent event)
	{
		// Closing through the window's 'x' counts the same as Cancel.
		optionSelected = 0;
		DialogSelectOneOptionBetweenTwo_WindowClosing_Interaction1(event);
	}

	/**
	 * Closes the dialog.
	 */
	void DialogSelectOneOptionBetweenTwo_WindowClosing_Interaction1(WindowEvent event)
	{
		try
		{
			setVisible(false);
		}
		catch (Exception excep)
		{
		}
	}

	/**
	 * Inner class that closes when the user pulses on the button with a 'x'.
	 */
	static class SymWindow extends WindowAdapter
	{
		private final DialogSelectOneOptionBetweenTwo dialog;
		
		/**
		 * Constructor of the inner class.
		 * @param dialog Parent dialog.
		 */
		SymWindow(DialogSelectOneOptionBetweenTwo dialog)
		{
			this.dialog=dialog;
		}

		/**
		 * Actions to realize when the user pulses on the button with a 'x'.
		 */
		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			// Only closing events from this dialog are handled.
			if (object == this.dialog)
				this.dialog.DialogSelectOneOptionBetweenTwo_WindowClosing(event);
		}
	}

	/**
	 * Inner class that makes certain actions when there is an event associated
	 * to the buttons of the dialog.
	 */
	class SymAction implements ActionListener
	{
		/**
		 * Makes the actions correspondig to the event associated to the buttons.
		 */
		public void actionPerformed(ActionEvent event)
		{
			// Events from any other source are ignored.
			Object object = event.getSource();

			// Select the code according to the source of the event
			if (object == yesButton)
				yesButton_ActionPerformed(event);
			else if (object == noButton)
				noButton_ActionPerformed(event);
		}
	}
}
