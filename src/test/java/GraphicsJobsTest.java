/*
 * Exercises the Graphics menu's jobs on a small data set: the setup loads six objects, a two-class
 * partition and one group of three attributes, and each graphic test fills a GraphicInformation as
 * the dialogs would, runs one of the Vic, Vac, Vima or Vama threads and checks the latex output
 * left in the temporary folder. Other tests load, edit and save groups and dictionaries through
 * the Matrix, drive the group and dictionary dialogs on the event thread through Gui, and walk the
 * main window's menus to a modality graphic.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Graphics menu's jobs, through the classes MainWindow joins for them, with latex run where
 * the job runs it.
 */
public class GraphicsJobsTest {
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  /**
   * Some tests replace this with a larger data set; graphic() and the group calls act on whatever
   * the field holds at that moment.
   */
  private Matrix matrix;

  @Before
  public void openDataPartitionAndGroups() throws Exception {
    // Two separate clouds of three objects, red near (1, 1) and blue near (5, 5), so the classes
    // differ clearly.
    matrix = Data.open(Data.write(folder.getRoot(), "c.dat", "Id x y z colour",
                                  "o1 1 1 2 red", "o2 1.2 1.1 2 red", "o3 0.9 1.3 3 red",
                                  "o4 5 5 4 blue", "o5 5.2 4.9 4 blue", "o6 4.8 5.1 5 blue"));
    // Class low holds o1 to o3 and class high o4 to o6, matching the colours.
    new ReadPartitionFromFile(Data.write(folder.getRoot(), "p.par", "((|low|(o1 o2 o3))", "(|high|(o4 o5 o6)))").getPath(), matrix);
    // A group line is its name, minimum and maximum ("?" when unset), then pairs of attribute and
    // value; here g1 holds x, y and z with values 1, 2 and 4.
    new ReadGroupsFromFile(Data.write(folder.getRoot(), "g.grp", "g1 ? ? x 1 y 2 z 4").getPath(), matrix);
  }

  private File file(String name) {
    return new File(folder.getRoot(), name);
  }

  /** What the Graphics menu and GraphicDialog1 set before a graphic is made. */
  private GraphicInformation graphic(String name, boolean color, char orientation) {
    // Attribute means are added and the groups prepared before every graphic, and the test
    // requires that preparation to return -1 for the loaded groups.
    matrix.addMeansOfAttributes();
    assertEquals(-1, matrix.prepareGroupsForTheGraphicalCalculus());
    GraphicInformation gi = new GraphicInformation();
    gi.setTitle("Title");
    gi.setLabelX("X");
    gi.setLabelY("Y");
    gi.setColor(color);
    gi.setOrientation(orientation);
    gi.setDivisionsOfY(5);
    gi.setDirectory(folder.getRoot().getPath());
    // The .tex goes into the folder set as directory, which is where assertMade then looks for the
    // .dvi.
    gi.setFile(file(name + ".tex").getPath());
    return gi;
  }

  /** Runs the graphic's thread, then checks it reported no error and latex made its .dvi. */
  private void assertMade(String name, Thread graphic, Supplier<String> error) throws Exception {
    Data.run(graphic);
    assertEquals("", error.get());
    assertTrue(file(name + ".dvi").exists());
  }

  @Test(timeout = 60000)
  public void variabilityInsideAClass() throws Exception {
    GraphicInformation gi = graphic("vic", true, 'H');
    gi.setSameScale(true);
    Vic vic = new Vic(matrix, gi, new LongTaskInformation());
    assertMade("vic", vic, vic::getErrorMessage);
  }

  /**
   * Matches one drawing style command, \dottedline or \dashline with its bracketed and braced
   * arguments and an optional trailing [n], as written into the .tex.
   */
  private static final Pattern STYLE = Pattern.compile("\\\\(dottedline|dashline)\\[[^\\]]*\\]\\{[^}]*\\}(\\[\\d+\\])?");

  private static List<String> styles(String tex) {
    List<String> styles = new ArrayList<>();
    Matcher m = STYLE.matcher(tex);
    while (m.find()) styles.add(m.group());
    return styles;
  }

  /** Each line is drawn in segments of one style; the legend shows each line's style once, before or after them. */
  private static void assertLegendMatchesLines(String graph, int segments, boolean legendFirst) {
    List<String> styles = styles(graph);
    // Each of n lines gives segments drawn commands plus one legend entry, so the total is n *
    // (segments + 1); 30 matches with 2 segments give n = 10.
    int n = styles.size() / (segments + 1);
    List<String> lines = new ArrayList<>();
    // Takes the first style of each line, starting after the legend when it comes first or at 0
    // otherwise, and stepping over that line's segments; with n = 10 and the legend first, indices
    // 10, 12, ..., 28.
    for (int i = legendFirst ? n : 0; lines.size() < n; i += segments) lines.add(styles.get(i));
    // The legend is the first n matches or the last n, from n * segments on, and must list the
    // lines' styles in the same order.
    assertEquals(legendFirst ? styles.subList(0, n) : styles.subList(n * segments, styles.size()), lines);
  }

  private String tex(String name) throws Exception {
    // Read as ISO-8859-1 so any byte of the .tex decodes.
    return new String(Files.readAllBytes(file(name + ".tex").toPath()), StandardCharsets.ISO_8859_1);
  }

  /** In black and white, past the 16th line of a graph too: 18 red objects with 12 values of v, 7 blue ones. */
  @Test(timeout = 60000)
  public void blackAndWhiteLegendsMatchTheirLines() throws Exception {
    String [] lines = new String[26];
    lines[0] = "Id x y z colour v k";
    // Object i has x = 50 + i, y = 51 + i, z = 50 + 2i; objects 1 to 18 are red with v cycling
    // through v0 to v11, objects 19 to 25 blue with v1 to v7, and k differs for every object.
    for (int i = 1; i <= 25; i++) lines[i] = "o" + i + " " + (50 + i) + " " + (51 + i) + " " + (50 + 2 * i) + (i <= 18 ? " red v" + (i - 1) % 12 : " blue v" + (i - 18)) + " k" + i;
    // The setup matrix is replaced, so graphic() now works on these 25 objects.
    matrix = Data.open(Data.write(folder.getRoot(), "many.dat", lines));
    new ReadGroupsFromFile(Data.write(folder.getRoot(), "many.grp", "g1 ? ? x 1 y 2 z 4").getPath(), matrix);
    // Attribute 3 is colour (x, y and z are 0 to 2), giving a red class and a blue class.
    matrix.createClassesByAttribute(3);
    Data.run(new Vic(matrix, graphic("vicbw", false, 'V'), new LongTaskInformation()));
    // The text before the first marker is dropped; each piece after it holds one class's graph.
    String [] graphs = tex("vicbw").split("%%Data lines:");
    assertLegendMatchesLines(graphs[1], 2, false);
    assertLegendMatchesLines(graphs[2], 2, false);

    GraphicInformation gi = graphic("vimabw", false, 'V');
    // Attribute 4 is v, whose values become the modalities.
    gi.setAttribute(4);
    Data.run(new Vima(matrix, gi, new LongTaskInformation()));
    assertLegendMatchesLines(tex("vimabw"), 2, true);
    assertTrue(tex("vimabw").contains("{\\bf 57}"));

    gi = graphic("vamabw", false, 'V');
    gi.setAttribute(4);
    Data.run(new Vama(matrix, gi, new LongTaskInformation()));
    // Keeps the red graph and cuts it at the bold v heading: the part before must set a 1.2pt line
    // thickness, the part after holds the lines of v's values.
    String [] red = tex("vamabw").split("%%Data lines:")[1].split("\\{\\\\bf v\\}");
    assertTrue(red[0].contains("\\allinethickness{1.2pt}"));
    // The red objects carry 12 values of v, and each must be drawn in a style of its own.
    assertEquals(12, new HashSet<>(styles(red[1])).size());

    // Attribute 5 is k, so every object becomes a class of its own, 25 in all.
    matrix.createClassesByAttribute(5);
    Data.run(new Vac(matrix, graphic("vacbw", false, 'V'), new LongTaskInformation()));
    assertLegendMatchesLines(tex("vacbw"), 2, true);
  }

  @Test(timeout = 60000)
  public void variabilityAmongClasses() throws Exception {
    Vac vac = new Vac(matrix, graphic("vac", false, 'V'), new LongTaskInformation());
    assertMade("vac", vac, vac::getErrorMessage);
  }

  @Test(timeout = 60000)
  public void variabilityInsideAModality() throws Exception {
    GraphicInformation gi = graphic("vama", true, 'V');
    // Attribute 3, colour, supplies the modalities.
    gi.setAttribute(3);
    gi.setDivisionsOfY(0);
    gi.setDivisionsYOfClass(4);
    gi.setDivisionsYOfClass(6);
    Vama vama = new Vama(matrix, gi, new LongTaskInformation());
    assertMade("vama", vama, vama::getErrorMessage);
  }

  @Test(timeout = 60000)
  public void variabilityAmongModalities() throws Exception {
    GraphicInformation gi = graphic("vima", false, 'H');
    gi.setAttribute(3);
    Vima vima = new Vima(matrix, gi, new LongTaskInformation());
    assertMade("vima", vima, vima::getErrorMessage);
  }

  /** A group of one attribute whose value is whole, and a title with a tilde: each graphic compiles without a latex error. */
  @Test(timeout = 60000)
  public void oneAttributeGroupAndATitleWithATilde() throws Exception {
    // Replaces the groups with one holding only x, with the whole value 1.
    new ReadGroupsFromFile(Data.write(folder.getRoot(), "one.grp", "g1 ? ? x 1").getPath(), matrix);
    String [] names = {"vic1", "vac1", "vima1", "vama1"};
    for (int i = 0; i < names.length; i++) {
      String name = names[i];
      GraphicInformation gi = graphic(name, false, 'V');
      gi.setTitle("Title~1");
      gi.setAttribute(3);
      gi.setSameScale(true);
      // Index 0 to 3 picks Vic, Vac, Vima and Vama, in the order of names.
      Data.run(i == 0 ? new Vic(matrix, gi, new LongTaskInformation()) : i == 1 ? new Vac(matrix, gi, new LongTaskInformation())
               : i == 2 ? new Vima(matrix, gi, new LongTaskInformation()) : new Vama(matrix, gi, new LongTaskInformation()));
      assertFalse(name, tex(name).contains("NaN"));
      // Latex marks its errors in the log with lines starting with "!".
      assertFalse(name, Data.lines(file(name + ".log")).stream().anyMatch(line -> line.startsWith("!")));
    }
  }

  @Test
  public void groupsAreOpenedEditedAndSaved() throws Exception {
    // The new group takes index 1, after g1.
    matrix.addGroup("g2");
    matrix.addAttributeToGroup(2, 1);
    matrix.setAttributeValue(2, 7);
    matrix.getGroup(1).setMin(0);
    matrix.getGroup(1).setMax(10);
    // As the saved file below shows, this takes y out of g1, leaving x alone there.
    matrix.addAttributeToGroup(1, -1);
    // -1 means no group lacks attributes; the empty g3 added next is reported by its index, 2.
    assertEquals(-1, matrix.getGroupWithoutAttributes());
    matrix.addGroup("g3");
    assertEquals(2, matrix.getGroupWithoutAttributes());
    matrix.removeGroup(2);
    WriteFile file = new WriteFile(file("saved.grp").getPath());
    matrix.saveGroups(file);
    file.close();
    // Values are written as decimals, and the removed g3 is not saved.
    assertEquals(Arrays.asList("g1 ? ? x 1.0 ", "g2 0.0 10.0 z 7.0 "), Data.lines(file("saved.grp")));
    String other = Data.write(folder.getRoot(), "other.grp", "g ? ? w 1").getPath();
    // The other file names an attribute w that the data does not have.
    assertEquals("This file is not equivalent with the actual database.",
                 assertThrows(Exception.class, () -> new ReadGroupsFromFile(other, matrix)).getMessage());
    String empty = Data.write(folder.getRoot(), "empty.grp").getPath();
    assertEquals("Incorrect format file.",
                 assertThrows(Exception.class, () -> new ReadGroupsFromFile(empty, matrix)).getMessage());
  }

  @Test
  public void openingGroupsAgainDropsTheOldOnes() throws Exception {
    // Loading a second groups file replaces g1 instead of adding to it.
    new ReadGroupsFromFile(Data.write(folder.getRoot(), "new.grp", "g2 ? ? x 1").getPath(), matrix);
    assertEquals("g2", matrix.getGroupOfAttribute(0));
    // y now belongs to no group, reported as an empty name.
    assertEquals("", matrix.getGroupOfAttribute(1));
    assertEquals(1, matrix.getNumberOfAttributesInGroup(0));
  }

  /** Through DialogModifyOneGroup, as MODIFY GROUP runs it. Needs a display (Xvfb). */
  @Test(timeout = 60000)
  public void renamingAGroupKeepsItsAttributes() throws Exception {
    JFrame frame = new JFrame();
    JDialog menu = new JDialog(frame);
    // The dialog edits group 0, g1, whose smallest attribute value is x's 1.
    DialogModifyOneGroup dialog = new DialogModifyOneGroup(menu, true, matrix, matrix.getGroup(0), "Modify group");
    Gui.start(() -> dialog.setVisible(true));
    List<Component> fields = Gui.all(JTextField.class);
    ((JTextField) fields.get(0)).setText("heights");
    ((JTextField) fields.get(1)).setText("5");
    Gui.click("OK");
    // A minimum of 5 exceeds that smallest value, so the dialog refuses it and stays open for
    // another try.
    assertEquals("\"Minimum value\" must be smaller than 1.0.", Gui.message());
    Gui.click("OK");
    ((JTextField) fields.get(1)).setText("");
    Gui.click("OK");
    assertEquals("heights", matrix.getGroupName(0));
    assertEquals(-1, matrix.getGroupWithoutAttributes());
    // Renaming carries x along with the group instead of leaving it ungrouped.
    assertEquals("heights", matrix.getGroupOfAttribute(0));
    frame.dispose();
  }

  @Test
  public void dictionaryIsOpenedEditedAndSaved() throws Exception {
    // The line for "unknown", which is no attribute, is passed over without an error.
    new ReadDictionaryFromFile(Data.write(folder.getRoot(), "d.dic", "x horizontal", "unknown name").getPath(), matrix);
    assertEquals("horizontal", matrix.getAlternativeNameOfAttribute(0));
    matrix.setAlternativeNameOfAttribute(1, "leaf width");
    WriteFile file = new WriteFile(file("saved.dic").getPath());
    matrix.saveDictionary(file);
    file.close();
    // The space in "leaf width" is saved as a hyphen, so each line stays an attribute and one
    // name.
    assertEquals(Arrays.asList("x horizontal", "y leaf-width"), Data.lines(file("saved.dic")));
    new ReadDictionaryFromFile(file.getFileName(), matrix);
    assertEquals("leaf-width", matrix.getAlternativeNameOfAttribute(1));
    String bad = Data.write(folder.getRoot(), "bad.dic", "x a b").getPath();
    assertEquals(" Incorrect format file at line 1",
                 assertThrows(Exception.class, () -> new ReadDictionaryFromFile(bad, matrix)).getMessage());
  }

  /** DICTIONARY > EDIT: Accept keeps the name still being typed. Needs a display (Xvfb). */
  @Test(timeout = 60000)
  public void editingTheDictionaryKeepsTheNameBeingTyped() throws Exception {
    JDialog owner = new JDialog();
    Gui.start(() -> new DialogEditDictionary(owner, matrix, "Edit dictionary").setVisible(true));
    JTable table = (JTable) Gui.find(x -> x instanceof JTable);
    Gui.start(() -> {
      // The cell is left in editing, its text not yet committed, when Accept is pressed.
      table.editCellAt(0, 1);
      ((JTextField) table.getEditorComponent()).setText("across");
    });
    Gui.click("Accept");
    assertEquals("across", matrix.getAlternativeNameOfAttribute(0));
    owner.dispose();
  }

  /** Through the main window: an attribute with more than 15 values can't draw modalities. */
  @Test(timeout = 60000)
  public void modalityGraphicsRefuseAnAttributeWithManyValues() throws Exception {
    String [] lines = new String[17];
    lines[0] = "Id n colour v w";
    // Attribute n takes 16 different values, one per object; colour alternates, and v and w take 3
    // and 5 values.
    for (int i = 1; i <= 16; i++) lines[i] = "o" + i + " " + i + " " + (i % 2 == 0 ? "red" : "blue") + " " + i % 3 + " " + i % 5;
    File data = Data.write(folder.getRoot(), "many.dat", lines);
    // Only written here; the groups dialog opens it later through the file chooser.
    Data.write(folder.getRoot(), "n.grp", "g ? ? v 1 w 2");
    MainWindow window = Gui.open(data, new Matrix());
    Gui.click("Graphics");
    Gui.click("SELECT/MODIFY PARTITION");
    Gui.click("CREATE PARTITION BY ATTRIBUTE");
    Gui.select("colour");
    Gui.click(" Select");
    Gui.click("OK");
    Gui.click("RETURN");
    Gui.click("SELECT/MODIFY GROUPS");
    Gui.click("OPEN GROUPS FROM FILE");
    Gui.choose(file("n.grp"));
    Gui.click("OK");
    Gui.click("RETURN");
    Gui.click("CREATE GRAPHIC");
    Gui.click("VARIABILITY AMONG MODALITIES");
    Gui.click("Next >");
    Gui.select("n");
    Gui.click(" Select");
    // n is refused because its 16 values exceed 15; colour, with two, is accepted next.
    assertEquals("The attribute n is not valid because it has more diferent values than 15.", Gui.message());
    Gui.click("OK");
    Gui.select("colour");
    Gui.click(" Select");
    Gui.answer("      5");
    // The graphic's .dvi is saved where the chooser points, which the test then checks.
    Gui.choose(file("modalities.dvi"));
    assertEquals(" Do you want to view the new graphic?", Gui.message());
    assertTrue(file("modalities.dvi").exists());
    Gui.click("NO");
    Gui.click("RETURN");
    Gui.click("RETURN");
    window.dispose();
  }
}
