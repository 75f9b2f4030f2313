/*
 * A modal-capable dialog that asks the user for one non-empty line of text. Accept stores the
 * trimmed text, but hides the dialog only when that text is non-empty; otherwise it shows a
 * notice. Cancel or closing the window sets cancel, and toString then returns null instead of the
 * text.
 */
import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class DialogGetText extends JDialog {
	private boolean fComponentsAdjusted = false;
	private JDialog frame = null;
	private Button yesButton = new Button();
	private Button noButton = new Button();
	private Label label1 = new Label();
	private TextField textField1 = new TextField();
	/**
	 * Stays null until Accept is pressed, and holds the trimmed text even when Accept is refused
	 * for being empty.
	 */
	String text;
	/**
	 * Once set, this makes toString return null whatever text holds.
	 */
	boolean cancel = false;

	public DialogGetText(JDialog frame, boolean modal, String title, String labelText) {
		super(frame, modal);
		this.frame = frame;

		getContentPane().setLayout(null);
		setSize(320, 146);
		setVisible(false);
		yesButton.setLabel("Accept");
		getContentPane().add(yesButton);
		yesButton.setFont(new Font("Dialog", Font.BOLD, 12));
		yesButton.setBounds(72, 92, 79, 22);
		noButton.setLabel("Cancel");
		getContentPane().add(noButton);
		noButton.setFont(new Font("Dialog", Font.BOLD, 12));
		noButton.setBounds(185, 92, 79, 22);
		label1.setText(labelText);
		label1.setAlignment(Label.CENTER);
		this.getContentPane().add(label1);
		// The x position is 60 minus four per character, so "Name:" gives 40; text longer than 15
		// characters gives a negative x, and the width stays fixed at 60.
		label1.setBounds(60 - (labelText.length() * 4), 33, 60, 27);
		getContentPane().add(textField1);
		textField1.setBounds(96, 35, 156, 25);

		this.setTitle(title);
		addWindowListener(new SymWindow(this));
		SymAction lSymAction = new SymAction();
		noButton.addActionListener(lSymAction);
		yesButton.addActionListener(lSymAction);
	}

	/**
	 * Grows the dialog by its insets once and shifts the top-level components by the left and top
	 * insets.
	 */
	public void addNotify() {
		Dimension d = getSize();
		super.addNotify();
		if (fComponentsAdjusted) {
			return;
		}

		setSize(
			getInsets().left + getInsets().right + d.width,
			getInsets().top + getInsets().bottom + d.height);
		Component[] components = getComponents();
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(getInsets().left, getInsets().top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}

	/**
	 * Centers on the parent from the current bounds before showing.
	 */
	public void setVisible(boolean b) {
		if (b) {
			Rectangle bounds = getParent().getBounds();
			Rectangle rect = getBounds();

			setLocation(
				bounds.x + (bounds.width - rect.width) / 2,
				bounds.y + (bounds.height - rect.height) / 2);
		}
		super.setVisible(b);
	}

	void yesButton_ActionPerformed(ActionEvent event) {
		text = textField1.getText().trim();
		if (text.length() != 0)
			setVisible(false);
		else
			JOptionPane.showMessageDialog(this,"You must write some name.","",JOptionPane.INFORMATION_MESSAGE);

	}

	/**
	 * Returns null after Cancel or window close, otherwise the last trimmed text, which is null if
	 * Accept was never pressed.
	 */
	public String toString() {
		if (cancel)
			return null;

		return text;
	}

	void noButton_ActionPerformed(ActionEvent event) {
		cancel = true;
		setVisible(false);
	}

	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == yesButton)
				yesButton_ActionPerformed(event);
			else if (object == noButton)
				noButton_ActionPerformed(event);
		}
	}

	void DialogGetText_WindowClosing(WindowEvent event) {
		DialogGetText_WindowClosing_Interaction1(event);
	}

	/**
	 * Closing the window acts as Cancel.
	 */
	void DialogGetText_WindowClosing_Interaction1(WindowEvent e) {
		// The flag is set before dispose, so the cancelled result holds even if dispose throws.
		cancel = true;
		try {
			this.dispose();
		} catch (Exception excep) {
		}
	}

	static class SymWindow extends WindowAdapter {
		private final DialogGetText adaptee;

		SymWindow(DialogGetText adaptee) {
			this.adaptee = adaptee;
		}

		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();

			if (object == adaptee)
				adaptee.DialogGetText_WindowClosing(event);
		}
	}
	
}
