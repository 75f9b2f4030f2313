/*
 * Restricts the field to whole-number text: its document drops any insertion that holds a
 * character other than a digit or a minus landing at offset 0, and getValue parses the text back.
 */
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Text field that takes whole numbers only.
 */
public class WholeNumberField extends JTextField {

  public WholeNumberField(int value, int columns) {
    super(columns);
    setText("" + value);
  }

  protected Document createDefaultModel() {
    return new PlainDocument() {
      public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        if (str == null) return;
        for (int i = 0; i < str.length(); i++) {
          // Digits anywhere, and a minus sign only as the first character.
          if (!Character.isDigit(str.charAt(i)) && !(str.charAt(i) == '-' && offs + i == 0)) return;
        }
        super.insertString(offs, str, a);
      }
    };
  }

  public int getValue() {
    try {
      return Integer.parseInt(getText());
    }catch (NumberFormatException e) {
      // Empty text, a lone "-" or a number beyond int range fails to parse and reads as 0.
      return 0;
    }
  }
}
