/*
 * A modal dialog that edits the condition text and class text of one rule, and writes them back to
 * the Rule only when Accept passes validation. The AND and OR buttons add an operator to the end
 * of the condition field. The Attribute Condition button opens an attribute picker over the shared
 * Matrix, then a categorical or numerical sub-dialog whose result is appended to the condition.
 * Validation first checks for empty fields and for operators at the start or end of the condition.
 * It then checks that terms and operators alternate, and finally parses each term against the
 * Matrix attributes.
 */
import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

/**
 * Edits the condition and class of the rule at index nRule. A rule whose condition and class are
 * both empty on opening counts as new, and it is removed again if the dialog is cancelled or
 * closed.
 */
public class DialogEditRule extends JDialog {
	/**
	 * Taken from rules at construction; Accept changes this object in place and does not replace
	 * it in rules.
	 */
	private Rule rule;
	private Rules rules;
	private int nRule;
	private Matrix matrix;
	/**
	 * Decides whether Cancel or closing the window removes index nRule from rules.
	 */
	private boolean newRule = false;
	private String title;

	/**
	 * Guards addNotify so the insets adjustment is applied once even if the peer is created again.
	 */
	boolean fComponentsAdjusted = false;
	JLabel conditionLabel = new JLabel();
	Button acceptButton = new Button();
	Button cancelButton = new Button();
	TextField condition = new TextField();
	TextField class_ = new TextField();
	JLabel classLabel = new JLabel();
	/**
	 * Three of these bars hold the operator buttons as children; the rest are only placed behind
	 * groups of controls.
	 */
	JProgressBar JToolBar1 = new JProgressBar();
	JProgressBar JToolBar2 = new JProgressBar();
	JProgressBar JToolBar3 = new JProgressBar();
	JProgressBar JToolBar4 = new JProgressBar();
	Button addAttributeButton = new Button();
	Button addAndButton = new Button();
	Button addOrButton = new Button();
	Label label1 = new Label();
	JProgressBar JProgressBar1 = new JProgressBar();
	JProgressBar JProgressBar2 = new JProgressBar();

	/**
	 * nRule must be a valid index for rules.getRule. All bounds below are absolute because the
	 * layout is null, and addNotify later shifts them by the insets.
	 */
	public DialogEditRule(JDialog frame, String title, Rules rules, int nRule, Matrix matrix) {
		super(frame, false);

		this.setVisible(false);
		rule = rules.getRule(nRule);
		this.rules = rules;
		this.nRule = nRule;
		this.matrix = matrix;
		this.title = title;

		if (rule.getCondition().length() == 0 && rule.getClassRule().length() == 0)
			newRule = true;

		setTitle(title);
		// Being modal, setVisible(true) blocks the caller until the dialog is hidden or disposed.
		setModal(true);
		getContentPane().setLayout(null);
		setSize(552, 381);
		conditionLabel.setHorizontalAlignment(SwingConstants.CENTER);
		conditionLabel.setText("Condition: ");
		conditionLabel.setFont(new Font("Dialog", Font.BOLD, 12));
		getContentPane().add(conditionLabel);
		conditionLabel.setBounds(-55, 7, 248, 59);
		acceptButton.setLabel("Accept");
		getContentPane().add(acceptButton);
		acceptButton.setFont(new Font("Dialog", Font.BOLD, 12));
		acceptButton.setBounds(132, 300, 119, 30);
		cancelButton.setLabel("Cancel");
		getContentPane().add(cancelButton);
		cancelButton.setFont(new Font("Dialog", Font.BOLD, 12));
		cancelButton.setBounds(312, 300, 119, 30);
		getContentPane().add(condition);
		condition.setFont(new Font("Dialog", Font.PLAIN, 13));
		condition.setBounds(36, 48, 345, 25);
		getContentPane().add(class_);
		class_.setFont(new Font("Dialog", Font.PLAIN, 13));
		class_.setBounds(392, 48, 127, 26);
		classLabel.setHorizontalAlignment(SwingConstants.CENTER);
		classLabel.setText("Class:");
		classLabel.setFont(new Font("Dialog", Font.BOLD, 12));
		getContentPane().add(classLabel);
		classLabel.setBounds(289, 7, 248, 59);
		JToolBar1.setAlignmentY(0.5F);
		getContentPane().add(JToolBar1);
		JToolBar1.setBounds(96, 168, 120, 36);
		addAttributeButton.setLabel("Attribute Condition");
		addAttributeButton.setFont(new Font("Dialog", Font.BOLD, 12));
		JToolBar1.add(addAttributeButton);
		addAttributeButton.setBounds(2, 2, 119, 32);
		getContentPane().add(JToolBar2);
		JToolBar2.setBounds(96, 216, 60, 36);
		addAndButton.setLabel("AND");
		JToolBar2.add(addAndButton);
		addAndButton.setFont(new Font("Dialog", Font.BOLD, 12));
		addAndButton.setBounds(2, 2, 56, 32);
		JToolBar3.setAlignmentY(0.5F);
		getContentPane().add(JToolBar3);
		JToolBar3.setBounds(156, 216, 60, 36);
		addOrButton.setLabel("OR");
		JToolBar3.add(addOrButton);
		addOrButton.setFont(new Font("Dialog", Font.BOLD, 12));
		addOrButton.setBounds(2, 2, 56, 32);
		getContentPane().add(JToolBar4);
		JToolBar4.setBounds(72, 156, 168, 108);
		label1.setText("Add into condition:");
		label1.setBackground(JProgressBar1.getBackground());
		getContentPane().add(label1);
		label1.setFont(new Font("Dialog", Font.BOLD, 12));
		label1.setBounds(36, 127, 120, 29);
		getContentPane().add(JProgressBar1);
		JProgressBar1.setBounds(24, 120, 252, 164);
		getContentPane().add(JProgressBar2);
		JProgressBar2.setBounds(24, 24, 509, 60);

		// Fields start with the rule's current values, which are empty strings for a new rule.
		condition.setText(rule.getCondition());
		class_.setText(rule.getClassRule());

		addWindowListener(new SymWindow(this));

		// One listener serves all five buttons and tells them apart by event source.
		SymAction lSymAction = new SymAction();
		cancelButton.addActionListener(lSymAction);
		acceptButton.addActionListener(lSymAction);
		addOrButton.addActionListener(lSymAction);
		addAndButton.addActionListener(lSymAction);
		addAttributeButton.addActionListener(lSymAction);

	}

	/**
	 * condParam is the trimmed condition text. A non-empty sub-dialog result is concatenated
	 * directly after it with nothing in between, and an empty result leaves the field unchanged.
	 */
	private void addAttribute(String condParam) {
		DialogSelectAttributesOrObjects dialogAttributes =
			new DialogSelectAttributesOrObjects(
				matrix,
				this,
				true,
				true,
				false,
				false,
				false,
				title,
				"Select one attribute.",
				"");

		dialogAttributes.setVisible(true);
		// The choice is read from the shared matrix after the picker returns; -1 means nothing was
		// chosen.
		int attributeIndex = matrix.getFirstAttributeSelected();
		if(attributeIndex==-1)return;

		// Deselecting clears the choice so it does not remain selected in the shared matrix for
		// later picks.
		matrix.deselectAttribute(attributeIndex);

		if(matrix.isCategorical(attributeIndex)){
			DialogCategoricalRule dialogRule =
				new DialogCategoricalRule(this,matrix,attributeIndex,title);
			dialogRule.setVisible(true);
			if(dialogRule.getResult().length()!=0)
				condition.setText(condParam+dialogRule.getResult());
			return;
			}else{
			DialogNumericalRule dialogRule =
				new DialogNumericalRule(this,matrix,attributeIndex,title);
			dialogRule.setVisible(true);
			if(dialogRule.getResult().length()!=0)
				condition.setText(condParam+dialogRule.getResult());
			return;
			}


	}

	public void addNotify() {
		// The size is read before super.addNotify, since insets are only known once the peer
		// exists.
		Dimension d = getSize();

		super.addNotify();

		if (fComponentsAdjusted) {
			return;
		}
		// Grow the dialog by its insets and shift the components so the layout stays as designed
		Insets ins = getInsets();
		// For example, insets of 4, 4, 23 and 4 turn the 552x381 size into 560x408 and move every
		// component by (4, 23).
		setSize(
			ins.left + ins.right + d.width,
			ins.top + ins.bottom + d.height);
		Component[] components = getContentPane().getComponents();
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(ins.left, ins.top);
			components[i].setLocation(p);
		}

		fComponentsAdjusted = true;


	}

	/**
	 * Returns how many times the character occurs; an empty string gives 0.
	 */
	private int countChar(char caractere, String string) {
		int contador = 0;

		for (int i = 0; i < string.length(); i++) {
			if (string.charAt(i) == caractere)
				contador++;
		}

		return contador;
	}
	/**
	 * Unlike Cancel, this only hides the dialog without disposing it.
	 */
	void DialogEditRule_windowClosing(WindowEvent e) {
		// A new rule is removed by index, so nRule must still point at it.
		if(newRule)
			rules.removeRule(nRule);
		DialogEditRule_windowClosing_Interaction1(e);
	}


	void DialogEditRule_windowClosing_Interaction1(WindowEvent e) {
		try {
			this.setVisible(false);
		} catch (Exception excep) {
		}

	}

	/**
	 * Shared exit path for Cancel and Accept: hides, then releases the dialog.
	 */
	void exitButton_ActionPerformed_Interaction1(ActionEvent e) {
		try {
			this.setVisible(false);
			this.dispose();
		} catch (Exception excep) {
		}
	}

	/**
	 * Centers on the parent. For a parent at (100,100) sized 800x600 and a dialog of 560x408, the
	 * dialog goes to (220,196); a dialog larger than its parent gets a negative offset.
	 */
	public void setVisible(boolean b) {
		if (b) {
			Rectangle parentBounds = this.getParent().getBounds();
			Dimension size = getSize();

			setLocation(parentBounds.x + (parentBounds.width - size.width) / 2,
				parentBounds.y + (parentBounds.height - size.height) / 2);
		}

		super.setVisible(b);

	}

	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			// Both fields are trimmed on every button press.
			String cond1 = condition.getText().trim();
			String condCategorias = class_.getText().trim();
			if(object==cancelButton){
				if(newRule)
					rules.removeRule(nRule);
				exitButton_ActionPerformed_Interaction1(event);
				return;
				}else{
				// For buttons other than Cancel, the trimmed text is written back before the
				// action is handled.
				condition.setText(cond1);
				class_.setText(condCategorias);
				}

			if (object == acceptButton) {
				// On failure a warning has already been shown, and the dialog stays open with the
				// rule unchanged.
				if(!verification(condCategorias,cond1))return;
				rule.setCondition(cond1);
				rule.setClassRule(condCategorias);
				exitButton_ActionPerformed_Interaction1(event);
				return;
			}

			if (object==addOrButton){
				// For example, "age[1,5]" becomes "age[1,5] OR".
				condition.setText(cond1+" OR");
				}

			if(object==addAndButton)
				condition.setText(cond1+" AND");


			if(object==addAttributeButton){
				addAttribute(cond1);
				}


		}
	}

	/**
	 * Forwards only closing events whose source is the adapted dialog.
	 */
	static class SymWindow extends WindowAdapter {
		private final DialogEditRule adaptee;

		SymWindow(DialogEditRule adaptee) {
			this.adaptee = adaptee;
		}

		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			if (object == adaptee) {
				adaptee.DialogEditRule_windowClosing(event);
			}

		}
	}

	/**
	 * Returns the first error message, or an empty string. Tokens are split on whitespace, and
	 * tokens 1, 3, 5 and so on are terms. A term with a comma must be "name[low,high]" on a
	 * numerical attribute with low <= high. Any other term must be "name{value}" on a categorical
	 * attribute.
	 */
	private String testConditionalOperations(String cond){
		StringTokenizer stok =  new StringTokenizer(cond);
		String token="";
		String old_token="";
		int cont=0;
		int num = stok.countTokens();
		for(int i=0;i<num;i++){
			token = stok.nextToken();
			cont++;
			// Odd tokens are attribute conditions: "attr[min,max]" or "attr{value}"
			if(cont%2==1){
				// An operator word standing where a term belongs means two operators in a row.
				if(token.equals("and") || token.equals("AND") ||token.equals("OR") ||token.equals("or")){
					return " Attribute condition expected: \""+old_token+" "+token+"\"";
					}

				int cont_open_paren = countChar('[',token);
				int cont_closed_paren = countChar(']',token);
				int cont_open_key = countChar('{',token);
				int cont_closed_key = countChar('}',token);
				int cont_coma = countChar(',',token);

				// A square bracket demands exactly one comma, so "a[1]" and "a[1,2,3]" both fail
				// here.
				if((cont_open_paren!=0 || cont_closed_paren!=0) && cont_coma!=1)
					return "  ',' expected: \""+old_token+" "+token+"\"";
				
				// "a[1,2]{x}" has four bracket characters and fails here.
				if((cont_open_paren + cont_closed_paren + cont_open_key + cont_closed_key ) > 2 )
					return "  Syntax error: \""+old_token+" "+token+"\"";

				// A term with no comma and no brackets falls to the else branch and fails with
				// "'{' expected".
				if(cont_coma == 1){
					if(cont_open_paren == 0)
						return "  '[' expected: \""+old_token+" "+token+"\"";
					if(cont_closed_paren == 0)
						return "  ']' expected: \""+old_token+" "+token+"\"";
					String string, string1=token;
					token = token.replace('[',' ');
					token = token.replace(']',' ');
					token = token.replace(',',' ');
					// "age[10,20]" becomes "age 10 20 ", which has three tokens; "age[10,]" has
					// only two and is refused.
					if(new StringTokenizer(token).countTokens() != 3)
						return "  Syntax error: \""+string1+"\"";
					StringTokenizer stok1 =  new StringTokenizer(token);
					string = stok1.nextToken();
					if(!(matrix.existAttributeWithName(string)))
						return  "  Cannot find attribute \""+string+"\" in actual data.";
					if (matrix.getAttribute(string).isCategorical())
						return "  Attribute \""+string+"\" is categorical.";
					token = stok1.nextToken();
					String string2 = stok1.nextToken();

					try {
						// Equal bounds are accepted, and any non-numeric bound lands in the catch.
						if(Double.parseDouble(token)>Double.parseDouble(string2))
							return"The first value must be smaller than the second value: "+string1;
						}catch (NumberFormatException exc) {
						return " Interval must has numerical values: "+string1;
					}

					}else{
					if(cont_open_key==0)
						return "  '{' expected: \""+old_token+" "+token+"\"";
					if(cont_closed_key==0)
						return "  '}' expected: \""+old_token+" "+token+"\"";
					String string = token;
					token = token.replace('{',' ');
					token = token.replace('}',' ');
					// "color{red}" becomes "color red ", which has two tokens; the first one is
					// the attribute name.
					if(new StringTokenizer(token).countTokens() !=2)
						return "  Syntax error: \""+string+"\"";
					String token1 = new StringTokenizer(token).nextToken();
					if(!(matrix.existAttributeWithName(token1)))
						return "  Cannot find attribute: "+token1+" in actual data.";
					if (!(matrix.getAttribute(token1).isCategorical()))
						return "  Attribute \""+token1+"\" is numerical.";
					}
				}
			// This keeps whatever token holds at this point, which the checks above may have
			// rewritten; it serves only as context in later error messages.
			old_token=token;
			}
		return "";
	}

	/**
	 * Checks only tokens 2, 4, 6 and so on, which must be and, AND, or or OR exactly, so a mixed
	 * case such as "And" is refused. For example, "a{x} b{y}" fails at its second token.
	 */
	private String testLogicalOperations(String cond){
		String token="";
		int cont=0;
		int num;
		StringTokenizer stok =  new StringTokenizer(cond);
		num = stok.countTokens();
		for(int i=0;i<num;i++){
			token = stok.nextToken();
			cont++;
			if((cont%2==0) && (!(token.equals("and") || token.equals("AND") ||token.equals("OR") ||token.equals("or") )))
				return " \"OR\" or \"AND\" expected";
			}
		return "";
	}

	/**
	 * Each check overwrites the previous message, so only the last one that applies is shown. For
	 * example, with both fields empty the condition message is reported. Returns true only when no
	 * error remains.
	 */
	private boolean verification(String categories,String cond){
		String error = "";

		if(categories.length()==0)
			error="      You must set a class ";

		if(cond.length()==0)
			error="   You must set some condition ";

		// A plain suffix test, so any condition whose text ends in these letters is refused.
		if(cond.endsWith("OR") || cond.endsWith("AND"))
			error=" Condition must end with an attribute condition";

		if(cond.endsWith("or") || cond.endsWith("and"))
			error=" Condition must end with an attribute condition";

		// Only an operator word in first place is refused, not a name that begins with one.
		String start = cond + " ";
		if(start.startsWith("or ") || start.startsWith("and "))
			error=" Condition must start with an attribute condition";

		if(start.startsWith("OR ") || start.startsWith("AND "))
			error=" Condition must start with an attribute condition";

		// The token-level checks run only after every earlier check has passed.
		if(error.length()==0)
			error = testLogicalOperations(cond);

		if(error.length()==0)
			error=testConditionalOperations(cond);

		if(error.length()!=0){
			JOptionPane.showMessageDialog(this,error,title,JOptionPane.WARNING_MESSAGE);
			}
		return(error.length()==0);
	}

}
