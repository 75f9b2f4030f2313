/*
 * Builds the application's main frame: a title label and one row of five buttons, whose presses
 * SymAction maps by label to the File, Edit, Classification, Graphics and Help handlers. Each
 * handler opens nested DialogMenu windows and, from the user's picks, either edits the shared
 * Matrix or starts a long task such as Clustering, ID3, Vic or SaveDataFile. Each long task
 * receives a LongTaskInformation that is also handed to a ProgressBar. A single JFileChooser
 * serves every open and save, so each use first resets its filters and title, and its current
 * directory is read straight after selection to build paths. Graphic results are named by .tex
 * paths, and their .dvi counterparts are opened in an external viewer process.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Implements the main window of the application.
 */
public class MainWindow extends JFrame {

  private static final boolean debug = false;
  /**
   * Top-left corner of the frame; the constructor places the window at the screen origin.
   */
  private static final int POSY = 0;
  private static final int POSX = 0;
  private static final String title = "BEAN v1.03";

  /**
   * Extensions accepted by dataFileFilter when opening or saving a data file. saveDataFileAs keeps
   * a name ending in any of them and otherwise appends .dat.
   */
  private static final String [] dataFiles = {"dat", "dif", "bas"};
  /**
   * The single Matrix handed to the constructor. Every menu reads and changes it in place, and
   * newMatrix empties it rather than replacing the reference.
   */
  private Matrix matrix;
  /**
   * Path of the loaded or last saved data file, or null when there is none. Null disables SAVE in
   * the File menu. The value is also passed as the data file to ID3, to rule creation and to
   * saving a partition from a clustering tree.
   */
  private String filename_ = null;
  /**
   * Path of the last partition read or saved, or empty when there is none. id3 and
   * rulesByPartition copy it into GraphicInformation straight after a successful
   * openPartitionFile.
   */
  private String partitionFile = "";
  /**
   * These labels double as action commands. SymAction finds the pressed button by comparing its
   * command with these entries, and the matched index picks the handler. The trailing space in
   * "Edit " is therefore part of the match and must stay on both sides.
   */
  private String [] textMenu = {"File",
                                "Edit ",
                                "Classification",
                                "Graphics",
                                "Help"};

  /**
   * b1 to b5 are built from textMenu in order. b3 (Classification) and b4 (Graphics) are enabled
   * only after data is loaded, saved or edited into a non-empty matrix.
   */
  private Button b1 = new Button(textMenu[0]);
  private Button b2 = new Button(textMenu[1]);
  private Button b3 = new Button(textMenu[2]);
  private Button b4 = new Button(textMenu[3]);
  private Button b5 = new Button(textMenu[4]);

  private Label labelNorth;
  private Panel panelCenter,
              panelNorth,
              panelTitle,
              panelMainMenu;
  /**
   * Shared by every open and save dialog in this class. Its current directory persists from one
   * dialog to the next and is read back to build each chosen path, so it must be read before the
   * chooser is shown again.
   */
  private JFileChooser chooser;
  /**
   * The filters are built once and re-added after each resetChoosableFileFilters call.
   */
  private BeanFileFilter dataFileFilter = new BeanFileFilter(dataFiles, "Data files");
  private BeanFileFilter basalFileFilter = new BeanFileFilter("bas","Basal file");
  private BeanFileFilter differencesFileFilter = new BeanFileFilter("dif","Difference file");

  /**
   * Constructor method.
   * @param masterMatrix the data file reference.
   */
  public MainWindow(Matrix masterMatrix) {
    this.matrix = masterMatrix;
    // If the Windows look and feel can't be loaded, the exception is ignored and the default look
    // stays.
    try {
      UIManager.setLookAndFeel(
        "com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
      SwingUtilities.updateComponentTreeUI(this);
    }
    catch (Exception exe) {
    }
    setTitle(title);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().setBackground(new Color(0, 0, 50));
    b1.setBackground(new Color(246, 246, 230));
    b2.setBackground(new Color(246, 246, 230));
    b3.setBackground(new Color(246, 246, 230));
    b4.setBackground(new Color(246, 246, 230));
    b5.setBackground(new Color(246, 246, 230));
    // The frame spans the full screen width and all but 30 pixels of its height. For example, a
    // 1920x1080 screen gives a 1920x1050 window.
    setSize( (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth(),
            (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight() - 30);
    setResizable(true);
    setLocation(POSX, POSY);
    chooser = new JFileChooser();
    // Any failure while setting the start directory is ignored, and the chooser keeps its default
    // directory.
    try{
      chooser.setCurrentDirectory(new File(".")); // start in the working directory.
    }catch(Exception exc){
    }
    // panelCenter has no layout manager and holds no components. The Edit handler reads its bounds
    // to size the table dialog over it.
    panelCenter = new Panel(null);
    panelNorth = new Panel(new BorderLayout());
    panelTitle = new Panel();
    // With rows fixed at 1, GridLayout ignores the column count and adds one column per component,
    // so the five buttons share the single row equally.
    panelMainMenu = new Panel(new GridLayout(1, 3));
    labelNorth = new Label(title, Label.CENTER);
    Font font = new Font("SansSerif", Font.BOLD | Font.ITALIC, 36),
         font2 = new Font("SansSerif", Font.BOLD, 18);
    labelNorth.setFont(font);
    labelNorth.setBackground(Color.blue);
    getContentPane().setFont(font2);
    panelTitle.add(labelNorth);
    panelMainMenu.add(b1);
    panelMainMenu.add(b2);
    panelMainMenu.add(b3);
    panelMainMenu.add(b4);
    panelMainMenu.add(b5);
    newMatrix(); //clear the matrix and disable buttons.
    panelNorth.add(panelTitle, BorderLayout.NORTH);
    panelNorth.add(panelMainMenu, BorderLayout.SOUTH);
    getContentPane().add(panelNorth, BorderLayout.NORTH);
    getContentPane().add(panelCenter, BorderLayout.CENTER);
    // SymWindow ends the process when this frame is closing. One SymAction instance serves all
    // five buttons.
    this.addWindowListener(new SymWindow(this));
    SymAction lSymAction = new SymAction();
    b1.addActionListener(lSymAction);
    b2.addActionListener(lSymAction);
    b3.addActionListener(lSymAction);
    b4.addActionListener(lSymAction);
    b5.addActionListener(lSymAction);
  }

  /**
   * Asks the user with a message if true or false.
   * @param message the message to be displayed.
   * @param dialogTitle the title to of the dialog.
   * @return true if the user selects YES, false otherwise.
  */
  private boolean ask(String message, String dialogTitle) {
    Object [] options = {"YES", "NO"};
    int n = JOptionPane.showOptionDialog(this, message, dialogTitle,
                                         JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                                         null, options, options[0]);
    // showOptionDialog returns the index of the chosen option, so 0 is YES. Closing the dialog
    // returns -1, which is treated as NO like any value other than 0.
    if (n == 0) {
      return true;
    }else {
      return false;
    }
  }

  /**
   * Asks the user if he wants to see the result with the default graphic application associated to .dvi files.
   * @param dialogTitle the title of the dialog.
   * @return true if the user selects YES option, false otherwise.
  */
  private boolean askIfTheUserWantsToSeeResult(String dialogTitle) {
    Object [] options = {"YES", "NO"};
    int n = JOptionPane.showOptionDialog(this, " Do you want to view the result?",
    dialogTitle, JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
    null, options, options[0]);
    // Only index 0 (YES) gives true. NO, or closing the dialog (-1), gives false.
    if(n == 0) return true;
    else return false;
  }

  /**
   * Asks the user if he wants to see the new graphic with the default graphic application associated to .dvi files.
   * @return true if the user selects YES option, false otherwise.
   */
  private boolean AskIfTheUserWantsToSeeTheNewGraphic(String dialogTitle) {
    Object [] options = {"YES", "NO"};
    int n = JOptionPane.showOptionDialog(this, " Do you want to view the new graphic?",
    dialogTitle, JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
    null, options, options[0]);
    // Same rule as ask: true only for the first option.
    if(n == 0) return true;
    else return false;
  }

  /**
   * Corresponds to the classification menu.
   */
  private void classification() {
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    if (matrix.existIndefiniteNumericalValues()) {
      Object [] ok_cancel = {"OK", "CANCEL"};
      // Missing numeric values must be filled before the classification menu opens. CANCEL (index
      // 1) restores the cursor and leaves. OK, or closing the warning (-1), goes on to compute
      // attribute means and substitute them.
      if (JOptionPane.showOptionDialog(null, "There are numerical attributes with missing values.\n Click OK to replace these values for their mean value.", "Treatment of missing values", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
                                       null, ok_cancel, ok_cancel[0]) == 1) {
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        return;
      }
      else {
        // Means are added before the replacement runs; every place in this class that fills
        // missing values keeps this order.
        matrix.addMeansOfAttributes();
        matrix.replaceIndefiniteValuesForTheMeanValue();
      }
    }
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    // The loop below matches these label texts exactly, so changing a label here means changing
    // its comparison there as well.
    Vector menu = new Vector();
    ItemMenu clustering = new ItemMenu("CLUSTERING", true);
    ItemMenu rules = new ItemMenu("CREATE RULES", true);
    ItemMenu clasClustering = new ItemMenu("BIASSED-CLASSIFICATION BY RULES", true);
    ItemMenu selectClasses = new ItemMenu("SELECT/MODIFY PARTITION", true);
    ItemMenu id3 = new ItemMenu("DECISION TREE (ID3)", true);
    ItemMenu viewDocument = new ItemMenu("VIEW DOCUMENT", true);
    ItemMenu exit = new ItemMenu("RETURN", true);
    menu.add(clustering);
    menu.add(rules);
    menu.add(clasClustering);
    menu.add(selectClasses);
    menu.add(id3);
    menu.add(viewDocument);
    menu.add(exit);
    DialogMenu dialog = new DialogMenu(this, "Classification", menu);
    boolean exitMenu = false;
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    dialog.setVisible(true);
    // After each showing, dialog.toString() holds the label that was chosen. Every branch shows
    // the dialog again, so the next pass reads a fresh choice. Only RETURN, or "exit" treated the
    // same way, ends the loop and disposes the dialog.
    while (!exitMenu) {
      String selected = dialog.toString();
      if (selected.equals("CLUSTERING")) {
        clustering(dialog);
        dialog.setVisible(true);
      }
      if(selected.equals("CREATE RULES")) {
        createEditRules();
        dialog.setVisible(true);
      }
      if (selected.equals("BIASSED-CLASSIFICATION BY RULES")) {
        clusteringByRules(dialog, "Biassed-Classification by rules");
        dialog.setVisible(true);
      }
      if (selected.equals("SELECT/MODIFY PARTITION")) {
        selectModifyPartition();
        dialog.setVisible(true);
      }
      if (selected.equals("DECISION TREE (ID3)")) {
        id3(dialog, "Decision tree (ID3)");
        dialog.setVisible(true);
      }
      if (selected.equals("VIEW DOCUMENT")) {
        viewADocument();
        dialog.setVisible(true);
      }
      if (selected.equals("RETURN") || selected.equals("exit")) {
        exitMenu = true;
        dialog.dispose();
      }
    }
  }

  /**
   * Corresponds to the menu Classification->CLUSTERING.
   */
  private void clustering(JDialog dialog) {
    GraphicInformation gi = new GraphicInformation();
    Object [] options = {"YES", "NO"};
    // -1 means the normalization menu was left through RETURN and ends this option. When there are
    // no numeric attributes, 2 comes back without a menu being shown.
    int method = getMethodOfNormalization(""); //ask the method of normalization to be used.
    if (method != -1) {
      gi.setMethodOfNormalization(method);
    }else {
      return;
    }
    // DialogClusterGraphic fills gi. If gi then reports an error, the option stops before any
    // output file is asked for.
    DialogClusterGraphic dcg = new DialogClusterGraphic(this, gi, "Clustering", matrix);
    dcg.setVisible(true);
    if (!gi.noError()) {
      return;
    }
    String DVI_file = getDVIfile(); //ask the position of the file to be saved.
    if (DVI_file == null) {
      return;
    }
    // The directory is read now, while the chooser still points at the folder of the .tex path
    // just chosen; a later chooser dialog could change it.
    gi.setDirectory(chooser.getCurrentDirectory() + "");
    gi.setFile(DVI_file);
    LongTaskInformation lti = new LongTaskInformation();
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    // The constructor may already set an error message. In that case no thread is started and the
    // message is shown in the else branch below.
    Clustering clustering = new Clustering(matrix, lti, gi);
    if (clustering.getErrorMessage() == null) {
      ProgressBar pb = new ProgressBar(this, lti, "Clustering...");
      // The clustering runs on its own thread while the ProgressBar, which shares lti, is on
      // screen. The thread is interrupted once setVisible returns.
      clustering.start();
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      pb.setVisible(true);
      clustering.interrupt(); //stop the thread.
    }
    if (clustering.getErrorMessage() == null) {
      // DVI_file ends in .tex, so dropping four characters and adding .dvi names the output. For
      // example, C:\work\tree.tex gives C:\work\tree.dvi.
      String fileWithoutExtension = DVI_file.substring(0, DVI_file.length() - 4);
      String fileWithDviExtension = fileWithoutExtension + ".dvi";
      JOptionPane.showMessageDialog(this, "Results have been saved into " + fileWithDviExtension + "\n" + "\tNow you can see the generated tree.", "Clustering", JOptionPane.INFORMATION_MESSAGE);
      showOneGraphic(DVI_file);
      boolean selectedNode = false;
      // Lets the user cut the tree at one node after another. The loop ends when the node list is
      // cancelled or the user declines to choose another node. An error while redrawing shows the
      // node list again.
      do {
        int nDivisions = clustering.getNumDivisionsOfTree();
        // Nodes are offered as "  C0" to "  C(n-1)": two spaces, then C, then the number. That is
        // why node.substring(3) below yields the number; for example, "  C12" gives 12.
        String [] nodeNames = new String[nDivisions];
        for (int i = 0; i < nDivisions; i++) {
          nodeNames[i] = "  C" + i;
        }
        Object selectedValue = JOptionPane.showInputDialog(this, "A partition will be created below the under node specified here.", "Clustering", JOptionPane.QUESTION_MESSAGE, null, nodeNames, nodeNames[0]);
        if (selectedValue != null) {
          setCursor(new Cursor(Cursor.WAIT_CURSOR));
          String node = (String)selectedValue;
          lti = new LongTaskInformation();
          // The chosen node number and the finished clustering's tree drive a redraw into the same
          // gi file, which showOneGraphic then opens.
          DrawTreeWithHorizontalLine draw = new DrawTreeWithHorizontalLine(matrix, lti, gi, clustering.getTree(), Integer.parseInt(node.substring(3)));
          ProgressBar pb = new ProgressBar(this, lti, "Repainting tree...");
          draw.start();
          setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
          pb.setVisible(true);
          if (draw.getErrorMessage() != null) {
            JOptionPane.showMessageDialog(dialog, draw.getErrorMessage(), "", JOptionPane.ERROR_MESSAGE);
          }else {
            showOneGraphic(DVI_file);
            if (JOptionPane.showOptionDialog(this, "Do you want to save this partition?", "Clustering", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                                             null, options, options[0]) == 0) {
              // The partition is saved below the same node that was just drawn.
              savePartitionFromClustering(Integer.parseInt(node.substring(3)), clustering.getTree());
            }
            if(JOptionPane.showOptionDialog(this, "Do you want to choose another node?", "Clustering", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                                            null, options, options[0]) == 0) {
              selectedNode = false;
            }else{
              selectedNode = true;
            }
          }
        }else selectedNode = true;
      }while (!selectedNode);
    }else {
      // A constructor or run error skips the node loop entirely and is shown over the
      // Classification dialog.
      JOptionPane.showMessageDialog(dialog, clustering.getErrorMessage(), "", JOptionPane.ERROR_MESSAGE);
    }
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  /**
   * @param String whichClustering. Type of clustering to be done.
   */
  private void clusteringByRules(JDialog dialog, String whichClustering) {
    GraphicInformation gi = new GraphicInformation();
    Object [] options = {"YES", "NO"};
    int method = getMethodOfNormalization(""); //Ask the type of normalization.
    if (method != -1) {
      gi.setMethodOfNormalization(method);
    }else return;
    DialogClusterGraphic dcg = new DialogClusterGraphic(this, gi, whichClustering, matrix);
    dcg.setVisible(true);
    if (!gi.noError()) {
      return;
    }
    Rules rules = new Rules(matrix);
    // openRules returns this empty Rules unchanged when the file dialog is cancelled or reading
    // fails, so a count of zero ends the option.
    rules = openRules(rules, whichClustering);
    if (rules.getNRules() == 0) {
      return;
    }
    // An empty string means every rule passed verification. Any text is shown as the error and
    // ends the option.
    String errorMessage = rules.verificationOfAllRules();
    if (errorMessage.length() != 0) {
      JOptionPane.showMessageDialog(this, errorMessage, whichClustering, JOptionPane.ERROR_MESSAGE);
      return;
    }
    if (rules.getNRules() == 0) {
      return;
    }
    // Runs only on rules that passed verification, and before the DVI path is asked for and
    // ClusteringByRules receives them.
    rules.prepareForClusteringByRules();
    String DVI_file = getDVIfile();
    if (DVI_file == null) {
      return;
    }
    gi.setDirectory(chooser.getCurrentDirectory() + "");
    gi.setFile(DVI_file);
    LongTaskInformation lti = new LongTaskInformation();
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    ClusteringByRules clustering = new ClusteringByRules(matrix, lti, gi, rules);
    if (clustering.getErrorMessage() == null) {
      ProgressBar pb = new ProgressBar(this, lti, "Clustering...");
      clustering.start();
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      pb.setVisible(true);
      clustering.interrupt(); //stop the thread.
    }
    // On failure, the matrix's classes and its object class assignments are cleared, the same
    // reset done when a normal run ends.
    if (clustering.getErrorMessage() != null) {
      JOptionPane.showMessageDialog(dialog, clustering.getErrorMessage(), whichClustering, JOptionPane.ERROR_MESSAGE);
      matrix.clearClasses();
      matrix.clearClassesOfObjects();
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      return;
    }
    String fileWithoutExtension = DVI_file.substring(0, DVI_file.length() - 4);
    String fileWithDviExtension = fileWithoutExtension + ".dvi";
    JOptionPane.showMessageDialog(this, "Results have been saved into " + fileWithDviExtension + "\n" + "\tNow you can see the generated tree.", whichClustering, JOptionPane.INFORMATION_MESSAGE);
    showOneGraphic(DVI_file);
    boolean selectedNode = false;
    int nDivisions = clustering.getNumDivisionsOfTree();
    Node [] tree = clustering.getTree();
    do {
      // List entry i shows tree[nDivisions-1-i], so the list runs in reverse tree order; with 3
      // divisions, entry 0 is tree[2]. A node tied to a class (class position not -1) is shown by
      // the class name, and any other node as "  Ci".
      String [] nodeNames = new String[nDivisions];
      for (int i = 0; i < nDivisions; i++) {
        if (tree[nDivisions - 1 - i].getClassPosition() == -1) {
          nodeNames[i] = "  C" + i;
        }else {
          nodeNames[i] = "  " + matrix.getClassName(tree[nDivisions - 1 - i].getClassPosition());
        }
      }
      Object selectedValue = JOptionPane.showInputDialog(this, "A partition will be created below the under node specified here.", whichClustering, JOptionPane.QUESTION_MESSAGE, null, nodeNames, nodeNames[0]);
      if (selectedValue != null) {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        String node = (String)selectedValue;
        // A choice shown as a class name is mapped back to its "  Ci" form so substring(3) can
        // parse the index. Setting i to nDivisions stops at the first match. A choice already in "
        // Ci" form matches no class name and passes through unchanged.
        for (int i = 0; i < nDivisions; i++) {
          if (tree[nDivisions - 1 - i].getClassPosition() != -1) {
            if (node.equals("  " + matrix.getClassName(tree[nDivisions - 1 - i].getClassPosition()))) {
              node = "  C" + i;
              i = nDivisions;
            }
          }
        }
        lti = new LongTaskInformation();
        DrawTreeWithHorizontalLine draw = new DrawTreeWithHorizontalLine(matrix, lti, gi, tree, Integer.parseInt(node.substring(3)));
        ProgressBar pb = new ProgressBar(this, lti, "Repainting tree...");
        draw.start();
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        pb.setVisible(true);
        if (draw.getErrorMessage() != null) {
          JOptionPane.showMessageDialog(dialog, draw.getErrorMessage(), "", JOptionPane.ERROR_MESSAGE);
        }else {
          showOneGraphic(DVI_file);
          if (JOptionPane.showOptionDialog(this, "Do you want to save this partition?", whichClustering, JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                                           null, options, options[0]) == 0) {
            // The partition is saved below the node that was just redrawn, using the same tree.
            savePartitionFromClustering(Integer.parseInt(node.substring(3)), tree);
          }
          if (JOptionPane.showOptionDialog(this, "Do you want to choose another node?", whichClustering, JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                                           null, options, options[0]) == 0) {
            selectedNode = false;
          }else {
            selectedNode = true;
          }
        }
      }else selectedNode = true;
    }while (!selectedNode);
    // The matrix's classes and class assignments are cleared when the user leaves, so they don't
    // outlive this option.
    matrix.clearClasses();
    matrix.clearClassesOfObjects();
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  /**
   * Corresponds to the menu BEAN->Graphics->VARIABILITY INSIDE A MODALITY.
   */
  private void createAttributeGraphicByClass(JDialog dialog, String title2) {
    // The labels are padded; trim() before parseInt turns "      10" into 10.
    Object [] nDiv = {"      10", "      9", "      8", "      7", "      6", "      5",
                             "      4", "      3", "      2", "      1"};
    Object [] yes_no = {"YES", "NO"};
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    // A non-negative result is the index of a group whose attributes lack values, and it blocks
    // the graphic. A negative result lets the option go on.
    int prepareGroups = matrix.prepareGroupsForTheGraphicalCalculus();
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    if (prepareGroups >= 0) {
      JOptionPane.showMessageDialog(this, "In group " + matrix.getGroupName(prepareGroups) + " exist some attributes without values.", title2, JOptionPane.ERROR_MESSAGE);
      return;
    }
    GraphicInformation gi = new GraphicInformation();
    GraphicDialog1 gd = new GraphicDialog1(this, title2, gi);
    gd.setVisible(true);
    // If GraphicDialog1 leaves gi in the cancelled state, nothing more is asked.
    if (gi.cancel()) return;
    boolean assigned = false;
    // Repeats until a usable attribute is picked. No selection (-1) ends the option. An attribute
    // with more than 15 distinct values is refused and the selector opens again.
    while (!assigned) {
      DialogSelectAttributesOrObjects dp = new DialogSelectAttributesOrObjects(matrix, dialog, true, true, false, false, false, title2, "Select the attribute which will", "be used to draw the graphic. ");
      dp.setVisible(true);
      int pos = matrix.getFirstAttributeSelected();
      if (pos == -1) {
        return;
      }
      // The attribute is deselected at once, so the selection doesn't carry over into later
      // dialogs that call getFirstAttributeSelected.
      matrix.deselectAttribute(pos);
      gi.setAttribute(pos);
      if (matrix.getNumberOfAttributeValues(pos) > 15) {
        JOptionPane.showMessageDialog(this, "Attribute " + matrix.getNameOfAttribute(pos) + " is not valid because has a lot diferent values.", title2, JOptionPane.ERROR_MESSAGE);
      }else {
        assigned = true;
      }
    }
    // With one class, a single Y division count is asked for. Otherwise the user may apply one
    // scale to all graphics and either one shared division count or one count per class.
    if (matrix.getNumberOfClasses() == 1) { //just one class.
      Object selectedValue = JOptionPane.showInputDialog(this, "Choose the number of divisions for the axis Y", title2, JOptionPane.PLAIN_MESSAGE,
                                                         null, nDiv, nDiv[0]);
      if (selectedValue == null) return; //the user cancel.
      gi.setDivisionsOfY(Integer.parseInt(((String)selectedValue).trim()));
    }else {
      if (JOptionPane.showOptionDialog(this, "Do you want to apply the same scale for all graphics?", title2, JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                                       null, yes_no, yes_no[0]) == 0) {
        gi.setSameScale(true);
      }
      if (JOptionPane.showOptionDialog(this, "Do you want to apply the same number of divisions in all Y axis?", title2, JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                                       null, yes_no, yes_no[0]) == 0) {
        Object selectedValue = JOptionPane.showInputDialog(this, "Choose the number of divisions for the axis Y", title2, JOptionPane.PLAIN_MESSAGE,
                                                           null, nDiv, nDiv[0]);
        if (selectedValue == null) return; //the user cancel.
        gi.setDivisionsOfY(Integer.parseInt(((String)selectedValue).trim()));
      }else {
        int numberOfClasses = matrix.getNumberOfClasses();
        for (int i = 0; i < numberOfClasses; i++) {
          Object selectedValue = JOptionPane.showInputDialog(this, "Choose the number of divisions for the axis Y of class " + matrix.getClassName(i), title2, JOptionPane.PLAIN_MESSAGE,
                                                             null, nDiv, nDiv[0]);
          if (selectedValue == null) return; //the user cancel.
          // Called once per class, in class index order. A cancel at any class ends the option,
          // with the earlier counts already stored in gi.
          gi.setDivisionsYOfClass(Integer.parseInt(((String)selectedValue).trim()));
        }
      }
    }
    String DVI_file = getDVIfile();
    if (DVI_file == null) {
      return;
    }
    // Both values come from the chooser that just closed; getDVIfile returns the .tex form of the
    // chosen name.
    gi.setFile(DVI_file);
    gi.setDirectory(chooser.getCurrentDirectory() + "");
    repaint();
    LongTaskInformation lti = new LongTaskInformation();
    Vama vama = null;
    try {
      // A constructor IOException is reported against gi's file and ends the option before any
      // thread starts.
      vama = new Vama(matrix, gi, lti);
    }catch (java.io.IOException e) {
      JOptionPane.showMessageDialog(this, "Error occurred while the program was opening " + gi.getFile(), "", JOptionPane.ERROR_MESSAGE);
      return;
    }
    ProgressBar pb = new ProgressBar(this, lti, "Creating graphic...");
    vama.start();
    pb.setVisible(true);
    // An empty error message means the graphic was made, and only then is the viewer offered.
    if (vama.getErrorMessage().length() > 0) {
      JOptionPane.showMessageDialog(this, vama.getErrorMessage(), "", JOptionPane.ERROR_MESSAGE);
    }else {
      if (AskIfTheUserWantsToSeeTheNewGraphic(title2)) {
        showOneGraphic(gi.getFile());
      }
    }
  }

  /**
   * Corresponds to the menu Classification->CREATE RULES.
   */
  private void createEditRules() {
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    Vector menu = new Vector();
    ItemMenu automatic = new ItemMenu("AUTOMATIC", true);
    ItemMenu manual = new ItemMenu("MANUAL", true);
    ItemMenu exit = new ItemMenu("RETURN", true);
    menu.add(automatic);
    menu.add(manual);
    menu.add(exit);
    DialogMenu dialog = new DialogMenu(this, "Create Rules", menu);
    boolean exitMenu = false;
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    dialog.setVisible(true);
    while (!exitMenu) {
      String selected = dialog.toString();
      // AUTOMATIC and MANUAL each run once and then turn the selection into "exit", so the Create
      // Rules menu closes after either one instead of being shown again.
      if (selected.equals("AUTOMATIC")) {
        rulesByPartition(dialog);
        selected = "exit";
      }
      if (selected.equals("MANUAL")) {
        userCreateEditRules(dialog);
        selected = "exit";
      }
      if (selected.equals("RETURN") || selected.equals("exit")) {
        exitMenu = true;
        dialog.dispose();
      }
    }
  }

  /**
   * Corresponds to the menu BEAN->Graphics->VARIABILITY INSIDE A CLASS.
   */
  private void createGraphicByClass(String title2) {
    Object [] nDiv = {"      10", "      9", "      8", "      7", "      6", "      5", "      4", "      3",
                      "      2", "      1"};
    Object [] yes_no = {"YES", "NO"};
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    int prepareGroups = matrix.prepareGroupsForTheGraphicalCalculus();
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    if (prepareGroups >= 0) {
      JOptionPane.showMessageDialog(this, "In group " + matrix.getGroupName(prepareGroups) + " exist some attributes without values.", title2, JOptionPane.ERROR_MESSAGE);
      return;
    }
    GraphicInformation gi = new GraphicInformation();
    GraphicDialog1 gd = new GraphicDialog1(this, title2, gi);
    gd.setVisible(true);
    if (gi.cancel()) return;
    // Same division prompts as the modality graphic, but with no attribute to choose: one count
    // for a single class, otherwise an optional shared scale and either one shared count or one
    // count per class.
    if (matrix.getNumberOfClasses() == 1) { //just one class.
      Object selectedValue = JOptionPane.showInputDialog(this, "Choose the number of divisions for the axis Y", "Graphics by classes", JOptionPane.PLAIN_MESSAGE,
                                                         null, nDiv, nDiv[0]);
      if (selectedValue == null) return; //the user cancel.
      gi.setDivisionsOfY(Integer.parseInt(((String)selectedValue).trim()));
    }else {
      if (JOptionPane.showOptionDialog(null, "Do you want to apply the same scale for all graphics?", title2, JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                                       null, yes_no, yes_no[0]) == 0) {
        gi.setSameScale(true);
      }
      if (JOptionPane.showOptionDialog(null, "Do you want to apply the same number of divisions in all Y axis?", title2, JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                                       null, yes_no, yes_no[0]) == 0) {
        Object selectedValue = JOptionPane.showInputDialog(this, "Choose the number of divisions for the axis Y", title2, JOptionPane.PLAIN_MESSAGE,
                                                           null, nDiv, nDiv[0]);
        if (selectedValue == null) return; //the user cancel.
        gi.setDivisionsOfY(Integer.parseInt(((String)selectedValue).trim()));
      }else {
        int numberOfClasses = matrix.getNumberOfClasses();
        for (int i = 0; i < numberOfClasses; i++) {
          Object selectedValue = JOptionPane.showInputDialog(this, "Choose the number of divisions for the axis Y. (class: " + matrix.getClassName(i) + ")", title2, JOptionPane.PLAIN_MESSAGE,
                                                             null, nDiv, nDiv[0]);
          if (selectedValue == null) return; //the user cancel.
          gi.setDivisionsYOfClass(Integer.parseInt(((String)selectedValue).trim()));
        }
      }
    }
    String DVI_file = getDVIfile();
    if (DVI_file == null) {
      return;
    }
    gi.setFile(DVI_file);
    gi.setDirectory(chooser.getCurrentDirectory() + "");
    repaint();
    LongTaskInformation lti = new LongTaskInformation();
    Vic vic = null;
    try {
      // A constructor IOException is reported against gi's file and ends the option.
      vic = new Vic(matrix, gi, lti);
    }catch (java.io.IOException e) {
      JOptionPane.showMessageDialog(this, "Error occurred while the program was opening " + gi.getFile(), title2, JOptionPane.ERROR_MESSAGE);
      return;
    }
    ProgressBar pb = new ProgressBar(this, lti, "Creating graphic...");
    vic.start();
    pb.setVisible(true);
    // An empty error message means success, and only then is the viewer offered.
    if (vic.getErrorMessage().length() > 0) {
      JOptionPane.showMessageDialog(this, vic.getErrorMessage(), title2, JOptionPane.ERROR_MESSAGE);
    }else {
      if (AskIfTheUserWantsToSeeTheNewGraphic(title2)) {
        showOneGraphic(gi.getFile());
      }
    }
  }

  /**
   * Corresponds to the menu SELECT/MODIFY PARTITION->DEFINE/EDIT CLASSES.
   */
  private void defineEditClasses() {
    Vector menu = new Vector();
    // Every item except DEFINE NEW CLASS and RETURN starts enabled only when the matrix already
    // has classes.
    boolean exist = matrix.getNumberOfClasses() > 0;
    ItemMenu define = new ItemMenu("DEFINE NEW CLASS", true);
    ItemMenu rename = new ItemMenu("RENAME CLASS ", exist);
    ItemMenu remove = new ItemMenu("DELETE CLASSES", exist);
    ItemMenu addObjects = new ItemMenu("ADD OBJECTS INTO CLASS", exist);
    ItemMenu deleteObjects = new ItemMenu("DELETE OBJECTS FROM CLASS", exist);
    ItemMenu save = new ItemMenu("SAVE PARTITION", exist);
    ItemMenu exit = new ItemMenu("RETURN", true);
    menu.add(define);
    menu.add(rename);
    menu.add(remove);
    menu.add(addObjects);
    menu.add(deleteObjects);
    menu.add(save);
    menu.add(exit);
    DialogMenu dialog = new DialogMenu(this, "Define/Edit Classes", menu);
    boolean exitMenu = false;
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    dialog.setVisible(true);
    // Same menu loop as elsewhere: each branch shows the dialog again, and RETURN or "exit" hides
    // it, disposes it and leaves.
    while (!exitMenu) {
      String selected = dialog.toString();
      if (selected.equals("DELETE CLASSES")) {
        DialogRemoveClass drc = new DialogRemoveClass(matrix, dialog, true);
        drc.setVisible(true);
        // Once the last class is gone, items 2 to 6 are disabled. Counting from 1 in the order the
        // items were added, that is RENAME through SAVE PARTITION.
        if (!matrix.existClasses()) {
          dialog.setEnabled(2, false);
          dialog.setEnabled(3, false);
          dialog.setEnabled(4, false);
          dialog.setEnabled(5, false);
          dialog.setEnabled(6, false);
        }
        dialog.setVisible(true);
      }
      if (selected.equals("RENAME CLASS ")) {
        DialogSelectClassesOrGroups dsc = new DialogSelectClassesOrGroups(matrix, dialog, true, true, "Rename class", "", "");
        dsc.setVisible(true);
        // The selector marks the chosen class in the matrix. getSelectedClass gives that index, or
        // a negative value when none was picked.
        int posSelected = matrix.getSelectedClass();
        if (posSelected >= 0) { //verify if has been selected a class.
          // The mark is cleared right away so it doesn't linger into later class selections.
          matrix.selectClass(posSelected, false); //deselect the class.
          JDialog dialog2 = new DialogGetText(dialog, true, "Rename class", "New name:");
          dialog2.setVisible(true);
          // DialogGetText's toString() is null when the user cancelled; otherwise it is the typed
          // name.
          if (dialog2.toString() != null) {
            matrix.setClassName(posSelected, dialog2.toString());
            matrix.selectClass(posSelected, false); //deselect the class.
          }
          dialog2.dispose();
        }
        dialog.setVisible(true);
      }
      if (selected.equals("ADD OBJECTS INTO CLASS")) {
        DialogSelectClassesOrGroups dp = new DialogSelectClassesOrGroups(matrix, dialog, true, true, "Add objects into class", "", "");
        dp.setVisible(true);
        int posSelected = matrix.getSelectedClass();
        if (posSelected >= 0) { //verify if has been selected a class.
          matrix.selectClass(posSelected, false); //deselect the class.
          DialogSelectAttributesOrObjects dp2 = new DialogSelectAttributesOrObjects(matrix, dialog, false, false, true, false, true, "Add objects into class", "Select the objects that will be added into ", "the class " + matrix.getClassName(posSelected) + ".");
          dp2.setVisible(true);
        }
        // This is read whether or not a class was chosen. answer stays 1 (NO) unless objects are
        // selected and the user confirms. Any answer other than YES clears every object selection.
        int objectSelected = matrix.getFirstObjectSelected(); //verify if was selected one object.
        int answer = 1;
        if (objectSelected >= 0) {
          Object [] options = {"YES", "NO"};
          answer = JOptionPane.showOptionDialog(null, "Are you sure that do you want add selected objects into class " + matrix.getClassName(posSelected) + "?", "Add objects into class", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                                                null, options, options[0]);
        }
        if (answer == 0) {
          // Starts at the first selected object and moves each selected object into the class,
          // deselecting it so no selection is left behind.
          for (int i = objectSelected; i < matrix.getHeight(); i++) {
            if (matrix.isObjectSelected(i)) {
              matrix.addObjectToClass(i, posSelected);
              matrix.deselectObject(i);
            }
          }
        }else {
          matrix.deselectAllObjects();
        }
        dialog.setVisible(true);
      }
      if (selected.equals("SAVE PARTITION")) {
        savePartition();
        dialog.setVisible(true);
      }
      if (selected.equals("DELETE OBJECTS FROM CLASS")) {
        DialogSelectClassesOrGroups dsc = new DialogSelectClassesOrGroups(matrix, dialog, true, true, "Delete objects from class", "", "");
        dsc.setVisible(true);
        int posSelected = matrix.getSelectedClass();
        if (posSelected != -1) { //verify if has been selected a class.
          // An empty class is refused with a warning, and posSelected is set to -1 so the deletion
          // block below is skipped.
          if (!matrix.existObjectsInClass(posSelected)) {
            matrix.selectClass(posSelected, false); //deselect the class.
            JOptionPane.showMessageDialog(this, "There aren't objects in class " + matrix.getClassName(posSelected), "Delete objects from class", JOptionPane.WARNING_MESSAGE);
            posSelected = -1;
          }
          if (posSelected >= 0) {
            matrix.selectClass(posSelected, false); //deselect the class.
            DialogSelectObjectsOfOneClass dpoc = new DialogSelectObjectsOfOneClass(matrix, dialog, posSelected, "Delete objects from class", "Select the objects to be deleted.", "");
            dpoc.setVisible(true);
            int pos = matrix.getFirstObjectSelected();
            if (pos >= 0) {
              int n = matrix.getHeight();
              int nDeleted = 0;
              // Class -1 detaches an object from every class. nDeleted counts the detached objects
              // for the message; three selected gives "3 objects have been deleted".
              for (int i = pos; i < n; i++) {
                if (matrix.isObjectSelected(i)) {
                  matrix.addObjectToClass(i, -1);
                  nDeleted++;
                  matrix.deselectObject(i);
                }
              }
              if (nDeleted == 1) {
                JOptionPane.showMessageDialog(this, "An object has been deleted from class " + matrix.getClassName(posSelected), "Delete objects from class", JOptionPane.INFORMATION_MESSAGE);
              }else {
                JOptionPane.showMessageDialog(this, nDeleted + " objects have been deleted from class " + matrix.getClassName(posSelected), "Delete objects from class", JOptionPane.INFORMATION_MESSAGE);
              }
            }
          }
        }
        dialog.setVisible(true);
      }
      // After a new class exists, every item can be used, so items 1 to 6 are enabled.
      if (selected.equals("DEFINE NEW CLASS")) {
        JDialog dialog2 = new DialogGetText(dialog, true, "Define new class", "Name:");
        dialog2.setVisible(true);
        if (dialog2.toString() != null) { //the user didn't cancel.
          matrix.addClass(dialog2.toString()); //get the given name and use it to create the class.
          dialog.setEnabled(1, true);
          dialog.setEnabled(2, true);
          dialog.setEnabled(3, true);
          dialog.setEnabled(4, true);
          dialog.setEnabled(5, true);
          dialog.setEnabled(6, true);
        }
        dialog2.dispose();
        dialog.setVisible(true);
      }
      if (selected.equals("RETURN") || selected.equals("exit")) {
        exitMenu = true;
        dialog.setVisible(false);
        dialog.dispose();
      }
    }
  }

  /**
   * Verify if exists white characters in a string.
   * @param string to be verified.
   */
  private boolean existWhiteSpaces(String string){
    // Only the space character counts; tabs and other whitespace pass. An empty string returns
    // false.
    int length = string.length();
    for(int i = 0; i < length; i++)
      if(string.charAt(i) == ' ') return true;
    return false;
  }

  /**
   * Call exit.
   */
  void exitApplication(WindowEvent evt) {
    // The frame is hidden and freed before System.exit(0) ends the JVM. Any exception along the
    // way is ignored.
    try {
      this.setVisible(false);		// hide the Frame
      this.dispose();			// free the system resources
      System.exit(0);			// close the application
    }catch (Exception ex) {}
  }

  /**
   * Function to get the name of the dvi file to be saved.
   * @return the .tex file name if OK and null in other case.
   */
  private String getDVIfile() {
    // Loops until the user cancels, which returns null, or approves a save in a folder whose path
    // has no space.
    boolean done = false;
    chooser.resetChoosableFileFilters();
    BeanFileFilter dif = new BeanFileFilter("dvi","Graphic file");
    chooser.addChoosableFileFilter(dif);
    chooser.setDialogTitle("Save DVI file");
    while (!done) {
      if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
        // A directory containing a space is refused and the save dialog is shown again.
        done = !existWhiteSpaces(chooser.getCurrentDirectory() + "");
        if (!done) JOptionPane.showMessageDialog(this, "The specified directory is not valid.", "Open DVI file", JOptionPane.ERROR_MESSAGE);
      }else return null;
    }
    // The directory text minus its first character equals ":\" only at a drive root such as "C:\".
    // That text already ends in a separator, so the name is appended directly; any other folder
    // gets File.separator in between.
    String DVI_file = chooser.getCurrentDirectory() + "";
    String directory = DVI_file.substring(1,DVI_file.length());
    if(directory.equals(":\\"))
      DVI_file = chooser.getCurrentDirectory() + chooser.getSelectedFile().getName();
    else DVI_file = chooser.getCurrentDirectory() + File.separator + chooser.getSelectedFile().getName();
    // A typed .dvi is replaced by .tex. For example, "tree.dvi" or "tree" in C:\work both give
    // C:\work\tree.tex, and callers get the .dvi name by swapping the last four characters.
    if (DVI_file.endsWith(".dvi")) DVI_file = DVI_file.substring(0, DVI_file.length() - 4);
    return DVI_file + ".tex";
  }

  /**
   * Method to get the method of normalization to be used.
   * @return the normalization method if there are numeric attributes or 2 (without normalization) in other case.
   */
  private int getMethodOfNormalization(String title2) {
    // Returns 0 for QVARIANCE, 1 for AMPLITUDE, 2 for no normalization, and -1 for RETURN, "exit"
    // or any unmatched choice. Without numeric attributes no menu is shown and 2 is returned.
    int method = -1;
    if (matrix.existNumericalAttributes()) {
      Vector menu = new Vector();
      ItemMenu qvariance = new ItemMenu("         QVARIANCE       ", true);
      ItemMenu amplitude = new ItemMenu("AMPLITUDE (Max-Min)", true);
      ItemMenu withoutNormalization = new ItemMenu("WITHOUT NORMALIZATION", true);
      ItemMenu exit = new ItemMenu("RETURN", true);
      menu.add(qvariance);
      menu.add(amplitude);
      menu.add(withoutNormalization);
      menu.add(exit);
      DialogMenu dialog = new DialogMenu(this, "Method of Normalization", menu);
      dialog.setTitle2(title2);
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      dialog.setVisible(true);
      String selected = dialog.toString();
      // The padded QVARIANCE label must match its ItemMenu text character for character.
      if (selected.equals("         QVARIANCE       ")) method = 0;
      if (selected.equals("AMPLITUDE (Max-Min)")) method = 1;
      if (selected.equals("WITHOUT NORMALIZATION")) method = 2;
      if (selected.equals("RETURN") || selected.equals("exit")) method = -1;
      dialog.dispose();
    }else method = 2;
    return method;
  }

  /**
   * Corresponds to the menu BEAN->Help.
   */
  private void help() {
    Vector menu = new Vector();
    ItemMenu manual = new ItemMenu("MANUAL (spanish)", true);
    ItemMenu about = new ItemMenu("ABOUT", true);
    ItemMenu exit = new ItemMenu("RETURN", true);
    menu.add(manual);
    menu.add(about);
    menu.add(exit);
    DialogMenu dialog = new DialogMenu(this, "Help", menu);
    boolean exitMenu = false;
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    dialog.setVisible(true);
    while (!exitMenu) {
      String selected = dialog.toString();
      if (selected.equals("MANUAL (spanish)")) {
        try {
          // The path is built from the working directory, for example cwd/Help/Manual.
          // showOneGraphic appends .dvi to it.
          showOneGraphic(new File(".").getCanonicalPath().toString() + File.separator + "Help" + File.separator + "Manual");
        }catch (Exception e) {
          JOptionPane.showMessageDialog(dialog, e.toString(), "Help", JOptionPane.ERROR_MESSAGE);
        }
        dialog.setVisible(true);
      }
      if (selected.equals("ABOUT")) {
        JOptionPane.showMessageDialog(dialog, "BEAN v1.03\nAlex Sample & Robin Example\nExample Research Group", "About", JOptionPane.INFORMATION_MESSAGE);
        dialog.setVisible(true);
      }
      if (selected.equals("RETURN") || selected.equals("exit")) {
        exitMenu = true;
        dialog.dispose();
      }
    }
  }

  /**
   * @param String title2. Graphic title.
   */
  private void id3(JDialog dialog, String title2) {
    boolean select = false;
    GraphicInformation gi = new GraphicInformation();
    // When classes already exist, the user chooses between the current partition and one read from
    // a file. Without classes, a partition file must be read.
    if (matrix.getNumberOfClasses() > 0) {
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
      Vector menu = new Vector();
      ItemMenu automatic = new ItemMenu("USE ACTUAL PARTITION", true);
      ItemMenu manual = new ItemMenu("OPEN PARTITION FROM FILE", true);
      ItemMenu exit = new ItemMenu("RETURN", true);
      menu.add(automatic);
      menu.add(manual);
      menu.add(exit);
      DialogMenu dialog2 = new DialogMenu(this, title2, menu);
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      dialog2.setVisible(true);
      String selected = dialog2.toString();
      if (selected.equals("OPEN PARTITION FROM FILE")) {
        select = true;
      }
      if (selected.equals("RETURN") || selected.equals("exit")) {
        dialog2.dispose();
        return;
      }
    }
    // After a successful read, partitionFile holds the file path. An empty path is stored when the
    // current partition is used.
    if (matrix.getNumberOfClasses() == 0 || select) {
      if (!openPartitionFile()) return;
      gi.setPartitionFile(partitionFile);
    }else {
      gi.setPartitionFile("");
    }
    String DVI_file = getDVIfile();
    if (DVI_file == null) {
      return;
    }
    gi.setDirectory(chooser.getCurrentDirectory() + "");
    gi.setFile(DVI_file);
    // filename_ may be null when the data was never loaded from, or saved to, a file.
    gi.setDataFile(filename_);
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    LongTaskInformation lti = new LongTaskInformation();
    ID3 id3 = new ID3(lti, matrix, gi);
    ProgressBar pb = new ProgressBar(this, lti, "Creating decision tree...");
    id3.start();
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    pb.setVisible(true);
    // A null error message means the tree was built. gi.getFile() is the .tex path reported to the
    // user.
    if (id3.getErrorMessage() != null) {
      JOptionPane.showMessageDialog(dialog, id3.getErrorMessage(), "", JOptionPane.ERROR_MESSAGE);
    }else {
      JOptionPane.showMessageDialog(dialog, "Result has been saved into " + gi.getFile() + ".", title2, JOptionPane.INFORMATION_MESSAGE);
      if (askIfTheUserWantsToSeeResult(title2)) {
        showOneGraphic(DVI_file);
      }
    }
    // The thread is interrupted once the result has been reported, whatever the outcome.
    id3.interrupt();
  }

  /**
   * Loads a data file into the matrix.
   * @param String file2load the file to be loaded.
   * @param String title2 the title of the window where the progress of the long task is shown.
   */
  private void loadMatrix(String file2load, String title2) {
    LongTaskInformation lti = new LongTaskInformation();
    ReadFile read = null;
    try {
      // Reading runs on the ReadFile thread, while the ProgressBar shares lti.
      read = new ReadFile(file2load, '?', true, matrix, lti);
      ProgressBar pb = new ProgressBar(this, lti, title2);
      read.start();
      pb.setVisible(true);
    }catch (Exception e) {
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      if (e.getMessage() == null || e.getMessage().length() == 0) {
        JOptionPane.showMessageDialog(this, "    Incorrect format file.", "Open data file", JOptionPane.ERROR_MESSAGE);
      }else {
        JOptionPane.showMessageDialog(this, "  " + e.getMessage(), "Open data file", JOptionPane.ERROR_MESSAGE);
      }
      b3.setEnabled(false);
      b4.setEnabled(false);
      newMatrix();
      return;
    }
    // An error reported by the finished read is handled the same way. Only an empty message
    // enables Classification and Graphics.
    if (read.getErrorMessage().length() != 0) {
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      JOptionPane.showMessageDialog(this, "    " + read.getErrorMessage(), "Open data file", JOptionPane.ERROR_MESSAGE);
      b4.setEnabled(false);
      b3.setEnabled(false);
      newMatrix();
      return;
    }
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    b4.setEnabled(true);
    b3.setEnabled(true);
  }

  /**
   * Corresponds to the menu BEAN->FILE.
   */
  private void loadSaveFile() {
    Vector menu = new Vector();
    ItemMenu open = new ItemMenu("OPEN", true);
    ItemMenu save = new ItemMenu("SAVE", true);
    ItemMenu saveAs = new ItemMenu("SAVE AS...", true);
    ItemMenu basalLines = new ItemMenu("SAVE BASELINES AS...", true);
    ItemMenu differences = new ItemMenu("SAVE DIFFERENCES AS...", true);
    ItemMenu exit = new ItemMenu("RETURN", true);
    menu.add(open);
    menu.add(save);
    menu.add(saveAs);
    menu.add(basalLines);
    menu.add(differences);
    menu.add(exit);
    DialogMenu dialog = new DialogMenu(this, "File", menu);
    boolean exitMenu = false;
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    // Item states are refreshed before every showing. SAVE (item 2) needs a current file name;
    // SAVE BASELINES and SAVE DIFFERENCES (items 4 and 5) need at least one object row.
    while (!exitMenu) {
      if (filename_ == null) {
        dialog.setEnabled(2, false);
      }else dialog.setEnabled(2, true);
      if (matrix.getHeight() == 0) {
        dialog.setEnabled(4, false);
        dialog.setEnabled(5, false);
      }else {
        dialog.setEnabled(4, true);
        dialog.setEnabled(5, true);
      }
      dialog.setVisible(true);
      String selected = dialog.toString();
      if (selected.equals("SAVE")) {
        Object [] options = {"YES", "NO"};
        // SAVE overwrites filename_ only after the user confirms. NO, or closing the question,
        // skips the save.
        if (JOptionPane.showOptionDialog(this, filename_ + "\n This file already exist. Replace existing file?", "Save",
                                         JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                                         null, options, options[0]) == 0) {
          saveDataFile();
        }
      }
      if (selected.equals("SAVE AS...")) {
        saveDataFileAs();
        if (filename_ != null) {
          dialog.setEnabled(1, true);
        }
      }
      if (selected.equals("SAVE BASELINES AS...")) {
        saveBasalLines();
      }
      if (selected.equals("SAVE DIFFERENCES AS...")) {
        saveDifferencesAs();
      }
      if (selected.equals("RETURN") || selected.equals("exit")) {
        exitMenu = true;
        dialog.dispose();
      }
      // OPEN builds the path the same way as the other choosers, loads the file, and closes the
      // File menu whatever the load result. A cancelled chooser keeps the menu open.
      if (selected.equals("OPEN")){
        chooser.setDialogTitle("Open data file");
        chooser.resetChoosableFileFilters();
        chooser.addChoosableFileFilter(dataFileFilter);
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
          setCursor(new Cursor(Cursor.WAIT_CURSOR));
          String directory = chooser.getCurrentDirectory() + "";
          if(directory.substring(1,directory.length()).equals(":\\"))
            filename_ = chooser.getCurrentDirectory() + chooser.getSelectedFile().getName();
          else filename_ = chooser.getCurrentDirectory() + File.separator + chooser.getSelectedFile().getName();
          // filename_ is set before loading; a failed load clears it again through newMatrix.
          loadMatrix(filename_, "Loading...");
          exitMenu = true;
          dialog.dispose();
        }
      }
    }
  }

  /**
   * System exit.
   */
  void MainWindow_windowClosing(WindowEvent event) {
    MainWindow_windowClosing_Interaction1(event);
  }

  /**
   * Exits the application if close the window.
   */
  void MainWindow_windowClosing_Interaction1(WindowEvent event) {
    // Exceptions raised during shutdown are ignored here as well.
    try {
      this.exitApplication(event);
    }catch(Exception e) {
    }
  }

  /**
   * Creates a new and empty matrix with the label of the first attribute set to "Id".
   */
  private void newMatrix() {
    // Runs at start-up and after any failed load. It empties the shared matrix in place, forgets
    // the file name, names the first attribute "Id", and disables Classification and Graphics
    // until data is present.
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    matrix.clearMatrix();
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    filename_ = null;
    matrix.setIdFirstAttribute("Id");
    b3.setEnabled(false);
    b4.setEnabled(false);
  }

  /*
   * Corresponds to the edit dictionary->open.
   */
  private void openDictionary(DialogMenu dialog) {
    boolean exit = false;
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    chooser.setDialogTitle("Open dictionary");
    chooser.resetChoosableFileFilters();
    BeanFileFilter dif = new BeanFileFilter("dic","Dictionary File");
    chooser.addChoosableFileFilter(dif);
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
      String fileSelected = chooser.getSelectedFile().getName();
      String directory = chooser.getCurrentDirectory() + "";
      if(directory.substring(1,directory.length()).equals(":\\"))
        fileSelected = chooser.getCurrentDirectory() + fileSelected;
      else fileSelected = chooser.getCurrentDirectory() + File.separator + fileSelected;
      try {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // The reader does its work in its constructor, and the object is not kept.
        new ReadDictionaryFromFile(fileSelected, matrix);
      }catch (IOException ioe) {
        exit = true;
        JOptionPane.showMessageDialog(this, "An error occurred while the program was reading the file.", "Open Dictionary", JOptionPane.ERROR_MESSAGE);
        // A read failure disables SAVE, item 3 of the Dictionary menu; a successful read enables
        // it again below.
        dialog.setEnabled(3, false);
      }catch (Exception e) {
        exit = true;
        if (e.getMessage() != null) {
          JOptionPane.showMessageDialog(this, "An error occurred while the program was reading the file. " + e.getMessage(), "Open Dictionary", JOptionPane.ERROR_MESSAGE);
        }else {
          JOptionPane.showMessageDialog(this, "An error occurred while the program was reading the file.", "Open Dictionary", JOptionPane.ERROR_MESSAGE);
        }
        dialog.setEnabled(3, false);
      }
      if (!exit) {
        JOptionPane.showMessageDialog(this, "   The dictionary has been opened.", "Open Dictionary", JOptionPane.INFORMATION_MESSAGE);
        dialog.setEnabled(3, true);
      }
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
  }

  /**
   * Corresponds to the menu SELECT/MODIFY GROUPS->OPEN GROUPS FROM FILE.
   */
  private int openGroupsFromFile() {
    // Returns -1 when reading failed, 1 when groups were read, and 0 when the file dialog was
    // cancelled. selectModifyGroup enables the group items on 1, and disables them and clears all
    // groups on -1.
    boolean openError = false;
    boolean close = false;
    chooser.setDialogTitle("Open groups");
    chooser.resetChoosableFileFilters();
    BeanFileFilter dif = new BeanFileFilter("grp","Group File");
    chooser.addChoosableFileFilter(dif);
    if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
      String fileSelected = chooser.getSelectedFile().getName();
      String directory = chooser.getCurrentDirectory() + "";
      if(directory.substring(1,directory.length()).equals(":\\"))
        fileSelected = chooser.getCurrentDirectory() + fileSelected;
      else fileSelected = chooser.getCurrentDirectory() + File.separator + fileSelected;
      try {
        new ReadGroupsFromFile(fileSelected, matrix);
      }catch (Exception e) {
        openError = true;
        if (e.getMessage().length() != 0) {
          JOptionPane.showMessageDialog(this, "   " + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }else {
          JOptionPane.showMessageDialog(this, "   " + e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
        }
      }
      if (!openError) {
        // The count reported is the matrix's total number of groups after reading.
        if (matrix.countGroups() == 1) {
          JOptionPane.showMessageDialog(this, " One group has been read from \"" + fileSelected + "\"", "Open groups from file", JOptionPane.INFORMATION_MESSAGE);
        }else {
          JOptionPane.showMessageDialog(this, " " + matrix.countGroups() + " groups have been read from \"" + fileSelected + "\".", "Open groups from file", JOptionPane.INFORMATION_MESSAGE);
        }
        close = true;
      }
    }
    if (openError) {
      return -1; //open error.
    }else if (close) {
      return 1; //files opened.
    }else {
      return 0; //file not opened.
    }
  }

  /**
   * Asks for a partition file and reads it into the matrix.
   * @return true if the partition has been read, false otherwise.
   */
  private boolean openPartitionFile() {
    // Returns true when a partition was read, including one that left some objects without a
    // class. Returns false on cancel and on any other read error.
    boolean openError = false;
    boolean nonClassified = false;
    chooser.setDialogTitle("Open Partition File");
    chooser.resetChoosableFileFilters();
    BeanFileFilter dif = new BeanFileFilter("par", "Partition File");
    chooser.addChoosableFileFilter(dif);
    if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
      String directory = chooser.getCurrentDirectory() + "";
      String fileSelected;
      if(directory.substring(1,directory.length()).equals(":\\"))
        fileSelected = chooser.getCurrentDirectory() + chooser.getSelectedFile().getName();
      else fileSelected = chooser.getCurrentDirectory() + File.separator + chooser.getSelectedFile().getName();
      try {
        new ReadPartitionFromFile(fileSelected, matrix);
        // partitionFile is updated only when reading throws nothing.
        partitionFile = fileSelected;
      }catch (Exception e) {
        openError = true;
        if (e.getMessage().length() != 0) {
          // This exact message counts as a partial success: the classes are reported, followed by
          // a warning. partitionFile is still reset to empty below.
          if (e.getMessage().equals("In this partition exist objects without class.")) {
            openError = false;
            nonClassified = true;
          }else JOptionPane.showMessageDialog(this, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }else {
          JOptionPane.showMessageDialog(this, e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
        }
        partitionFile = "";
      }
      if (!openError) {
        if (matrix.getNumberOfClasses() == 1) {
          JOptionPane.showMessageDialog(this, "   One class has been read from " + fileSelected, "Open partition", JOptionPane.INFORMATION_MESSAGE);
        }else {
          JOptionPane.showMessageDialog(this, " " + matrix.getNumberOfClasses() + " classes have been read from " + fileSelected, "Open partition", JOptionPane.INFORMATION_MESSAGE);
        }
        if (nonClassified) {
          JOptionPane.showMessageDialog(this, " There are objects without class.", "Open partition", JOptionPane.WARNING_MESSAGE);
        }
      }
    }else {
      openError = true;
    }
    return !openError;
  }

  /**
   * Asks for a rule file and reads it.
   * @return the rules read, or the given rules if none could be read.
   */
  private Rules openRules(Rules rules, String title2) {
    boolean openError = false;
    chooser.setDialogTitle("Open Rule File");
    chooser.resetChoosableFileFilters();
    BeanFileFilter dif = new BeanFileFilter("rul", "Rule File");
    chooser.addChoosableFileFilter(dif);
    // A cancelled dialog or a read error returns the rules that were passed in.
    if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
      String directory = chooser.getCurrentDirectory() + "";
      String fileSelected;
      if(directory.substring(1,directory.length()).equals(":\\"))
        fileSelected = chooser.getCurrentDirectory() + chooser.getSelectedFile().getName();
      else fileSelected = chooser.getCurrentDirectory() + File.separator + chooser.getSelectedFile().getName();
      try {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        ReadRulesFromFile readRules = new ReadRulesFromFile(fileSelected, matrix);
        rules = readRules.getRules();
      }catch (Exception e) {
        openError = true;
        if (e.getMessage().length() != 0) {
          JOptionPane.showMessageDialog(this, "    " + e.getMessage(), "Open rules", JOptionPane.ERROR_MESSAGE);
        }else {
          JOptionPane.showMessageDialog(this, e.toString(), "Open rules", JOptionPane.ERROR_MESSAGE);
        }
        partitionFile = "";
      }
      if (!openError) {
        if (rules.getNRules() > 1) {
          JOptionPane.showMessageDialog(this, " " + rules.getNRules() + " rules have been read from " + fileSelected + ". ", title2, JOptionPane.INFORMATION_MESSAGE);
        }else {
          JOptionPane.showMessageDialog(this, "One rule has been read from " + fileSelected + ". ", title2, JOptionPane.INFORMATION_MESSAGE);
        }
      }
    }
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    return rules;
  }

  /**
   * Corresponds to the menu Classification->CREATE RULES->AUTOMATIC.
   */
  private void rulesByPartition(JDialog dialog) {
    boolean select = false;
    GraphicInformation gi = new GraphicInformation();
    // Same partition choice as id3: current classes or a partition file, with a file required when
    // no classes exist.
    if (matrix.getNumberOfClasses() > 0) {
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
      Vector menu = new Vector();
      ItemMenu automatic = new ItemMenu("USE ACTUAL PARTITION", true);
      ItemMenu manual = new ItemMenu("OPEN PARTITION FROM FILE", true);
      ItemMenu exit = new ItemMenu("RETURN", true);
      menu.add(automatic);
      menu.add(manual);
      menu.add(exit);
      DialogMenu dialog2 = new DialogMenu(this, "Create rules", menu);
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      dialog2.setVisible(true);
      String selected = dialog2.toString();
      if (selected.equals("OPEN PARTITION FROM FILE")) {
        select = true;
      }
      if (selected.equals("RETURN") || selected.equals("exit")) {
        dialog2.dispose();
        return;
      }
    }
    if (matrix.getNumberOfClasses() == 0 || select) {
      if (openPartitionFile()) {
        gi.setPartitionFile(partitionFile);
      }else return;
    }else {
      gi.setPartitionFile("");
    }
    // Asked only when there is more than one class and some numeric attribute; otherwise gi keeps
    // its default.
    if (matrix.getNumberOfClasses() > 1 && matrix.existNumericalAttributes()) {
      if (ask("           Show all classes ? ", "Create rules")) {
        gi.setShowAllClasses(true);
      }else {
        gi.setShowAllClasses(false);
      }
    }
    String DVI_file = getDVIfile();
    if (DVI_file == null) {
      return;
    }
    gi.setDirectory(chooser.getCurrentDirectory() + "");
    gi.setFile(DVI_file);
    LongTaskInformation lti = new LongTaskInformation();
    try {
      // wf1 writes to the .tex path. DVI_file is then cut to its base name, for example
      // C:\work\rules.tex becomes C:\work\rules, which names the .rul file and the .dvi in the
      // messages.
      WriteFile wf1 = new WriteFile(DVI_file);
      DVI_file = DVI_file.substring(0, DVI_file.length() - 4);
      WriteFile wf2 = new WriteFile(DVI_file + ".rul");
      gi.setDataFile(filename_);
      CreateRulesByPartition crps = new CreateRulesByPartition(wf1, wf2, matrix, lti, gi);
      ProgressBar pb = new ProgressBar(this, lti, "Processing...");
      crps.start();
      pb.setVisible(true);
      if (crps.getErrorMessage().length() > 0) {
        // The text "no rules" is not treated as a failure. It is reported as information along
        // with the .dvi path, and the option returns without offering the viewer.
        if (!crps.getErrorMessage().equals("no rules")) {
          JOptionPane.showMessageDialog(this, crps.getErrorMessage(), "Create rules", JOptionPane.ERROR_MESSAGE);
          return;
        }else {
          JOptionPane.showMessageDialog(this, "         There are not rules. ", "Create rules", JOptionPane.INFORMATION_MESSAGE);
          JOptionPane.showMessageDialog(this, "Result have been saved into " + DVI_file + ".dvi", "Create rules", JOptionPane.INFORMATION_MESSAGE);
          return;
        }
      }else {
        JOptionPane.showMessageDialog(this, "Rules have been saved into " + DVI_file + ".rul and a document with\n information about the created rules has been saved into " + DVI_file + ".dvi", "Create rules", JOptionPane.INFORMATION_MESSAGE);
      }
    }catch (java.io.IOException e) {
      JOptionPane.showMessageDialog(this, "Error occurred while the program was opening " + gi.getFile(), "Create rules", JOptionPane.ERROR_MESSAGE);
      return;
    }
    // DVI_file is the base name here, and showOneGraphic adds .dvi.
    if (askIfTheUserWantsToSeeResult("Create rules")) {
      showOneGraphic(DVI_file);
    }
  }

  /**
   * Corresponds to the menu BEAN->File->Save basal lines as...
   */
  private void saveBasalLines() {
    chooser.setDialogTitle("Save Baselines as...");
    chooser.resetChoosableFileFilters();
    chooser.addChoosableFileFilter(basalFileFilter);
    if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
      // Always joined with File.separator. .bas is appended when missing, so "base" becomes
      // "base.bas".
      String fileName = chooser.getCurrentDirectory() + File.separator + chooser.getSelectedFile().getName();
      LongTaskInformation lti = new LongTaskInformation();
      if (!fileName.endsWith(".bas")) fileName = fileName + ".bas";
      repaint();
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
      try {
        WriteFile file = new WriteFile(fileName);
        SaveBasalFile s = new SaveBasalFile(file, matrix, lti);
        ProgressBar pb = new ProgressBar(this, lti, "Saving...");
        s.start();
        pb.setVisible(true);
        // The file is closed after the progress dialog returns and before the task's error is
        // checked.
        file.close();
        if (s.getErrorMessage().length() > 0) {
          JOptionPane.showMessageDialog(this, s.getErrorMessage(), "Save Baselines", JOptionPane.ERROR_MESSAGE);
        }
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      }catch (java.io.IOException e) {
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        JOptionPane.showMessageDialog(this, "Error occurred while the program was opening " + fileName, "Save Baselines", JOptionPane.ERROR_MESSAGE);
      }
    }
  }

  /**
   * Saves the matrix into BEAN(final) format.
   */
  private void saveDataFile() {
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    LongTaskInformation lti = new LongTaskInformation();
    try {
      // Writes over filename_. loadSaveFile offers SAVE only while filename_ is set.
      WriteFile file = new WriteFile(filename_);
      SaveDataFile s = new SaveDataFile(file, matrix, lti);
      ProgressBar pb = new ProgressBar(this, lti, "Saving...");
      s.start();
      pb.setVisible(true);
      file.close();
      if (s.getErrorMessage().length() > 0) {
        JOptionPane.showMessageDialog(this, s.getErrorMessage(), "Save data file", JOptionPane.ERROR_MESSAGE);
      }
    }catch (java.io.IOException e) {
      JOptionPane.showMessageDialog(this, "Error occurred while the program was opening " + filename_, "Save data file", JOptionPane.ERROR_MESSAGE);
    }
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  /**
   * Saves the matrix into Bean(final) format.
   */
  private void saveDataFileAs() {
    chooser.setDialogTitle("Save data file");
    chooser.resetChoosableFileFilters();
    chooser.addChoosableFileFilter(dataFileFilter);
    if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
      // filename_ is replaced even if the write later fails. For example, "results" becomes
      // "results.dat", while "x.bas" keeps its extension.
      filename_ = chooser.getCurrentDirectory() + File.separator + chooser.getSelectedFile().getName();
      if (filename_.endsWith(".dat") || filename_.endsWith(".bas") || filename_.endsWith(".dif")) {
      }else {
        filename_ = filename_ + ".dat";
      }
      repaint();
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
      LongTaskInformation lti = new LongTaskInformation();
      try {
        WriteFile file = new WriteFile(filename_);
        SaveDataFile s = new SaveDataFile(file, matrix, lti);
        ProgressBar pb = new ProgressBar(this, lti, "Saving...");
        s.start();
        pb.setVisible(true);
        file.close();
        if (s.getErrorMessage().length() > 0) {
          JOptionPane.showMessageDialog(this, s.getErrorMessage(), "", JOptionPane.ERROR_MESSAGE);
        }else {
          // A successful save enables Classification.
          b3.setEnabled(true);
        }
      }catch (java.io.IOException e) {
        JOptionPane.showMessageDialog(this, "Error occurred while the program was opening " + filename_, "", JOptionPane.ERROR_MESSAGE);
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      }
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
  }

  /**
   * Save the matrix dictionary into file.
   */
  private void saveDictionary() {
    boolean exit = false;
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    chooser.setDialogTitle("Save dictionary");
    chooser.resetChoosableFileFilters();
    BeanFileFilter dif = new BeanFileFilter("dic","Dictionary File");
    chooser.addChoosableFileFilter(dif);
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
      String fileSelected = chooser.getSelectedFile().getName();
      // .dic is appended to the bare name before the directory is joined.
      if (!fileSelected.endsWith(".dic")) fileSelected += ".dic";
      String directory = chooser.getCurrentDirectory() + "";
      if(directory.substring(1,directory.length()).equals(":\\"))
        fileSelected = chooser.getCurrentDirectory() + fileSelected;
      else fileSelected = chooser.getCurrentDirectory() + File.separator + fileSelected;
      try {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        WriteFile file = new WriteFile(fileSelected);
        matrix.saveDictionary(file);
        file.close();
      }catch (IOException ioe) {
        exit = true;
        JOptionPane.showMessageDialog(this, "An error occurred while the program was saving the file.", "Save Dictionary", JOptionPane.ERROR_MESSAGE);
      }
      if (!exit) {
        JOptionPane.showMessageDialog(this, "   The dictionary has been saved.", "Save Dictionary", JOptionPane.INFORMATION_MESSAGE);
      }
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
  }

  /**
   * Corresponds to the menu BEAN->FILE->save differences as...
   */
  private void saveDifferencesAs() {
    // Differences are written only when no attribute is categorical. Missing numeric values are
    // filled first, and CANCEL (index 1) leaves without saving.
    if(matrix.existCategoricalAttributes()) {
      JOptionPane.showMessageDialog(this, "While there is any column with qualitative data, the output file will not be generated.", "Save diffenreces", JOptionPane.WARNING_MESSAGE);
    }else {
      if (matrix.existIndefiniteNumericalValues()) {
        Object [] ok_cancel = {"OK", "CANCEL"};
        if (JOptionPane.showOptionDialog(null, "There are numerical attributes with missing values.\n Click OK to replace these values for their mean value.", "Treatment of missing values", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
                                         null, ok_cancel, ok_cancel[0]) == 1) {
          return;
        }else {
          setCursor(new Cursor(Cursor.WAIT_CURSOR));
          matrix.addMeansOfAttributes();
          matrix.replaceIndefiniteValuesForTheMeanValue();
          setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
      }
      Dialog dialog = new DialogSelectOneOptionBetweenTwo(this, true, "Save diffenreces: Select an option.", " DIRECT (actual object - previous object)", " INVERTED (actual object - next object)");
      dialog.setVisible(true);
      // A choice string of "0" skips saving. "1" passes true to SaveDifferencesFile, and any other
      // choice passes false.
      if (!dialog.toString().equals("0")) {
        chooser.setDialogTitle("Save Differences");
        chooser.resetChoosableFileFilters();
        chooser.addChoosableFileFilter(differencesFileFilter);
        if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
          String fileName = chooser.getCurrentDirectory() + File.separator + chooser.getSelectedFile().getName();
          repaint();
          repaint();
          // .dif is appended when missing, after the path is joined with File.separator.
          if (!fileName.endsWith(".dif")) fileName = fileName + ".dif";
          setCursor(new Cursor(Cursor.WAIT_CURSOR));
          LongTaskInformation lti = new LongTaskInformation();
          try {
            WriteFile file = new WriteFile(fileName);
            SaveDifferencesFile s = new SaveDifferencesFile(file, matrix, dialog.toString().equals("1") ? true: false, lti);
            ProgressBar pb = new ProgressBar(this, lti, "Saving...");
            s.start();
            pb.setVisible(true);
            file.close();
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            if (s.getErrorMessage().length() > 0) {
              JOptionPane.showMessageDialog(this, s.getErrorMessage(), "Save diffenreces", JOptionPane.ERROR_MESSAGE);
            }
          }catch (java.io.IOException e) {
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            JOptionPane.showMessageDialog(this, "Error occurred while the program was opening " + fileName, "Save diffenreces", JOptionPane.ERROR_MESSAGE);
          }
        }
      }
      // The choice dialog is disposed whatever path was taken.
      dialog.dispose();
    }
  }

  /**
   * Save groups into filename.
   */
  private void saveGroups() {
    boolean exit = false;
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    chooser.setDialogTitle("Save Groups");
    chooser.resetChoosableFileFilters();
    BeanFileFilter dif = new BeanFileFilter("grp","Group File");
    chooser.addChoosableFileFilter(dif);
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
      String fileSelected = chooser.getSelectedFile().getName();
      // .grp is appended to the bare name before the directory is joined.
      if (!fileSelected.endsWith(".grp")) fileSelected += ".grp";
      String directory = chooser.getCurrentDirectory() + "";
      if(directory.substring(1,directory.length()).equals(":\\"))
        fileSelected = chooser.getCurrentDirectory() + fileSelected;
      else fileSelected = chooser.getCurrentDirectory() + File.separator + fileSelected;
      try {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        WriteFile file = new WriteFile(fileSelected);
        matrix.saveGroups(file);
        file.close();
      }catch (IOException ioe) {
        exit = true;
        JOptionPane.showMessageDialog(this, "An error occurred while the program was saving the file.", "Error", JOptionPane.ERROR_MESSAGE);
      }
      if (!exit) {
        if (matrix.getNumberOfGroups() > 1) {
          JOptionPane.showMessageDialog(this, "  " + matrix.getNumberOfGroups() + " groups have been saved into" + fileSelected, "Save groups", JOptionPane.INFORMATION_MESSAGE);
        }else {
          JOptionPane.showMessageDialog(this, "  One group has been saved into " + fileSelected, "Save groups", JOptionPane.INFORMATION_MESSAGE);
        }
      }
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
  }

  /**
   * Saves the matrix into partition file format.
   */
  private void savePartition() {
    boolean errorSaving = false;
    chooser.setDialogTitle("Save Partition");
    chooser.resetChoosableFileFilters();
    BeanFileFilter dif = new BeanFileFilter("par","Partition File");
    chooser.addChoosableFileFilter(dif);
    if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
      String directory = chooser.getCurrentDirectory() + "";
      String fileSelected;
      if(directory.substring(1,directory.length()).equals(":\\"))
        fileSelected = chooser.getCurrentDirectory() + chooser.getSelectedFile().getName();
      else fileSelected = chooser.getCurrentDirectory() + File.separator + chooser.getSelectedFile().getName();
      // .par is appended after the path is joined. partitionFile is set only on a successful write
      // and emptied on failure.
      if (!fileSelected.endsWith(".par")) fileSelected += ".par";
      try {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        WriteFile file = new WriteFile(fileSelected);
        matrix.savePartition(file);
        file.close();
        partitionFile = fileSelected;
      }catch (IOException ioe) {
        partitionFile = "";
        errorSaving = true;
        JOptionPane.showMessageDialog(this, "An error occurred while the program was writing the file.", "Error", JOptionPane.ERROR_MESSAGE);
      }
      if (!errorSaving) {
        if (matrix.getNumberOfClasses() > 1) {
          JOptionPane.showMessageDialog(this, " " + matrix.getNumberOfClasses() + " classes have been saved into " + fileSelected, "Save partition", JOptionPane.INFORMATION_MESSAGE);
        }else {
          JOptionPane.showMessageDialog(this, "  One class has been saved into " + fileSelected, "Save partition", JOptionPane.INFORMATION_MESSAGE);
        }
      }
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
  }

  /**
   * Function to get choose the name of the partition file and save it.
   * @param int selectedNode the number of the selected node.
   * @param Node [] tree the vector with all nodes of the tree.
   */
  private void savePartitionFromClustering(int selectedNode, Node [] tree) {
    chooser.setDialogTitle("Save Partition");
    chooser.resetChoosableFileFilters();
    BeanFileFilter dif = new BeanFileFilter("par", "Partition File");
    chooser.addChoosableFileFilter(dif);
    if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
      String directory = chooser.getCurrentDirectory() + "";
      String fileName;
      if(directory.substring(1,directory.length()).equals(":\\"))
        fileName = chooser.getCurrentDirectory() + chooser.getSelectedFile().getName();
      else fileName = chooser.getCurrentDirectory() + File.separator + chooser.getSelectedFile().getName();
      if (!fileName.endsWith(".par")) fileName += ".par";

      setCursor(new Cursor(Cursor.WAIT_CURSOR));
      LongTaskInformation lti = new LongTaskInformation();
      try {
        WriteFile file = new WriteFile(fileName);
        GraphicInformation gi = new GraphicInformation();
        gi.setDirectory(chooser.getCurrentDirectory() + "");
        // A fresh gi carries only the directory. The node index, the tree, the open file and
        // filename_ go to SavePartitionFromClusteringTree.
        SavePartitionFromClusteringTree s = new SavePartitionFromClusteringTree(selectedNode, tree, file, matrix, lti, filename_, gi);
        ProgressBar pb = new ProgressBar(this, lti, "Saving...");
        s.start();
        pb.setVisible(true);
        file.close();
        if (s.getErrorMessage().length() > 0) {
          JOptionPane.showMessageDialog(this, s.getErrorMessage(), "Save partition", JOptionPane.ERROR_MESSAGE);
        }else {
          String writtenName = file.getFileName();
          // The .dvi name is the written file's name with its last four characters swapped, so
          // part.par gives part.dvi.
          String dviFile = writtenName.substring(0, writtenName.length() - 4) + ".dvi";
          // The count in the message comes from the task, not from the matrix.
          if (s.getNClassesCreated() > 1) {
            JOptionPane.showMessageDialog(this, s.getNClassesCreated() + " classes have been saved into " + fileName + "\n and partition information has been saved into " + dviFile + ".", "Save partition", JOptionPane.INFORMATION_MESSAGE);
          }else {
            JOptionPane.showMessageDialog(this, " One class has been saved into " + fileName + "\n and partition information has been saved into " + dviFile + ".", "Save partition", JOptionPane.INFORMATION_MESSAGE);
          }
        }
      }catch (java.io.IOException e) {
        JOptionPane.showMessageDialog(this, "Error occurred while the program was opening " + fileName, "Save partition", JOptionPane.ERROR_MESSAGE);
      }
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
  }

  /**
   * Save Rules.
   */
  private void saveRules(Rules rules) {
    boolean exit = false;
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    chooser.setDialogTitle("Save Rules");
    chooser.resetChoosableFileFilters();
    BeanFileFilter dif = new BeanFileFilter("rul","Rule File");
    chooser.addChoosableFileFilter(dif);
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
      String fileSelected = chooser.getSelectedFile().getName();
      // .rul is appended to the bare name before the directory is joined.
      if (!fileSelected.endsWith(".rul")) fileSelected += ".rul";
      String directory = chooser.getCurrentDirectory() + "";
      if(directory.substring(1,directory.length()).equals(":\\"))
        fileSelected = chooser.getCurrentDirectory() + fileSelected;
      else fileSelected = chooser.getCurrentDirectory() + File.separator + fileSelected;
      try {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        WriteFile file = new WriteFile(fileSelected);
        rules.saveRules(file);
        file.close();
      }catch (IOException ioe) {
        exit = true;
        JOptionPane.showMessageDialog(this, "An error occurred while the program was saving the rules.", "Save rules: Error", JOptionPane.ERROR_MESSAGE);
      }
      if (!exit) {
        JOptionPane.showMessageDialog(this, "Rules have been saved into " + fileSelected, "Save Rules", JOptionPane.INFORMATION_MESSAGE);
      }
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
  }

  /**
   * Correspond to the menu Graphics->DICTIONARY.
   */
  private void selectModifyDictionary() {
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    Vector menu = new Vector();
    ItemMenu open = new ItemMenu("OPEN", true);
    ItemMenu edit = new ItemMenu("EDIT ", true);
    // SAVE, item 3, is re-evaluated after each edit and set by each open.
    ItemMenu save = new ItemMenu("SAVE", matrix.existSomeAlternativeName()); //enabled the save if the data file has at least one alternative name.
    ItemMenu exit = new ItemMenu("RETURN", true);
    menu.add(open);
    menu.add(edit);
    menu.add(save);
    menu.add(exit);
    DialogMenu dialog = new DialogMenu(this, "Dictionary", menu);
    boolean exitMenu = false;
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    dialog.setVisible(true);
    // Same menu loop: every branch shows the dialog again, and RETURN or "exit" disposes it.
    while (!exitMenu) {
      String selected = dialog.toString();
      if (selected.equals("SAVE")) {
        saveDictionary();
        dialog.setVisible(true);
      }
      if (selected.equals("OPEN")) {
        openDictionary(dialog); //open a dictionary from file.
        dialog.setVisible(true);
      }
      if (selected.equals("RETURN") || selected.equals("exit")) {
        exitMenu = true;
        dialog.dispose();
      }
      if (selected.equals("EDIT ")) {
        new DialogEditDictionary(dialog, matrix, "Edit dictionary").setVisible(true);
        if (matrix.existSomeAlternativeName()) { //enable the save option if the data file has at least one alternative name.
          dialog.setEnabled(3, true);
        }else {
          dialog.setEnabled(3, false);
        }
        dialog.setVisible(true);
      }
    }
  }

  /**
   * Correspond to the menu Graphics->SELECT/MODIFY GROUPS.
   */
  private void selectModifyGroup() {
    boolean exit = false;
    Vector menu = new Vector();
    // Items 3 to 8 (ADD ATTRIBUTES INTO GROUP through SAVE GROUPS) need at least one group. They
    // are switched together as groups appear or vanish.
    boolean enable = matrix.existGroups();
    ItemMenu open = new ItemMenu("OPEN GROUPS FROM FILE", true);
    ItemMenu addGroup = new ItemMenu("ADD NEW GROUP", true);
    ItemMenu setAttributes = new ItemMenu("ADD ATTRIBUTES INTO GROUP", enable);
    ItemMenu removeGroups = new ItemMenu("DELETE GROUPS", enable);
    ItemMenu removeAttributes = new ItemMenu("DELETE ATTRIBUTES FROM GROUP", enable);
    ItemMenu modify = new ItemMenu("MODIFY GROUP", enable);
    ItemMenu setValues = new ItemMenu("SET ATTRIBUTES VALUES OF GROUP", enable);
    ItemMenu save = new ItemMenu("SAVE GROUPS", enable);
    ItemMenu exitItem = new ItemMenu("RETURN", true);
    menu.add(open);
    menu.add(addGroup);
    menu.add(setAttributes);
    menu.add(removeGroups);
    menu.add(removeAttributes);
    menu.add(modify);
    menu.add(setValues);
    menu.add(save);
    menu.add(exitItem);
    DialogMenu dialog = new DialogMenu(this, "Select/Modify groups", menu);
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    dialog.setVisible(true);
    while (!exit) {
      String selected = dialog.toString();
      if (selected.equals("SET ATTRIBUTES VALUES OF GROUP")) {
        DialogSelectClassesOrGroups dsg = new DialogSelectClassesOrGroups(matrix, dialog, false, true, "Set attributes values of one group", "Select a group from this list.", "");
        dsg.setVisible(true);
        int posSelected = matrix.getSelectedGroup();
        // The group is deselected at once, and an empty group gets a message instead of the values
        // table.
        if (posSelected >= 0) {
          matrix.deselectGroup(posSelected);
          if(matrix.existAttributesInGroup(posSelected)) {
            TableWithValuesOfAttributes dialog_sa = new TableWithValuesOfAttributes(dialog, matrix, posSelected, "Set attributes values of one group");
            dialog_sa.setVisible(true);
          }else {
            JOptionPane.showMessageDialog(this, "There aren't attributes in group " + matrix.getGroupName(posSelected) + ".", "Set attributes values of group", JOptionPane.INFORMATION_MESSAGE);
          }
        }
        dialog.setVisible(true);
      }
      if (selected.equals("ADD ATTRIBUTES INTO GROUP")) {
        DialogSelectClassesOrGroups dsg = new DialogSelectClassesOrGroups(matrix, dialog, false, true, "Add attributes into one group", "Select a group from this list.", "");
        dsg.setVisible(true);
        int posSelected = matrix.getSelectedGroup();
        if (posSelected >= 0) {
          matrix.deselectGroup(posSelected);
          DialogSelectAttributesOrObjects dpa = new DialogSelectAttributesOrObjects(matrix, dialog, true, false, true, false, true, "Add attributes into one group", "Select the attributes that will be added", "into the group " + matrix.getGroupName(posSelected));
          dpa.setVisible(true);
        }
        // Read even when no group was chosen. With a group chosen, a YES moves each selected
        // attribute into it; any other answer clears all attribute selections.
        int posAttribute = matrix.getFirstAttributeSelected();
        if (posAttribute >= 0) {
          Object [] options = {"YES", "NO"};
          int answer = JOptionPane.showOptionDialog(null, "Are you sure do you want add selected attibutes into group " + matrix.getGroupName(posSelected) + "?", "Add attributes into group",
                                              JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                                              null, options, options[0]);
          if (answer == 0) {
            for (int i = posAttribute; i < matrix.getWidth(); i++) {
              if (matrix.isAttributeSelected(i)) {
                matrix.addAttributeToGroup(i, posSelected);
                matrix.deselectAttribute(i);
              }
            }
          }else {
            matrix.deselectAllAttributes();
          }
        }
        dialog.setVisible(true);
      }
      if (selected.equals("DELETE GROUPS")) {
        DialogRemoveGroups drg = new DialogRemoveGroups(matrix, dialog, true);
        drg.setVisible(true);
        if (matrix.getNumberOfGroups() == 0) {
          dialog.setEnabled(3, false);
          dialog.setEnabled(4, false);
          dialog.setEnabled(5, false);
          dialog.setEnabled(6, false);
          dialog.setEnabled(7, false);
          dialog.setEnabled(8, false);
        }
        dialog.setVisible(true);
      }
      if (selected.equals("DELETE ATTRIBUTES FROM GROUP")) {
        DialogSelectClassesOrGroups dsg = new DialogSelectClassesOrGroups(matrix, dialog, false, true, "Delete attributes from group", "Select a group from the list.", "");
        dsg.setVisible(true);
        int posSelected = matrix.getSelectedGroup();
        if (posSelected >= 0) {
          matrix.deselectGroup(posSelected);
          if(matrix.existAttributesInGroup(posSelected)) {
            DialogSelectAttributesOfOneGroup dpag = new DialogSelectAttributesOfOneGroup(matrix, dialog, posSelected, "Delete attributes from one group", "Select attributes from specified group", "that you want delete.");
            dpag.setVisible(true);
            int pos = matrix.getFirstAttributeSelected();
            if (pos >= 0) {
              int n = matrix.getWidth();
              int nDeleted = 0;
              for (int i = pos; i < n; i++) {
                if (matrix.isAttributeSelected(i)) {
                  // Group -1 detaches an attribute from every group. nDeleted counts the detached
                  // attributes for the message.
                  matrix.addAttributeToGroup(i, -1);
                  nDeleted++;
                  matrix.deselectAttribute(i);
                }
              }
              if (nDeleted == 1) {
                JOptionPane.showMessageDialog(this, "An attribute has been deleted from group" + matrix.getGroupName(posSelected) + ".",
                                              "Delete attributes from group", JOptionPane.INFORMATION_MESSAGE);
              }else {
                JOptionPane.showMessageDialog(this, "" + nDeleted + " attributes have been deleted from group" + matrix.getGroupName(posSelected) + ".",
                                              "Delete attributes from group", JOptionPane.INFORMATION_MESSAGE);
              }
            }
          }else {
            JOptionPane.showMessageDialog(this, "There aren't attributes in group " + matrix.getGroupName(posSelected) + ".", "Delete attributes from group", JOptionPane.INFORMATION_MESSAGE);
          }
        }
        dialog.setVisible(true);
      }
      if (selected.equals("ADD NEW GROUP")) {
        AttributeGroup group = new AttributeGroup("", matrix);
        DialogModifyOneGroup dog = new DialogModifyOneGroup(dialog, true, matrix, group, "Add new group");
        dog.setVisible(true);
        // A new group is kept only if the modify dialog gave it a non-empty name.
        if (!group.getName().equals("")) { //verify if the group was created.
          matrix.addGroup(group);
          dialog.setEnabled(3, true);
          dialog.setEnabled(4, true);
          dialog.setEnabled(5, true);
          dialog.setEnabled(6, true);
          dialog.setEnabled(7, true);
          dialog.setEnabled(8, true);
        }
        dialog.setVisible(true);
      }
      if (selected.equals("SAVE GROUPS")) {
        saveGroups();
        dialog.setVisible(true);
      }
      if (selected.equals("MODIFY GROUP")) {
        DialogSelectClassesOrGroups dsg = new DialogSelectClassesOrGroups(matrix, dialog, false, true, "Modify group", "Select the group that you want modify.", "");
        dsg.setVisible(true);
        int posSelected = matrix.getSelectedGroup();
        if (posSelected >= 0) {
          matrix.deselectGroup(posSelected);
          DialogModifyOneGroup dog = new DialogModifyOneGroup(dialog, true, matrix, matrix.getGroup(posSelected), "Modify group");
          dog.setVisible(true);
        }
        dialog.setVisible(true);
      }
      if (selected.equals("OPEN GROUPS FROM FILE")) {
        int er = openGroupsFromFile();
        if (er == 1) {
          dialog.setEnabled(3, true);
          dialog.setEnabled(4, true);
          dialog.setEnabled(5, true);
          dialog.setEnabled(6, true);
          dialog.setEnabled(7, true);
          dialog.setEnabled(8, true);
        }else if (er == -1) {
          dialog.setEnabled(3, false);
          dialog.setEnabled(4, false);
          dialog.setEnabled(5, false);
          dialog.setEnabled(6, false);
          dialog.setEnabled(7, false);
          dialog.setEnabled(8, false);
          matrix.clearGroups();
          matrix.clearGroupsOfAttributes();
        }
        dialog.setVisible(true);
      }
      // RETURN is refused, and the menu shown again, while any group has no attributes.
      if (selected.equals("RETURN") || selected.equals("exit")) {
        //verify if exist a defined group without attributes.
        int nGroup = matrix.getGroupWithoutAttributes();
        if (nGroup == -1) {
          dialog.dispose();
          exit = true;
        }else {
          JOptionPane.showMessageDialog(this, "There aren't attributes in group " + matrix.getGroupName(nGroup) + ".", "Define/Modify groups", JOptionPane.WARNING_MESSAGE);
          dialog.setVisible(true);
        }
      }
    }
  }

  /**
   * Correspond to the menu SELECT/MODIFY PARTITION.
   */
  private void selectModifyPartition() {
    Vector menu = new Vector();
    ItemMenu open = new ItemMenu("OPEN PARTITION FROM FILE", true);
    ItemMenu create = new ItemMenu("CREATE PARTITION BY ATTRIBUTE", true);
    ItemMenu define = new ItemMenu("DEFINE/EDIT CLASSES", true);
    ItemMenu exit = new ItemMenu("RETURN", true);
    menu.add(open);
    menu.add(create);
    menu.add(define);
    menu.add(exit);
    DialogMenu dialog = new DialogMenu(this, "Select/Modify Partition", menu);
    boolean exitMenu = false;
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    dialog.setVisible(true);
    while (!exitMenu) {
      String selected = dialog.toString();
      if (selected.equals("OPEN PARTITION FROM FILE")) {
        openPartitionFile();
        dialog.setVisible(true);
      }
      if (selected.equals("DEFINE/EDIT CLASSES")) {
        defineEditClasses();
        dialog.setVisible(true);
      }
      // Leaving is refused while some class has no objects. The dialog is hidden before the
      // warning and shown again afterwards.
      if (selected.equals("RETURN") || selected.equals("exit")) {
        dialog.setVisible(false);
        int noClass = matrix.getFirstClassWithoutObjects();
        if (noClass != -1) {
          JOptionPane.showMessageDialog(this, "Class \"" + matrix.getClassName(noClass) + "\" doesn't have objects.", "Select/Modify Partition", JOptionPane.WARNING_MESSAGE);
          dialog.setVisible(true);
        }else {
          exitMenu = true;
          dialog.dispose();
        }
      }
      if (selected.equals("CREATE PARTITION BY ATTRIBUTE")) {
        DialogSelectAttributesOrObjects dp = new DialogSelectAttributesOrObjects(matrix, dialog, true, true, false, false, false, "Create partition by attribute", "Select the attribute that will be", "used to create the partition.");
        dp.setVisible(true);
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        int pos = matrix.getFirstAttributeSelected();
        if (pos >= 0) {
          matrix.deselectAttribute(pos);
          // The count reported is the matrix's class total after the call.
          matrix.createClassesByAttribute(pos);
          int n = matrix.getNumberOfClasses();
          if (n > 1) {
            JOptionPane.showMessageDialog(this, "   " + n + " classes have been created.", "Create partition by attribute", JOptionPane.INFORMATION_MESSAGE);
          }else {
            JOptionPane.showMessageDialog(this, "   One class has been created.", "Create partition by attribute", JOptionPane.INFORMATION_MESSAGE);
          }
        }
        dialog.setVisible(true);
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      }
    }
  }

  /**
   * Correspond to the menu Graphics->CREATE GRAPHIC.
   */
  private void showMenuOfCreateGraphic() {
    Vector menu = new Vector();
    ItemMenu insideClass = new ItemMenu("VARIABILITY INSIDE A CLASS", true);
    ItemMenu amongClasses = new ItemMenu("VARIABILITY AMONG CLASSES", true);
    ItemMenu insideModality = new ItemMenu("VARIABILITY INSIDE A MODALITY", true);
    ItemMenu amongModalities = new ItemMenu("VARIABILITY AMONG MODALITIES", true);
    ItemMenu exit = new ItemMenu("RETURN", true);
    menu.add(insideClass);
    menu.add(amongClasses);
    menu.add(insideModality);
    menu.add(amongModalities);
    menu.add(exit);
    DialogMenu dialog = new DialogMenu(this, "Create Graphic", menu);
    boolean exitMenu = false;
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    dialog.setVisible(true);
    while (!exitMenu) {
      String selected = dialog.toString();
      if (selected.equals("VARIABILITY INSIDE A CLASS")) {
        createGraphicByClass("Variability Inside a Class");
        dialog.setVisible(true);
      }
      if (selected.equals("VARIABILITY AMONG CLASSES")) {
        // Vac_ with type 0 builds the among-classes graphic with Vac. Type 1 first asks for an
        // attribute and builds the among-modalities graphic with Vima.
        Vac_(0, dialog, "Variability Among Classes");
        dialog.setVisible(true);
      }
      if (selected.equals("VARIABILITY INSIDE A MODALITY")) {
        createAttributeGraphicByClass(dialog, "Variability Inside a Modality");
        dialog.setVisible(true);
      }
      if (selected.equals("VARIABILITY AMONG MODALITIES")) {
        Vac_(1, dialog, "Variability Among Modalities");
        dialog.setVisible(true);
      }
      if (selected.equals("RETURN") || selected.equals("exit")) {
        exitMenu = true;
        dialog.dispose();
      }
    }
  }

  /**
   * Call yap option in order to see a graphic.
   * @param String graphicTitle. The name of the graphic to be seen.
   */
  private void showOneGraphic(String graphicTitle) {
    // Accepts a .tex path or a base path: "C:\work\tree.tex" and "C:\work\tree" both become
    // "C:\work\tree.dvi".
    if (graphicTitle.endsWith(".tex")) {
      graphicTitle = graphicTitle.substring(0, graphicTitle.length() - 4);
    }
    graphicTitle += ".dvi";
    try {
      // The path is one argument, spaces and all. The call doesn't wait for yap to finish.
      Runtime.getRuntime().exec(new String[] {"yap", "-1", graphicTitle});
    }catch (Exception e) {
      JOptionPane.showMessageDialog(this, "An error occurred while the program execute yap. " + e.getMessage(), "", JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Corresponds to the menu Classification->CREATE RULES->MANUAL.
   */
  private void userCreateEditRules(JDialog dialog) {
    // A fresh, empty rule set on every entry. It lasts only as long as this menu unless it is
    // saved.
    Rules rules = new Rules(matrix);
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    Vector menu = new Vector();
    ItemMenu create = new ItemMenu("CREATE NEW RULE", true);
    ItemMenu edit = new ItemMenu("EDIT RULE", true);
    ItemMenu open = new ItemMenu("OPEN RULES", true);
    ItemMenu delete = new ItemMenu("DELETE RULES", true);
    ItemMenu save = new ItemMenu("SAVE RULES", true);
    ItemMenu exitItem = new ItemMenu("RETURN", true);
    menu.add(create);
    menu.add(edit);
    menu.add(open);
    menu.add(save);
    menu.add(delete);
    menu.add(exitItem);
    DialogMenu dialog2 = new DialogMenu(this, "Create Rules", menu);
    boolean exitMenu = false;
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    while (!exitMenu) {
      // EDIT RULE, SAVE RULES and DELETE RULES (items 2, 4 and 5 in the order added) need at least
      // one rule and are refreshed before every showing.
      if (rules.getNRules() == 0) {
        dialog2.setEnabled(2, false);
        dialog2.setEnabled(4, false);
        dialog2.setEnabled(5, false);
      }else {
        dialog2.setEnabled(2, true);
        dialog2.setEnabled(4, true);
        dialog2.setEnabled(5, true);
      }
      dialog2.setVisible(true);
      String selected = dialog2.toString();
      if (selected.equals("CREATE NEW RULE")) {
        // An empty rule is appended first, and its index, getNRules() - 1, is handed to the
        // editor.
        rules.addRule("", "");
        new DialogEditRule(dialog2, "Create new rule", rules, rules.getNRules() - 1, matrix).setVisible(true);
      }
      if (selected.equals("RETURN") || selected.equals("exit")) {
        exitMenu = true;
        dialog2.dispose();
      }
      if (selected.equals("SAVE RULES")) {
        saveRules(rules);
      }
      if (selected.equals("EDIT RULE")) {
        DialogSelectRules dsr = new DialogSelectRules(rules, dialog2, "Edit rule", "Select the rule which", "will be edited", false);
        dsr.setVisible(true);
        int posSelected = rules.getFirstRuleSelected();
        if (posSelected != -1) {
          // The rule is deselected before editing so the mark doesn't carry into the next
          // selection.
          rules.select(posSelected, false);
          new DialogEditRule(dialog2, "Edit rule", rules, posSelected, matrix).setVisible(true);
        }
      }
      if (selected.equals("DELETE RULES")) {
        DialogRemoveRules drr = new DialogRemoveRules(rules, dialog2, true);
        drr.setVisible(true);
      }
      if (selected.equals("OPEN RULES")) {
        // OPEN replaces the working set with the rules read from the file, or keeps the current
        // set on cancel or error.
        rules = openRules(rules, "Open rules");
      }
    }
  }

  /**
   * Corresponds to the menu BEAN->Graphics->VARIABILITY AMONG CLASSES AND MODALITIES.
   * @param int type. If value is 0 the variability among classes graphic will be created.
   * If the value is 1 the variability among modalities graphic will be created.
   * @param string title2. Title of the dialog.
   */
  private void Vac_(int type, JDialog dialog, String title2){
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    int prepareGroups = matrix.prepareGroupsForTheGraphicalCalculus();
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    if (prepareGroups >= 0) {
      JOptionPane.showMessageDialog(dialog, "In group " + matrix.getGroupName(prepareGroups) + " exist some attributes without values.", title2, JOptionPane.ERROR_MESSAGE);
      return;
    }
    GraphicInformation gi = new GraphicInformation();
    GraphicDialog1 gd = new GraphicDialog1(this, title2, gi);
    gd.setVisible(true);
    if(gi.cancel()) return;
    // Only the modality graphic needs an attribute. The same 15-value limit and retry loop as the
    // inside-a-modality graphic apply.
    if(type == 1){
      boolean assigned = false;
      while(!assigned) {
        DialogSelectAttributesOrObjects dp = new DialogSelectAttributesOrObjects(matrix, dialog, true, true, false, false, false, title2, "Select the attribute which will", "be used to draw the graphic. ");
        dp.setVisible(true);
        int pos = matrix.getFirstAttributeSelected();
        if(pos == -1) return;
        matrix.deselectAttribute(pos);
        gi.setAttribute(pos);
        if(matrix.getNumberOfAttributeValues(pos) > 15) {
          JOptionPane.showMessageDialog(this, "The attribute " + matrix.getNameOfAttribute(pos) + " is not valid because it has more diferent values than 15.", title2, JOptionPane.ERROR_MESSAGE);
        }else {
          assigned = true;
        }
      }
    }
    Object [] nDiv = {"      10", "      9", "      8", "      7", "      6", "      5", "      4", "      3", "      2", "      1"};
    Object selectedValue = JOptionPane.showInputDialog(dialog, "Choose the number of divisions of the line Y", title2, JOptionPane.PLAIN_MESSAGE,
                                                       null, nDiv, nDiv[0]);
    if (selectedValue == null) return; //the user cancel.
    gi.setDivisionsOfY(Integer.parseInt(((String)selectedValue).trim()));
    boolean done = false;
    chooser.resetChoosableFileFilters();
    BeanFileFilter dif = new BeanFileFilter("dvi","Graphic file");
    chooser.addChoosableFileFilter(dif);
    chooser.setDialogTitle("Save .dvi file");
    // Same folder rule as getDVIfile: a directory containing a space is refused and the save
    // dialog reopens, and cancel ends the option.
    while (!done) {
      if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
        done = !existWhiteSpaces(chooser.getCurrentDirectory() + "");
        if (!done) JOptionPane.showMessageDialog(this, "The specified directory is not valid.", title2, JOptionPane.ERROR_MESSAGE);
      }else return;
    }
    String file;
    String dir = chooser.getCurrentDirectory() + "";
    // Drive roots A to E are matched literally. Their text already ends in a separator, so the
    // name is appended directly; "D:\" and "g" give "D:\g".
    if(dir.equals("C:\\") || dir.equals("A:\\") || dir.equals("c:\\") || dir.equals("a:\\") || dir.equals("d:\\") ||
       dir.equals("D:\\") || dir.equals("b:\\") || dir.equals("B:\\") || dir.equals("e:\\") || dir.equals("E:\\")) {
      file = chooser.getCurrentDirectory() + chooser.getSelectedFile().getName();
    }else file = chooser.getCurrentDirectory() + File.separator + chooser.getSelectedFile().getName();
    // gi gets the .tex form: tree.dvi becomes tree.tex, and tree becomes tree.tex.
    if (file.endsWith(".dvi")) file = file.substring(0, file.length() - 4);
    gi.setFile(file + ".tex");
    gi.setDirectory(chooser.getCurrentDirectory() + "");
    repaint();
    LongTaskInformation lti = new LongTaskInformation();
    String error = "";
    try {
      if(type == 0){
        Vac var = new Vac(matrix, gi, lti);
        // Here the task thread starts before the ProgressBar is built; both share lti.
        var.start();
        ProgressBar pb = new ProgressBar(this, lti, "Creating graphic...");
        pb.setVisible(true);
        error = var.getErrorMessage();
      }else{
        Vima var = new Vima(matrix, gi, lti);
        var.start();
        ProgressBar pb = new ProgressBar(this, lti, "Creating graphic...");
        pb.setVisible(true);
        error = var.getErrorMessage();
      }
    }catch (java.io.IOException e) {
      JOptionPane.showMessageDialog(dialog, "Error occurred while the program was opening " + gi.getFile(), title2, JOptionPane.ERROR_MESSAGE);
      return;
    }
    // An empty error message means success, and only then is the viewer offered.
    if (error.length() > 0) {
      JOptionPane.showMessageDialog(dialog, error, title2, JOptionPane.ERROR_MESSAGE);
    }else{
      if (AskIfTheUserWantsToSeeTheNewGraphic(title2)) {
        showOneGraphic(gi.getFile());
      }
    }
  }

  /**
   * Call yap option in order to see a document.
   */
  private void viewADocument() {
    chooser.resetChoosableFileFilters();
    BeanFileFilter dif = new BeanFileFilter("dvi", "");
    chooser.addChoosableFileFilter(dif);
    chooser.setDialogTitle("Open Document");
    if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
      // The chosen .dvi path is passed as is, without the extension handling done in
      // showOneGraphic.
      String graphicTitle = chooser.getCurrentDirectory() + File.separator + chooser.getSelectedFile().getName();
      try {
        Runtime.getRuntime().exec(new String[] {"yap", "-1", graphicTitle});
      }catch (Exception e) {
        JOptionPane.showMessageDialog(this, "An error occurred while the program execute yap. " + e.getMessage(), "", JOptionPane.ERROR_MESSAGE);
      }
    }
  }

  /**
   * Call yap option in order to see a .dvi file.
   */
  private void viewAGraphic() {
    chooser.resetChoosableFileFilters();
    BeanFileFilter dif = new BeanFileFilter("dvi", "");
    chooser.addChoosableFileFilter(dif);
    chooser.setDialogTitle("Open Graphic");
    if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
      // Same launch as viewADocument, with its own dialog title.
      String graphicTitle = chooser.getCurrentDirectory() + File.separator + chooser.getSelectedFile().getName();
      try {
        Runtime.getRuntime().exec(new String[] {"yap", "-1", graphicTitle});
      }catch (Exception e) {
        JOptionPane.showMessageDialog(this, "An error occurred while the program execute yap. " + e.getMessage(), "", JOptionPane.ERROR_MESSAGE);
      }
    }
  }

  /**
   * Closes the application when the main window is closed.
   */
  static class SymWindow extends WindowAdapter {
    private final MainWindow window;

    SymWindow(MainWindow window) {
      this.window = window;
    }

    public void windowClosing(WindowEvent event) {
      // Only closing events from the window given at construction end the application.
      if (event.getSource() == window) {
        window.MainWindow_windowClosing(event);
      }
    }
  }

  class SymAction implements ActionListener{
    public void actionPerformed(ActionEvent event) {
      int i = 0;
      boolean exit = false;
      while(!exit) {
        // Walks textMenu until the command matches. The matched index picks the handler: 0 File, 1
        // Edit, 2 Classification, 3 Graphics, 4 Help.
        if (event.getActionCommand().equals(textMenu[i])) {
          exit = true;
          switch (i) {
            case 0:
              loadSaveFile();
              break;
            case 1:
              setCursor(new Cursor(Cursor.WAIT_CURSOR));
              TableDialogEdit tableD = new TableDialogEdit(matrix, MainWindow.this, chooser); //edit/modify matrix dialog box.
              // The table dialog is placed below the title panel, offset by 26 pixels, and sized
              // to cover the button row and the center panel plus a few pixels.
              tableD.setLocation( (int) panelNorth.getBounds().getX(),
                                  (int) panelTitle.getBounds().getHeight() + 26
                                );
              tableD.setSize( (int) panelCenter.getBounds().getWidth() + 6,
                              ( (int) panelCenter.getBounds().getHeight() ) +
                              ( (int) panelMainMenu.getBounds().getHeight() ) + 2 );
              setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
              tableD.setVisible(true);
              // Classification and Graphics are enabled only if the edit left the matrix with both
              // rows and columns.
              if(matrix.getHeight() == 0 || matrix.getWidth() == 0) {
                b4.setEnabled(false);
                b3.setEnabled(false);
              }else {
                b3.setEnabled(true);
                b4.setEnabled(true);
              }
              break;
            case 2:
              classification(); //call classification dialog box.
              break;
            case 3:
              setCursor(new Cursor(Cursor.WAIT_CURSOR));
              if (matrix.existIndefiniteNumericalValues()) {
                Object [] ok_cancel = {"OK", "CANCEL"};
                // Same missing-value rule as classification: CANCEL (index 1) leaves, and OK or
                // closing the warning fills the values with attribute means.
                if (JOptionPane.showOptionDialog(null, "There are numerical attributes with missing values.\n Click OK to replace these values for their mean value.", "Treatment of missing values", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
                                                 null, ok_cancel, ok_cancel[0]) == 1) {
                  setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                  return;
                }else {
                  matrix.addMeansOfAttributes();
                  matrix.replaceIndefiniteValuesForTheMeanValue();
                }
              }else{
                // Means are computed even when no values are missing, before the Graphics menu
                // opens.
                matrix.addMeansOfAttributes();
              }
              Vector menu = new Vector();
              boolean existGroup = matrix.existGroups();
              ItemMenu partition = new ItemMenu("SELECT/MODIFY PARTITION", true);
              // SELECT/MODIFY GROUPS (item 2) needs classes, and CREATE GRAPHIC (item 3) needs
              // groups. Both are re-evaluated after the partition and group menus return.
              ItemMenu groups = new ItemMenu("SELECT/MODIFY GROUPS", matrix.existClasses());
              ItemMenu createGraphic = new ItemMenu("CREATE GRAPHIC", existGroup);
              ItemMenu graphicDisplay = new ItemMenu("GRAPHIC DISPLAY", true);
              ItemMenu dictionary = new ItemMenu("DICTIONARY", true);
              ItemMenu exitItem = new ItemMenu("RETURN", true);
              menu.add(partition);
              menu.add(groups);
              menu.add(createGraphic);
              menu.add(graphicDisplay);
              menu.add(dictionary);
              menu.add(exitItem);
              DialogMenu dialog = new DialogMenu(MainWindow.this, "Graphics", menu);
              setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
              boolean exitMenu = false;
              dialog.setVisible(true);
              while (!exitMenu) {
                String selected = dialog.toString();
                if (selected.equals("DICTIONARY")) {
                  selectModifyDictionary();
                  dialog.setVisible(true);
                }
                if (selected.equals("CREATE GRAPHIC")) {
                  showMenuOfCreateGraphic();
                  dialog.setVisible(true);
                }
                if (selected.equals("SELECT/MODIFY PARTITION")) {
                  selectModifyPartition();
                  // With classes present, GROUPS is enabled, and CREATE GRAPHIC too if groups
                  // exist. Without classes, GROUPS is disabled, and CREATE GRAPHIC is disabled
                  // only when no groups exist.
                  if (matrix.existClasses()) {
                    dialog.setEnabled(2, true);
                    if (matrix.existGroups()) {
                      dialog.setEnabled(3, true);
                    }
                  }else {
                    if (!matrix.existGroups()) {
                      dialog.setEnabled(3, false);
                    }
                    dialog.setEnabled(2, false);
                  }
                  dialog.setVisible(true);
                }
                if (selected.equals("SELECT/MODIFY GROUPS")) {
                  selectModifyGroup();
                  // CREATE GRAPHIC is enabled only when both groups and classes exist.
                  if (matrix.existGroups() && matrix.existClasses()) {
                    dialog.setEnabled(3, true);
                  }else {
                    dialog.setEnabled(3, false);
                  }
                  dialog.setVisible(true);
                }
                if (selected.equals("RETURN") || selected.equals("exit")) {
                  dialog.setVisible(false);
                  exitMenu = true;
                  dialog.dispose();
                }
                if (selected.toString().equals("GRAPHIC DISPLAY")) {
                  viewAGraphic();
                  dialog.setVisible(true);
                }
              }
              break;
            case 4:
              help(); //Beans main help.
              break;
          }
        }else i++;
      }
    }
  }
}
