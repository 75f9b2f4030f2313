import java.util.Vector;

/**
*Stores all those necessary information about plotting graphic or the user's
* choices such as: title, labels...
*/
public class GraphicInformation
{

    /**
     * error starts false, so allOk() and noError() return true and cancel() returns false until
     * setAllOk(false). All three read that single flag. File and directory stay null here, and the
     * list of Y divisions always starts empty.
     */
    public GraphicInformation(){
        divisions = new Vector();
    }

    public GraphicInformation(String filesDirectory, String file){
      divisions = new Vector();
      this.file = file;
      directory = filesDirectory;
   }

  /**
   * If there is an error and it continues throuth the execution it wont plot 
   * the image.
   */
    private boolean error = false;

  /**
   * Dictates if show all the groups in the graphic or only the best ones
   */
    private boolean showAllClasses = false;

  public void setShowAllClasses(boolean a){
     showAllClasses = a;
  }
  
  public boolean getShowAllClasses(){
     return(showAllClasses);
  }

  /**
   * Type of normalization for computing linkage.
   */
    private int methodOfNormalization;

  /**
   * Stored as given, with no range check.
   */
  public void setMethodOfNormalization(int m){
     methodOfNormalization = m;
  }

  public int getMethodOfNormalization(){
     return(methodOfNormalization);
  }

  /**
   * File name (without path)
   */
    private String file;

  public void setFile(String f){
     this.file = f;
  }

  public String getFile(){
     return(file);
  }

  private String backupFile;

  public void setBackupFile(String f){
     this.backupFile = f;
  }

  public String getBackupFile(){
     return(backupFile);
  }

  private String dataFile;

  public void setDataFile(String file){
     this.dataFile = file;
  }

  public String getDataFile(){
     return(dataFile);
  }

  private String partitionFile;

  public void setPartitionFile(String file){
     this.partitionFile = file;
  }

  public String getPartitionFile(){
     return(partitionFile);
  }


  /**
   * Quantity of divisions of the axis Y.
   */
    private int divisionsOfY = 0;

  /**
   * Zero until set.
   */
  public void setDivisionsOfY(int divisions){
     divisionsOfY = divisions;
  }

  public int getDivisionsOfY(){
     return(divisionsOfY);
  }

  /**
   * Directory where the user selected the files.
   */
  private String directory;

  /**
   * Sets the directory path
   * @param path It's the directory path.
   */
  public void setDirectory(String path){
     directory = path;
  }

  /**
   * Gets the directory path
   * @return String It's the directory path.
   */
  public String getDirectory(){
     return(directory);
  }

  /**
   * Orientation of the graphic. It can be horizontal or vertical.
   */
    private char orientation;
  
  /**
   * Color or blacl and white graphic.
   */
    private boolean color;

  /**
   * Title of the graphic requested by the user.
   */
    private String title;
    
  /**
   * Label of the axis Y requested by the user.
   */
    private String labelY;
    
  /**
   * Label of the axis X requested by the user.
   */
    private String labelX;

  /**
   * By default it will be false.
   *
   */
    private boolean applySameScale;

    /**
     * Holds one Integer per call to setDivisionsYOfClass, in call order.
     */
    private Vector divisions;

  /**
  * Attribute number
  */
  private int attribute;

  /**
   * Sets the orientation of the graphic 
   * @param o It can be horizontal or vertical
   */
    public void setOrientation(char o){orientation = o;};

  /**
   * Sets if the graphic will be in color or black and white.
   * @param c true is the user requested a color graphic, false if black and 
   * white.
   */
    public void setColor(boolean c){color = c;};

  /**
   * Sets the title.
   * @param t The String goten form the text field in the GraphicDialog1.
   */
    public void setTitle(String t){title = t;};

  /**
   * Sets the test that will be on the axis Y.
   * @param y The String goten form the text field in the GraphicDialog1.
   */
    public void setLabelY(String y){labelY = y;};

  /**
   * Sets the test that will be on the axis X.
   * @param x The String goten from a text field in the GraphicDialog1.
   */
    public void setLabelX(String x){labelX = x;};

  /**
   * Dictates if there is not any error.
   * @param b if is no error is true.
   */
    public void setAllOk(boolean b){ error = ! b; }

  /**
   * Gets the title.
   * @return The String with the title.
   */
    public String getTitle(){ return title; }

  /**
   * Gets the test that will be on the axis Y.
   * @return The String with the test.
   */
    public String getLabelY(){ return labelY; }

  /**
   * Gets the test that will be on the axis X.
   * @return The String with the test.
   */
    public String getLabelX(){return labelX; }

  /**
   * Gest the orientation of the graphic
   * @return A char it can be horizontal or vertical
   */
    public char getOrientation(){return orientation;}

  /**
   * If the graphic will be in color or black and white.
   * @return true is the user requested a color graphic, false if black and 
   * white.
   */
    public boolean getColor(){return color;}

  /**
   * If there is not any error
   * @return true is fine.
   */
    public boolean allOk(){ return  ! error; }

  /**
   * If there is not any error.
   * @return true if it's fine.
   */
    public boolean noError(){ return ! error; }

  /**
   * If the user wants to cancel the operation.
   * @return true if the user pressed cancel.
   */
    public boolean cancel(){ return error; }

  /**
   * If in this moment the selected atribute requires tha the same scale will be 
   * apply
   */
   public boolean sameScale()
   {
      // False until setSameScale(true) is called.
      return applySameScale;
   }

  /**
   * Set the scale to be applied
   * @param applySameScale if the attribute requires to be shown in the same 
   * scale
   */
   public void setSameScale(boolean applySameScale)
   {
      this.applySameScale = applySameScale;
   }

   public void setDivisionsYOfClass(int d)
   {
      // Appends rather than replaces, so index i refers to the (i+1)th call. Calling again for the
      // same class adds a second entry.
      divisions.add(new Integer(d));
   }

   public int getDivisionsYOfClass(int i)
   {
      // An index outside 0 to size-1 throws ArrayIndexOutOfBoundsException from Vector.get.
      return  ((Integer)divisions.get(i)).intValue();
   }

  public void setAttribute(int a){
     attribute = a;
  }

  public int getAttribute(){
     // Zero until setAttribute is called.
     return attribute;
  }

  /**
   * Number of labels in the graph
  */
  private int numberOfLabels;

  public int getNumberOfLabels(){
     // Zero until set.
     return numberOfLabels;
  }

  public void setNumberOfLabels(int n){
      numberOfLabels = n;
  }
  
}
