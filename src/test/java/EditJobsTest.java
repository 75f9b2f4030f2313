/*
 * Opens a table of three objects in TableDialogEdit before each test: h and w are numerical,
 * colour is categorical and c's w is missing. Each test drives the window's menus and dialogs
 * through Gui and checks the Matrix and the table as the user sees it. header and row read the
 * JTable and end every column with ";", so an expected string lists each column in order. typeInto
 * puts a value into a cell through JTable.setValueAt. After each test the window, if still
 * showing, is closed and its owner frame disposed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.util.Arrays;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The Edit window's jobs, through TableDialogEdit's own listeners. Needs a display (Xvfb). */
public class EditJobsTest {
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  private Matrix matrix = new Matrix();
  private JFrame frame = new JFrame();
  private TableDialogEdit edit;

  private File write(String name, String... lines) throws Exception {
    return Data.write(folder.getRoot(), name, lines);
  }

  @Before
  public void openTheEditWindow() throws Exception {
    // Data.open passes '?' as the missing-value mark, so c's w is read as missing.
    Data.open(write("d.dat", "Id h w colour", "a 1 10 red", "b 2 20 blue", "c 3 ? red"), matrix);
    edit = new TableDialogEdit(matrix, frame, new JFileChooser());
    Gui.start(() -> edit.setVisible(true));
  }

  @After
  public void closeIt() {
    if (edit.isShowing()) Gui.close(edit);
    frame.dispose();
  }

  private void menu(String... path) {
    Gui.menu(edit.getJMenuBar(), path);
  }

  private JTable table() {
    return (JTable) Gui.find(x -> x instanceof JTable);
  }

  private void typeInto(int row, int column, String value) {
    JTable table = table();
    Gui.start(() -> table.setValueAt(value, row, column));
  }

  private String header() {
    JTable table = table();
    String s = "";
    for (int c = 0; c < table.getColumnCount(); c++) s += table.getColumnName(c) + ";";
    return s;
  }

  /**
   * A row past the last object reads as empty strings, because the table keeps one extra row for
   * typing a new object.
   */
  private String row(int r) {
    JTable table = table();
    String s = "";
    for (int c = 0; c < table.getColumnCount(); c++) s += table.getValueAt(r, c) + ";";
    return s;
  }

  @Test
  public void addObjectAtFirstAndAtSpecificPosition() {
    menu("Add", "new object", "at first position");
    Gui.click("Accept");
    // An empty name is refused with a message, and closing the dialog afterwards adds no object.
    assertEquals("You must write some name.", Gui.message());
    Gui.click("OK");
    Gui.close(Gui.window(DialogGetText.class));
    assertEquals(3, matrix.getHeight());
    menu("Add", "new object", "at first position");
    Gui.type("z");
    Gui.click("Accept");
    menu("Add", "new object", "at specific position");
    Gui.select("c");
    Gui.click(" Select");
    Gui.type("y");
    Gui.click("Accept");
    // z goes first and shifts the rows down; y is placed before the chosen c, so it lands at 3 and
    // c at 4, and new objects get ? everywhere.
    assertEquals("z;?;?;?;", row(0));
    assertEquals("y;?;?;?;", row(3));
    assertEquals("c;3;?;red;", row(4));
  }

  @Test
  public void addObjectAtSpecificPositionAddsOnlyOne() {
    menu("Delete", "attributes", "all categorical attributes");
    Gui.click("YES");
    matrix.selectObject(2);
    menu("Add", "new object", "at specific position");
    Gui.select("b");
    Gui.click(" Select");
    Gui.type("y");
    Gui.click("Accept");
    // An object already selected in the matrix must not add a second y: no name dialog stays open
    // and the height goes from 3 to 4.
    assertFalse(Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof DialogGetText && w.isShowing()));
    assertEquals(4, matrix.getHeight());
  }

  @Test
  public void addAttributeAtFirstLastAndSpecificPosition() {
    menu("Add", "new attribute", "at first position");
    Gui.type("f");
    Gui.click("Accept");
    menu("Add", "new attribute", "at last position");
    Gui.type("l");
    Gui.click("Accept");
    menu("Add", "new attribute", "at specific position");
    Gui.select("colour");
    Gui.click(" Select");
    Gui.type("s");
    Gui.click("Accept");
    // at specific position inserts s before the chosen colour, giving Id, f, h, w, s, colour, l.
    assertEquals("Id;f;h;w;s;colour;l;", header());
    assertEquals("b;?;2;20;?;blue;?;", row(1));
  }

  @Test
  public void addAttributesFromAnotherFile() throws Exception {
    menu("Add", "new attribute", "Add attributes from another file");
    // same.dat names the same three objects, so e joins as a new column with each value on its
    // object's row.
    Gui.choose(write("same.dat", "Id e", "a 5", "b 6", "c 7"));
    Gui.select("e");
    Gui.click(" Select");
    assertEquals("Id;h;w;colour;e;", header());
    assertEquals("c;3;?;red;7;", row(2));
    menu("Add", "new attribute", "Add attributes from another file");
    Gui.choose(write("more.dat", "Id m", "a 1", "b 2", "c 3", "d 4"));
    Gui.select("m");
    Gui.click(" Select");
    assertEquals("Id;h;w;colour;e;m;", header());
    // more.dat adds an object d unknown here, yet m is still added as attribute 4 and left
    // unselected.
    assertFalse(matrix.isAttributeSelected(4));
    menu("Add", "new attribute", "Add attributes from another file");
    Gui.choose(write("bad.dat", "Id e", "a 5", "b 6 7", "c 8"));
    assertEquals("    Incorrect format file at line: 3.", Gui.message());
    Gui.click("OK");
    menu("Add", "new attribute", "Add attributes from another file");
    Gui.choose(write("other.dat", "Id e", "x 5"));
    assertEquals("      Opened file is incompatible.", Gui.message());
    Gui.click("OK");
    // Neither refused file adds a column, so the width stays 5: h, w, colour, e and m.
    assertEquals(5, matrix.getWidth());
  }

  @Test
  public void deleteSpecificObjects() {
    menu("Delete", "specific objects");
    Gui.select("a", "c");
    Gui.click(" Delete");
    Gui.click("YES");
    Gui.click(" Exit");
    assertEquals(1, matrix.getHeight());
    // Deleting a and c leaves b alone, now row 0.
    assertEquals("b;2;20;blue;", row(0));
  }

  @Test
  public void deleteSpecificAttributesKeepsATypedValueUnderItsColumn() {
    typeInto(3, 3, "green");
    menu("Delete", "attributes", "specific attributes");
    Gui.select("h");
    Gui.click(" Delete");
    Gui.click("YES");
    Gui.click(" Exit");
    assertEquals("Id;w;colour;", header());
    // Row 3 is the typing row; its typed value stays under colour after h is deleted and the
    // columns shift left.
    assertEquals(";;green;", row(3));
  }

  @Test
  public void deleteAllCategoricalThenAllNumericalAttributes() {
    menu("Delete", "attributes", "all categorical attributes");
    Gui.click("YES");
    assertEquals("Id;h;w;", header());
    menu("Delete", "attributes", "all numerical attributes");
    Gui.click("YES");
    assertEquals("Id;", header());
    for (String name : new String [] {"f", "l"}) {
      menu("Add", "new attribute", "at last position");
      Gui.type(name);
      Gui.click("Accept");
    }
    menu("Modify", "Reorder attribute");
    // Reorder takes the attribute to move first and then the one it goes before, so l moves ahead
    // of f.
    Gui.select("l");
    Gui.click(" Select");
    Gui.select("f");
    Gui.click(" Select");
    assertEquals("Id;l;f;", header());
  }

  @Test
  public void viewTypesAndPositions() {
    menu("View", "Show if attributes are categorical (C) or numerical (N)");
    assertEquals("Id;h  (N);w  (N);colour  (C);", header());
    menu("View", "Show positions of all attributes");
    // The second view adds 1-based positions and keeps the type tags the first view turned on.
    assertEquals("Id;1:  h  (N);2:  w  (N);3:  colour  (C);", header());
  }

  @Test
  public void renameAndReorderAttributes() {
    menu("Modify", "Rename attribute");
    Gui.select("w");
    Gui.click(" Select");
    Gui.type("weight");
    Gui.click("Accept");
    menu("Modify", "Reorder attribute");
    Gui.select("colour");
    Gui.click(" Select");
    Gui.select("h");
    Gui.click(" Select");
    assertEquals("Id;colour;h;weight;", header());
    assertEquals("b;blue;2;20;", row(1));
  }

  /** Attributes already selected are left out of the list; each entry still picks its own. */
  @Test
  public void attributeListsPickTheAttributeShown() {
    matrix.selectAttribute(0);
    matrix.selectAttribute(1);
    // With attributes 0 and 1 selected the list leaves h and w out, so pressing Select on its
    // first entry must pick colour, attribute 2, not the attribute at index 0.
    Gui.start(() -> new DialogSelectAttributesOrObjects(matrix, edit, true, true, false, false, false, "", "", "").setVisible(true));
    Gui.click(" Select");
    assertTrue(matrix.isAttributeSelected(2));
    matrix.deselectAttribute(0);
    matrix.deselectAttribute(1);
    menu("Modify", "Rename attribute");
    // Id is offered as well, and renaming it changes the first header.
    Gui.select("Id");
    Gui.click(" Select");
    Gui.type("Name");
    Gui.click("Accept");
    assertEquals("Name;h;w;colour;", header());
  }

  @Test
  public void operationsSumDifferenceMaximumMinimum() {
    String [] operations = {"Sum", "Difference", "Maximum", "Minimum"};
    // Each operation takes w, then h, then colour as the column the result goes before.
    for (String operation : operations) {
      menu("Modify", "Operation", operation);
      Gui.select("w");
      Gui.click(" Select");
      Gui.select("h");
      Gui.click(" Select");
      Gui.select("colour");
      Gui.click(" Select");
      Gui.type(operation);
      Gui.click("Accept");
    }
    assertEquals("Id;h;w;Sum;Difference;Maximum;Minimum;colour;", header());
    // For b, 20 and 2 give sum 22, difference 18, maximum 20 and minimum 2; c's missing w makes
    // every result ?.
    assertEquals("b;2;20;22;18;20;2;blue;", row(1));
    assertEquals("c;3;?;?;?;?;?;red;", row(2));
  }

  @Test
  public void editingCellsChangesTheColumnType() {
    // Table column 1 is attribute 0, h; a number sets it, ? reads as NaN, and a word turns h
    // categorical while keeping -1.5 as text.
    typeInto(0, 1, "-1.5");
    assertEquals(-1.5, matrix.getFloatValue(0, 0), 0);
    typeInto(1, 2, "?");
    assertTrue(Double.isNaN(matrix.getFloatValue(1, 1)));
    typeInto(1, 1, "tall");
    assertTrue(matrix.isCategorical(0));
    assertEquals("tall", matrix.getValue(1, 0));
    assertEquals("-1.5", matrix.getValue(0, 0));
    // colour filled with 4, 5 and ? turns numerical, with ? counting as missing.
    typeInto(0, 3, "4");
    typeInto(1, 3, "5");
    typeInto(2, 3, "?");
    assertFalse(matrix.isCategorical(2));
  }

  @Test
  public void aWordColumnOfDecimalCommasTurnsNumerical() throws Exception {
    // v opens categorical because of x; once x becomes 4 it turns numerical and 3,5 reads as 3.5.
    Data.open(write("comma.dat", "Id v", "a 3,5", "b x"), matrix);
    typeInto(1, 1, "4");
    assertFalse(matrix.isCategorical(0));
    assertEquals(3.5, matrix.getFloatValue(0, 0), 0);
  }

  @Test
  public void typingANewObjectIntoTheLastRow() {
    // The height stays 3 until the last cell, colour, is typed; then a new empty typing row
    // follows.
    typeInto(3, 0, "d");
    typeInto(3, 1, "4");
    typeInto(3, 2, "?");
    assertEquals(3, matrix.getHeight());
    typeInto(3, 3, "blue");
    assertEquals(4, matrix.getHeight());
    assertEquals("d;4;?;blue;", row(3));
    assertTrue(Double.isNaN(matrix.getFloatValue(3, 1)));
    assertEquals(";;;;", row(4));
    typeInto(4, 0, "e");
    // - and . are not numbers, so h and w turn categorical.
    typeInto(4, 1, "-");
    typeInto(4, 2, ".");
    typeInto(4, 3, "red");
    assertEquals(5, matrix.getHeight());
    assertTrue(matrix.isCategorical(0) && matrix.isCategorical(1));
  }

  @Test
  public void closingAfterAChangeClearsClassesAndGroupsAndSaveAsWritesTheTable() throws Exception {
    matrix.createClassesByAttribute(2);
    matrix.putThePositionOfEachClassInTheirObjects();
    matrix.addGroup("g");
    matrix.addAttributeToGroup(0, 0);
    // Changing w's cell to heavy counts as a change, so closing the window clears the classes and
    // groups set up above.
    typeInto(0, 2, "heavy");
    Gui.close(edit);
    assertFalse(matrix.existClasses());
    assertFalse(matrix.existGroups());
    assertEquals("", matrix.getGroupOfAttribute(0));
    assertEquals("", matrix.getObjectClass(0));
    WriteFile file = new WriteFile(new File(folder.getRoot(), "saved.dat").getPath());
    Data.run(new SaveDataFile(file, matrix, new LongTaskInformation()));
    file.close();
    // SaveDataFile writes the header and each row with values separated by spaces, a trailing
    // space and ? for a missing value.
    assertEquals(Arrays.asList("Id h w colour ", "a 1 heavy red ", "b 2 20 blue ", "c 3 ? red "),
                 Data.lines(new File(file.getFileName())));
  }
}
