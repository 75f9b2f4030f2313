/*
 * Exercises the classification jobs on eight objects in three groups, near (1,1), (5,5) and (9,1),
 * each with its own colour. The data is written to a temporary folder and opened into a fresh
 * Matrix before every test. Each job thread is started and joined through Data.run. The test then
 * checks its error message, the .par, .rul or .tex it writes and, where latex runs, the .dvi
 * beside it. document points a GraphicInformation's output into the folder, and the last tests
 * open MainWindow or a dialog and press controls through Gui by their exact labels.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Label;
import java.awt.TextField;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Classification menu's jobs, through the classes MainWindow joins for them, with latex run
 * where the job runs it.
 */
public class ClassificationJobsTest {
  /**
   * TemporaryFolder gives each test a new empty folder and deletes it afterwards, so names such as
   * p.par and tree.tex can repeat across tests.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  private File data;
  private Matrix matrix;

  @Before
  public void openTheData() throws Exception {
    data = Data.write(folder.getRoot(), "c.dat", "Id x y colour",
                      "o1 1 1 red", "o2 1.2 1.1 red", "o3 0.9 1.3 red",
                      "o4 5 5 blue", "o5 5.2 4.9 blue", "o6 4.8 5.1 blue",
                      "o7 9 1 green", "o8 9.1 1.2 green");
    matrix = Data.open(data);
  }

  private File file(String name) {
    return new File(folder.getRoot(), name);
  }

  /** What MainWindow sets from DialogClusterGraphic and getDVIfile. */
  private GraphicInformation document(String name) {
    // The .tex path and the directory share the folder, so latex's output appears beside it as the
    // name plus .dvi; the partition file is left empty here and set by the tests that read one.
    GraphicInformation gi = new GraphicInformation();
    gi.setDirectory(folder.getRoot().getPath());
    gi.setFile(file(name + ".tex").getPath());
    gi.setOrientation('V');
    gi.setTitle("Tree");
    gi.setNumberOfLabels(3);
    gi.setPartitionFile("");
    return gi;
  }

  private File partitionFile(String... lines) throws Exception {
    return Data.write(folder.getRoot(), "p.par", lines);
  }

  /**
   * The timeout fails the test instead of hanging if a job thread or latex never returns.
   */
  @Test(timeout = 60000)
  public void clusteringThenThePartitionBelowANode() throws Exception {
    GraphicInformation gi = document("tree");
    gi.setMethodOfNormalization(0);
    Clustering clustering = new Clustering(matrix, new LongTaskInformation(), gi);
    Data.run(clustering);
    assertNull(clustering.getErrorMessage());
    assertTrue(file("tree.dvi").exists());
    // Eight leaves need seven merges to reach a single root, so the tree has 7 divisions.
    assertEquals(7, clustering.getNumDivisionsOfTree());

    // The .dvi is deleted first so the next check proves the redraw wrote its own, not the one
    // clustering left.
    file("tree.dvi").delete();
    DrawTreeWithHorizontalLine draw = new DrawTreeWithHorizontalLine(matrix, new LongTaskInformation(), gi, clustering.getTree(), 1);
    Data.run(draw);
    assertNull(draw.getErrorMessage());
    assertTrue(file("tree.dvi").exists());

    WriteFile par = new WriteFile(file("part.par").getPath());
    GraphicInformation partitionInfo = new GraphicInformation();
    partitionInfo.setDirectory(folder.getRoot().getPath());
    SavePartitionFromClusteringTree save = new SavePartitionFromClusteringTree(1, clustering.getTree(), par, matrix, new LongTaskInformation(), data.getPath(), partitionInfo);
    Data.run(save);
    par.close();
    // This job signals success with an empty message, whereas Clustering and
    // DrawTreeWithHorizontalLine leave theirs null.
    assertEquals("", save.getErrorMessage());
    assertEquals(3, save.getNClassesCreated());
    // Each class is written as (|name|(objects )) with a space after every object, inside one
    // outer pair of parentheses that the last line closes.
    assertEquals(Arrays.asList("((|C3|(o4 o5 o6 ))", "(|C4|(o7 o8 ))", "(|C2|(o1 o2 o3 ))", ")"), Data.lines(file("part.par")));
    assertTrue(file("part.dvi").exists());
  }

  /** (0,0) and (2,10): the variances are 2 and 50, the amplitudes 2 and 10. */
  @Test
  public void eachNormalizationScalesTheDistance() throws Exception {
    // The expectations fit the mean of the squared differences 4 and 100, each scaled: method 0 by
    // the variances gives (4/2 + 100/50)/2 = 2, method 1 by squared amplitudes gives (4/4 +
    // 100/100)/2 = 1, and method 2 leaves them, (4 + 100)/2 = 52.
    double [] expected = {2, 1, 52};
    for (int method = 0; method < 3; method++) {
      Matrix two = Data.open(Data.write(folder.getRoot(), "two.dat", "Id x y", "a 0 0", "b 2 10"));
      two.setPositionOfEachObject();
      MatrixOfDistances distances = new MatrixOfDistances(two);
      distances.setInitialDistances(new LongTaskInformation(), method);
      // With two objects there is a single pair, so the first node getNextNode returns holds the
      // one distance.
      assertEquals(expected[method], distances.getNextNode().getDistance(), 1e-9);
    }
  }

  @Test(timeout = 60000)
  public void createRulesAutomaticallyFromAPartitionFile() throws Exception {
    // Constructing ReadPartitionFromFile loads the partition's classes into the matrix; the reader
    // itself is not kept.
    new ReadPartitionFromFile(partitionFile("((|low|(o1 o2 o3))", "(|mid|(o4 o5 o6))", "(|high|(o7 o8)))").getPath(), matrix);
    GraphicInformation gi = document("rules");
    gi.setPartitionFile(file("p.par").getPath());
    gi.setShowAllClasses(true);
    gi.setDataFile(data.getPath());
    CreateRulesByPartition rules = new CreateRulesByPartition(new WriteFile(gi.getFile()), new WriteFile(file("rules.rul").getPath()), matrix, new LongTaskInformation(), gi);
    Data.run(rules);
    assertEquals("", rules.getErrorMessage());
    // The file alternates a class-name line and a condition line. Each range spans the class's own
    // values, such as x[0.9,1.2] for o1 to o3; y appears only for mid, whose 4.9 to 5.1 overlaps
    // no other class, while low's 1.0 to 1.3 and high's 1.0 to 1.2 overlap.
    assertEquals(Arrays.asList("low", "x[0.9,1.2] OR colour{red}",
                               "mid", "x[4.8,5.2] OR y[4.9,5.1] OR colour{blue}",
                               "high", "x[9.0,9.1] OR colour{green}"), Data.lines(file("rules.rul")));
    assertTrue(file("rules.dvi").exists());
  }

  @Test(timeout = 60000)
  public void createRulesAutomaticallyWhenNoneComeOut() throws Exception {
    // Both classes mix all three colours and spread over x from about 1 to 9, so no condition can
    // tell them apart.
    new ReadPartitionFromFile(partitionFile("((|a|(o1 o4 o7))", "(|b|(o2 o5 o8 o3 o6)))").getPath(), matrix);
    GraphicInformation gi = document("none");
    gi.setDataFile(data.getPath());
    CreateRulesByPartition rules = new CreateRulesByPartition(new WriteFile(gi.getFile()), new WriteFile(file("none.rul").getPath()), matrix, new LongTaskInformation(), gi);
    Data.run(rules);
    // Even with no rules the job writes and compiles its document; only the .rul file stays empty.
    assertEquals("no rules", rules.getErrorMessage());
    assertEquals(0, Data.lines(file("none.rul")).size());
    assertTrue(file("none.dvi").exists());
  }

  @Test
  public void manualRulesAreSavedAndOpenedAgain() throws Exception {
    Rules rules = new Rules(matrix);
    // Rules keep the order they were added in, so index 1 read back is the second, high.
    rules.addRule("low", "x[0,2] AND colour{red}");
    rules.addRule("high", "x[4,6] OR colour{blue}");
    WriteFile file = new WriteFile(file("m.rul").getPath());
    rules.saveRules(file);
    file.close();
    Rules read = new ReadRulesFromFile(file.getFileName(), matrix).getRules();
    assertEquals(2, read.getNRules());
    assertEquals("high", read.getClassRule(1));
    assertEquals("x[4,6] OR colour{blue}", read.getConditionRule(1));
    assertEquals("", read.verificationOfAllRules());
  }

  @Test
  public void ruleVerificationNamesTheFirstFault() {
    // Each pair is a faulty condition and the exact message expected, leading spaces included; the
    // condition also serves as the assertion's failure text.
    String [][] faults = {
      {"x[0,2] AND", " Condition must end with an attribute condition"},
      {"x[0,2] colour{red}", " \"OR\" or \"AND\" expected"},
      {"z[0,2]", "  Cannot find attribute z in actual data."},
      {"colour[0,2]", "  Attribute \"colour\" is categorical."},
      {"x{red}", "  Attribute \"x\" is numerical."},
      {"x[2,0]", "The first value must be smaller than the second value: x[2,0]"},
    };
    for (String [] fault : faults) {
      Rules rules = new Rules(matrix);
      rules.addRule("c", fault[0]);
      assertEquals(fault[0], fault[1], rules.verificationOfAllRules());
    }
  }

  @Test(timeout = 60000)
  public void biassedClassificationByRules() throws Exception {
    // The file holds two rules, each a class-name line followed by its condition line.
    Rules rules = new ReadRulesFromFile(Data.write(folder.getRoot(), "b.rul", "low", "x[0,2] AND colour{red}", "high", "x[4,6] OR colour{blue}").getPath(), matrix).getRules();
    assertEquals("", rules.verificationOfAllRules());
    rules.prepareForClusteringByRules();
    GraphicInformation gi = document("biassed");
    gi.setMethodOfNormalization(0);
    ClusteringByRules clustering = new ClusteringByRules(matrix, new LongTaskInformation(), gi, rules);
    Data.run(clustering);
    assertNull(clustering.getErrorMessage());
    assertTrue(file("biassed.dvi").exists());
    // Object 2, o3, is red with x 0.9 and falls to low; object 5, o6, is blue and reaches high
    // through OR; object 7, o8, is green at x 9.1, matches neither and keeps an empty class.
    assertEquals("low", matrix.getObjectClass(2));
    assertEquals("high", matrix.getObjectClass(5));
    assertEquals("", matrix.getObjectClass(7));
    int classNodes = 0;
    // The count of nodes whose class position is not -1 must equal the number of rules, 2.
    for (Node node : clustering.getTree()) {
      if (node.getClassPosition() != -1) classNodes++;
    }
    assertEquals(2, classNodes);
  }

  /** The root of a class's own tree weighs as many objects as the class has. */
  @Test(timeout = 60000)
  public void biassedClassificationWeighsEachClassByItsObjects() throws Exception {
    Rules rules = new Rules(matrix);
    rules.addRule("red", "colour{red}");
    rules.prepareForClusteringByRules();
    ClusteringByRules clustering = new ClusteringByRules(matrix, new LongTaskInformation(), document("weights"), rules);
    Data.run(clustering);
    for (Node node : clustering.getTree()) {
      // Class 0 is the red rule, met by o1 to o3, so any node with that class position must weigh
      // 3.
      if (node.getClassPosition() == 0) assertEquals(3, node.getWeight());
    }
  }

  @Test(timeout = 60000)
  public void decisionTreeWithAPartitionFile() throws Exception {
    new ReadPartitionFromFile(partitionFile("((|warm|(o1 o2 o3 o4 o5 o6))", "(|cold|(o7 o8)))").getPath(), matrix);
    GraphicInformation gi = document("id3");
    gi.setPartitionFile(file("p.par").getPath());
    gi.setDataFile(data.getPath());
    ID3 id3 = new ID3(new LongTaskInformation(), matrix, gi);
    Data.run(id3);
    assertNull(id3.getErrorMessage());
    assertTrue(file("id3.dvi").exists());
    // Lines are joined with newlines, so each expected text also fixes where the .tex breaks lines
    // inside a class entry.
    String tex = String.join("\n", Data.lines(file("id3.tex")));
    assertTrue(tex, tex.contains("\\item{\nClass cold:}\no7\\end{itemize}"));
    assertTrue(tex, tex.contains("\\item{\nClass warm:}\no1\\end{itemize}"));
  }

  /** Objects that no attribute tells apart end in one leaf, listed class by class. */
  @Test(timeout = 60000)
  public void decisionTreeLeafWithoutAttributesListsEveryClass() throws Exception {
    // All four objects share one colour and there is no other attribute, so nothing separates k1,
    // k2 and k3 and they end in one leaf.
    Matrix same = Data.open(Data.write(folder.getRoot(), "same.dat", "Id colour", "a red", "b red", "c red", "d red"));
    new ReadPartitionFromFile(Data.write(folder.getRoot(), "s.par", "((|k1|(a))", "(|k2|(b c))", "(|k3|(d)))").getPath(), same);
    GraphicInformation gi = document("leaf");
    gi.setDataFile(data.getPath());
    Data.run(new ID3(new LongTaskInformation(), same, gi));
    // Joining with nothing between lines makes the check blind to line breaks; classes follow
    // partition order and objects within a class are separated by ", ".
    String tex = String.join("", Data.lines(file("leaf.tex")));
    assertTrue(tex, tex.contains("\\item{Class k1:}a\\item{Class k2:}b, c\\item{Class k3:}d\\end{itemize}"));
  }

  /** Data typed in Edit and never saved has no data file. */
  @Test(timeout = 60000)
  public void documentsOfUnsavedData() throws Exception {
    // Attribute 2 is colour, so the classes are red, blue and green; gi gets no data file, as for
    // data never saved.
    matrix.createClassesByAttribute(2);
    GraphicInformation gi = document("unsaved");
    ID3 id3 = new ID3(new LongTaskInformation(), matrix, gi);
    Data.run(id3);
    assertNull(id3.getErrorMessage());
    assertTrue(file("unsaved.dvi").exists());

    GraphicInformation rulesInfo = document("unsavedRules");
    CreateRulesByPartition rules = new CreateRulesByPartition(new WriteFile(rulesInfo.getFile()), new WriteFile(file("u.rul").getPath()), matrix, new LongTaskInformation(), rulesInfo);
    Data.run(rules);
    assertEquals("", rules.getErrorMessage());
    assertTrue(file("unsavedRules.dvi").exists());
  }

  @Test
  public void partitionsAreOpenedEditedAndSaved() throws Exception {
    new ReadPartitionFromFile(partitionFile("((|a|(o1 o2 o3 o4))", "(|b|(o5 o6 o7 o8)))").getPath(), matrix);
    assertEquals(2, matrix.getNumberOfClasses());
    // The new class c takes index 2 and, holding no objects, is the first empty class.
    matrix.addClass("c");
    assertEquals(2, matrix.getFirstClassWithoutObjects());
    // Object 3, o4, moves from a into c; further on, -1 takes object 7, o8, out of every class.
    matrix.addObjectToClass(3, 2);
    matrix.setClassName(0, "first");
    matrix.addObjectToClass(7, -1);
    // Removing b leaves o5 to o7 without a class too; every remaining class now holds objects, so
    // the search returns -1.
    matrix.removeClass(1);
    assertEquals(-1, matrix.getFirstClassWithoutObjects());
    WriteFile file = new WriteFile(file("saved.par").getPath());
    matrix.savePartition(file);
    file.close();
    // Objects with no class, o5 to o8, are left out of the saved file.
    assertEquals(Arrays.asList("((|first|(o1 o2 o3 ))", "(|c|(o4 ))", ")"), Data.lines(file("saved.par")));
    // Reading that file back is refused because o5 to o8 belong to no class, and the refusal
    // leaves the matrix's classes as they were.
    assertEquals("In this partition exist objects without class.",
                 assertThrows(Exception.class, () -> new ReadPartitionFromFile(file.getFileName(), matrix)).getMessage());
    assertEquals("first", matrix.getObjectClass(0));
    assertEquals("", matrix.getObjectClass(4));
  }

  @Test
  public void aPartitionNamingAnUnknownObjectIsRefused() throws Exception {
    String unknown = partitionFile("((|a|(o1 x9)))").getPath();
    // A single unknown name refuses the whole file, so no class is kept even for o1, which is
    // known.
    assertEquals("Object \"x9\" read from the file doesn't exist in the actual database.",
                 assertThrows(Exception.class, () -> new ReadPartitionFromFile(unknown, matrix)).getMessage());
    assertFalse(matrix.existClasses());
  }

  @Test(timeout = 60000)
  public void documentsWithAFigureAtTheCentreOfThePageCompile() throws Exception {
    // A minimal article holding only an empty figure at the centre of the page must still compile
    // to a .dvi.
    WriteFile tex = new WriteFile(file("figure.tex").getPath());
    WriteGraphicFile draw = new WriteGraphicFile(tex);
    draw.putHeaderOfArticle('V');
    draw.putBeginFigureAtCenterPage("");
    draw.putEndFigure();
    draw.putEndDocument();
    tex.close();
    // Run as the program runs it; a question latex asks meets the end of its input and stops it.
    Process latex = new ProcessBuilder("latex", "figure.tex")
      .directory(folder.getRoot()).redirectErrorStream(true).redirectOutput(file("figure.out")).start();
    latex.getOutputStream().close();
    latex.waitFor();
    // latex's combined output becomes the failure message, so a run that produced no .dvi shows
    // why.
    assertTrue(String.join("\n", Data.lines(file("figure.out"))), file("figure.dvi").exists());
  }

  /** Paths with spaces reach latex whole, and latex stops at no error (it can't read the leaf o[1]). */
  @Test(timeout = 60000)
  public void treesInAFolderWithASpaceAndALeafLatexCantRead() throws Exception {
    // newFolder puts a space in the folder name and setFile another in the file name, so both
    // parts of the path carry one.
    File spaced = folder.newFolder("my trees");
    Matrix odd = Data.open(Data.write(spaced, "o.dat", "Id x colour", "o[1] 1 red", "o2 2 red", "o3 4 blue", "o4 5 blue"));
    GraphicInformation gi = document("unused");
    gi.setDirectory(spaced.getPath());
    gi.setFile(new File(spaced, "my tree.tex").getPath());
    File dvi = new File(spaced, "my tree.dvi");
    Clustering clustering = new Clustering(odd, new LongTaskInformation(), gi);
    Data.run(clustering);
    // delete returns true only if the .dvi was there, so each deletion proves the job just run
    // wrote it; all three jobs share gi and so the same file.
    assertTrue(dvi.delete());
    Data.run(new DrawTreeWithHorizontalLine(odd, new LongTaskInformation(), gi, clustering.getTree(), 1));
    assertTrue(dvi.delete());
    Rules rules = new Rules(odd);
    rules.addRule("red", "colour{red}");
    rules.prepareForClusteringByRules();
    Data.run(new ClusteringByRules(odd, new LongTaskInformation(), gi, rules));
    assertTrue(dvi.exists());
  }

  /** Through the main window: the tree's .tex can't be written again when a node is chosen. */
  @Test(timeout = 60000)
  public void clusteringShowsTheErrorOfRepaintingTheTree() throws Exception {
    MainWindow window = Gui.open(data, matrix);
    Gui.click("Classification");
    Gui.click("CLUSTERING");
    Gui.click("WITHOUT NORMALIZATION");
    Gui.click("Ok");
    Gui.choose(file("tree.dvi"));
    assertTrue(Gui.message().startsWith("Results have been saved into"));
    // Replacing tree.tex with a folder of that name makes the next write of the .tex fail.
    file("tree.tex").delete();
    file("tree.tex").mkdir();
    Gui.click("OK");
    // Choosing node C1 makes the window redraw the tree into tree.tex, which now fails with the
    // message checked next.
    Gui.answer("  C1");
    assertEquals("Error occured while the program was writing the file " + file("tree.tex") + ".", Gui.message());
    Gui.click("OK");
    Gui.answer(null);
    Gui.click("RETURN");
    window.dispose();
  }

  /** Through the main window: answering NO leaves no object chosen for the next class. */
  @Test(timeout = 60000)
  public void addObjectsIntoClassAnsweredNoChoosesNothing() throws Exception {
    MainWindow window = Gui.open(data, matrix);
    Gui.click("Classification");
    Gui.click("SELECT/MODIFY PARTITION");
    Gui.click("DEFINE/EDIT CLASSES");
    Gui.click("DEFINE NEW CLASS");
    Gui.type("k");
    Gui.click("Accept");
    // o1 gets NO and o2 gets YES, so o1 must stay unclassed while only o2 joins k.
    String [] [] answers = {{"o1", "NO"}, {"o2", "YES"}};
    for (String [] answer : answers) {
      Gui.click("ADD OBJECTS INTO CLASS");
      Gui.select("k");
      Gui.click(" Select");
      Gui.select(answer[0]);
      Gui.click(" Select");
      Gui.click(answer[1]);
    }
    assertEquals("", matrix.getObjectClass(0));
    assertEquals("k", matrix.getObjectClass(1));
    Gui.click("RETURN");
    Gui.click("RETURN");
    Gui.click("RETURN");
    window.dispose();
  }

  /** Through the main window: after the error, the menu comes back and no document is offered. */
  @Test(timeout = 60000)
  public void createRulesAutomaticallyStopsWhenTheDocumentCantBeWritten() throws Exception {
    partitionFile("((|low|(o1 o2 o3 o4))", "(|high|(o5 o6 o7 o8)))");
    // A folder named rules.tex makes opening the document fail after the partition is chosen and
    // YES is answered.
    file("rules.tex").mkdir();
    MainWindow window = Gui.open(data, matrix);
    Gui.click("Classification");
    Gui.click("CREATE RULES");
    Gui.click("AUTOMATIC");
    Gui.choose(file("p.par"));
    Gui.click("OK");
    Gui.click("YES");
    Gui.choose(file("rules.dvi"));
    assertEquals("Error occurred while the program was opening " + file("rules.tex"), Gui.message());
    Gui.click("OK");
    // Finding the Classification label again shows the menu returned once the error was dismissed.
    Gui.find(x -> x instanceof Label && ((Label) x).getText().equals("Classification"));
    Gui.click("RETURN");
    window.dispose();
  }

  /** The axis of 0 to 100 is widened by 1 at each end. */
  @Test(timeout = 60000)
  public void createRulesAutomaticallyWidensTheAxisEvenly() throws Exception {
    Matrix wide = Data.open(Data.write(folder.getRoot(), "w.dat", "Id x", "a 0", "b 100"));
    // Two classes of one object each keep x's range at exactly 0 to 100, so the labels expected
    // are -1 and 101.
    new ReadPartitionFromFile(partitionFile("((|p|(a))", "(|q|(b)))").getPath(), wide);
    GraphicInformation gi = document("axis");
    gi.setDataFile(data.getPath());
    Data.run(new CreateRulesByPartition(new WriteFile(gi.getFile()), new WriteFile(file("axis.rul").getPath()), wide, new LongTaskInformation(), gi));
    String tex = String.join("\n", Data.lines(file("axis.tex")));
    assertTrue(tex, tex.contains("{\\bf 101}") && tex.contains("{\\bf -1}"));
  }

  @Test(timeout = 60000)
  public void biassedClassificationEndsItsProgressOnAnError() throws Exception {
    // A folder named failed.tex makes writing the document fail, and the job must still end its
    // progress marked with an error.
    file("failed.tex").mkdir();
    Rules rules = new Rules(matrix);
    rules.addRule("red", "colour{red}");
    rules.prepareForClusteringByRules();
    LongTaskInformation progress = new LongTaskInformation();
    Data.run(new ClusteringByRules(matrix, progress, document("failed"), rules));
    assertTrue(progress.getError());
  }

  /** With 31 to 40 objects the tree below a chosen node still names its leaves. */
  @Test(timeout = 60000)
  public void repaintedTreeNamesUpTo40Objects() throws Exception {
    String [] lines = new String[36];
    lines[0] = "Id x";
    // Squares give 35 distinct x values, a count inside the 31 to 40 range under test.
    for (int i = 1; i <= 35; i++) lines[i] = "leaf" + i + " " + i * i;
    Matrix many = Data.open(Data.write(folder.getRoot(), "many.dat", lines));
    GraphicInformation gi = document("many");
    Clustering clustering = new Clustering(many, new LongTaskInformation(), gi);
    Data.run(clustering);
    Data.run(new DrawTreeWithHorizontalLine(many, new LongTaskInformation(), gi, clustering.getTree(), 1));
    // The literal stands for leaf35 with two backslashes before each character, the form the check
    // expects in the .tex.
    assertTrue(String.join("", Data.lines(file("many.tex"))).contains("\\\\l\\\\e\\\\a\\\\f\\\\3\\\\5"));
  }

  /** The rules editor, as CREATE RULES > MANUAL > CREATE NEW RULE opens it. */
  @Test(timeout = 60000)
  public void createNewRuleByHand() throws Exception {
    Matrix named = Data.open(Data.write(folder.getRoot(), "n.dat", "Id origin temperature", "a 1 20"));
    Rules rules = new Rules(named);
    JDialog owner = new JDialog();
    List<Throwable> failures = new ArrayList<>();
    // Exceptions thrown on any thread, the event thread included, are collected so the test can
    // assert none happened while the dialog was open.
    Thread.setDefaultUncaughtExceptionHandler((thread, failure) -> failures.add(failure));
    // The dialog edits rule 0, so an empty rule is added first for it to fill.
    rules.addRule("", "");
    Gui.start(() -> new DialogEditRule(owner, "Create new rule", rules, 0, named).setVisible(true));
    Gui.click("Attribute Condition");
    Gui.select("temperature");
    Gui.click(" Select");
    JLabel heading = (JLabel) Gui.find(x -> x instanceof JLabel && ((JLabel) x).getText().equals("Attribute: temperature"));
    // The heading must be laid out at least as wide as its text prefers, so no part of the name is
    // cut.
    assertTrue(heading.getWidth() >= heading.getPreferredSize().width);
    Gui.close(Gui.window(DialogNumericalRule.class));
    Gui.type("origin[0,2]");
    // Cancel removes the empty rule again, as the count of 0 below requires.
    Gui.click("Cancel");
    // The default handler is restored before asserting, so a failure doesn't leave the collector
    // installed for later tests.
    Thread.setDefaultUncaughtExceptionHandler(null);
    assertEquals(Arrays.asList(), failures);
    assertEquals(0, rules.getNRules());

    rules.addRule("", "");
    Gui.start(() -> new DialogEditRule(owner, "Create new rule", rules, 0, named).setVisible(true));
    Gui.type("origin[0,2]");
    ((TextField) Gui.all(TextField.class).get(1)).setText("c");
    Gui.click("Accept");
    // Accept stores the typed condition into rule 0.
    assertEquals("origin[0,2]", rules.getConditionRule(0));
    owner.dispose();
  }

  @Test
  public void rulesWhoseAttributeNamesBeginWithAnOperatorWord() throws Exception {
    Matrix named = Data.open(Data.write(folder.getRoot(), "n.dat", "Id origin ANDes", "a 1 x"));
    Rules rules = new Rules(named);
    // Lower-case "or" is accepted as a joining word, while origin and ANDes, which only begin with
    // an operator word, stay attribute names; a condition opening with or is refused.
    rules.addRule("c", "origin[0,2] or ANDes{x}");
    assertEquals("", rules.verificationOfAllRules());
    rules.addRule("d", "or origin[0,2]");
    assertEquals(" Condition must start with an attribute condition", rules.verificationOfAllRules());
  }

  @Test
  public void rulesFileErrorsNameTheirLine() throws Exception {
    String [] [] files = {{"a", "x[0,2]", "b", "x y"}, {"a", "x[0,2]", "b"}};
    for (String [] lines : files) {
      String rules = Data.write(folder.getRoot(), "e.rul", lines).getPath();
      assertEquals("Incorrect format file at line 4.",
                   assertThrows(Exception.class, () -> new ReadRulesFromFile(rules, matrix)).getMessage());
    }
  }
}
