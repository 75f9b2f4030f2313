import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

public class SavePartitionFromClusteringTree extends Thread{
  private WriteFile fileOut;
  private Matrix matrix;
  private LongTaskInformation longTaskInfo;
  private String errorMessage="";
  private int partitionNode;// Start node of the new partition.
  private Node[] clusterTree;
  private Vector temporalTree;
  private int nClassesCreated=0;
  private WriteFile latexFileOut;
  private WriteGraphicFile draw;
  private String dataFileName="";

  private GraphicInformation info;

  /**
   * Progress length is the object count. addIntoClass and each line of latex output then advance
   * the current value.
   */
  public SavePartitionFromClusteringTree(int nodePosition,Node[] tree, WriteFile f, Matrix m, LongTaskInformation lti,String fileName,GraphicInformation thisInfo){
    super();
    fileOut=f;
    partitionNode=nodePosition;
    matrix=m;
    longTaskInfo=lti;
    longTaskInfo.setLengthOfTask(m.getHeight());
    clusterTree=tree;
    dataFileName=fileName;
    info=thisInfo;
  }


  public int getNClassesCreated(){
    return nClassesCreated;
  }


  public void run(){
    // Requires partitionNode < height-1 so that at least one node is copied. The last copied entry
    // is the root. With 10 objects and partitionNode 2, entries 0..6 are copied and entry 6 is the
    // root.
    int lengthOfTheNewTree=matrix.getHeight()-1-partitionNode;
    temporalTree=new Vector(lengthOfTheNewTree,0);

    // It copies the information about the required tree into the vector temporalTree.

    for(int j=0;j<lengthOfTheNewTree;j++)
      temporalTree.add(clusterTree[j]);

    Node sonNode;

    // It extracts the information from the root of the temporal tree.
    sonNode=(Node)temporalTree.get(temporalTree.size()-1);
    // The root must be removed before its sons are searched. Otherwise previousPosition would find
    // the root itself as their parent.
    temporalTree.remove(temporalTree.size()-1);

    try{
      // Creating the header of the partition document.
      createHeaderOfPartitionDocument();

      fileOut.write("(");
      // -1 means no remaining node has this son, so the son is a single object. It becomes its own
      // class "(|id|(id))" and is selected, so createPartitionWithObjectsWithoutClass does not
      // write it again.
      int position=(previousPosition(sonNode.getLeftSon()));

      // It has to be considerer than spaces between the classes indectify
      // that each class is one node. If the parentheses was consecutive the system
      // would take a class as two nodes.

      if (position==-1){
        // The nodes is considered as a class.
        draw.putCode("\n \n \\textbf{");draw.write(matrix.getIdOfObject(sonNode.getLeftSon()));draw.putCode(" } = \\{ ");
        draw.write(matrix.getIdOfObject(sonNode.getLeftSon()));draw.putCode(" \\}");
        fileOut.writeLine("(|"+matrix.getIdOfObject(sonNode.getLeftSon())+"|("+matrix.getIdOfObject(sonNode.getLeftSon())+"))");
        nClassesCreated++;
        matrix.selectObject(sonNode.getLeftSon());
      }else{
        Node newSon=(Node)temporalTree.get(position);
        if (newSon.getClassPosition()==-1){
          // The node isn't a class in the dataMatrix but is a class to added into the
          // objects partition.
          draw.putCode("\n \n  \\textbf{");draw.write("C"+newSon.getPosition());draw.putCode(" } = \\{");
          fileOut.write("(|C"+newSon.getPosition()+"|(");

          nClassesCreated++;
          addIntoClass(position,true);

          draw.putCode(" \\}");

        } else {
          // The node is a class that already exists in matrix.
          String idClass=matrix.getClassName(newSon.getClassPosition());
          draw.putCode("\n \n \\textbf{");draw.write(idClass);draw.putCode("= } \\{");
          fileOut.write("(|"+idClass+"|(");

          nClassesCreated++;

          addIntoClass(position,true);

          draw.putCode(" \\}");

        }
        fileOut.writeLine("))");
      }
      position=(previousPosition(sonNode.getRightSon()));
      if (position==-1){
        draw.putCode("\n \n \\textbf{");draw.write(matrix.getIdOfObject(sonNode.getRightSon()));draw.putCode(" } = \\{ ");
        draw.write(matrix.getIdOfObject(sonNode.getRightSon()));draw.putCode(" \\}");
        fileOut.writeLine("(|"+matrix.getIdOfObject(sonNode.getRightSon())+"|("+matrix.getIdOfObject(sonNode.getRightSon())+"))");
        nClassesCreated++;
        matrix.selectObject(sonNode.getRightSon());
      } else {
        Node newSon=(Node)temporalTree.get(position);
        if (newSon.getClassPosition()==-1){
          draw.putCode("\n \n \\textbf{");draw.write("C"+newSon.getPosition());draw.putCode("= } \\{");
          fileOut.write("(|C"+newSon.getPosition()+"|(");
          addIntoClass(position,true);

          draw.putCode(" \\}");
          nClassesCreated++;

        } else {
          String idClass=matrix.getClassName(newSon.getClassPosition());
          draw.putCode("\n \n \\textbf{");draw.write(idClass);draw.putCode("= } \\{");
          fileOut.write("(|"+idClass+"|(");
          nClassesCreated++;
          addIntoClass(position,true);

          draw.putCode(" \\}");

        }
        fileOut.writeLine("))");

      }
      // Process the rest of the tree until it reaches its top.

      while(temporalTree.size()>0){
        sonNode=(Node)temporalTree.get(temporalTree.size()-1);
        if (sonNode.getClassPosition()==-1){
          // The node direct doesn't have a class yet but have to consider it
          // as a class.
          draw.putCode("\n \n \\textbf{");draw.write("C"+sonNode.getPosition());draw.putCode("} = \\{");
          fileOut.write("(|C"+sonNode.getPosition()+"|(");
          nClassesCreated++;

          addIntoClass(temporalTree.size()-1,true);
          draw.putCode(" \\}");
        } else {
          String idClass=matrix.getClassName(sonNode.getClassPosition());

          draw.putCode("\n \n \\textbf{");draw.write(idClass);draw.putCode("} = \\{");
          fileOut.write("(|"+idClass+"|(");

          nClassesCreated++;

          addIntoClass(temporalTree.size()-1,true);

          draw.putCode(" \\}");
        }
        fileOut.writeLine("))");

      }

      // Creates the partition with the objects that haven't a class in the data matrix.
      createPartitionWithObjectsWithoutClass();

      // Closes the "(" written before the first class.
      fileOut.write(")");
      draw.putEndDocument();
      // The LaTeX file is closed before compilingLatexCode, so latex reads a complete document.
      latexFileOut.close();



      compilingLatexCode();



    } catch(IOException error){
      longTaskInfo.error();
      // Keeps a message already set by compilingLatexCode; the generic text is used only when none
      // was set.
      if (errorMessage.length()==0)
        errorMessage="Error occured while the program was saving the information.";
    }
    longTaskInfo.end();
  }

  public String getErrorMessage(){
    return errorMessage;
  }

  private void createHeaderOfPartitionDocument() throws IOException{
    // Create the latex file.

    // ---------------CREATING THE FILE-------------------------------------
    // 1.- Creating file and graphic class.
    String filename=fileOut.getFileName();
    // Replaces the last four characters, so "part.txt" becomes "part.tex". A name shorter than
    // four characters throws StringIndexOutOfBoundsException.
    filename=filename.substring(0,filename.length()-4);
    filename=filename+".tex";

    latexFileOut=new WriteFile(filename);

    info.setFile(filename);
    draw= new WriteGraphicFile(latexFileOut);

    // 2.- Head of the file.

    draw.putHeaderOfArticle('V');

    // Title of the document.
    draw.putCode("\\begin{center}");
    draw.putCode("\\textbf{PARTITION}\\\\");
    draw.putCode("\\end{center}");

    // Information (Name and Data File, Date..)

    // Space between title and information.
    draw.putCode("\\ \\\\");

    // Name of the partition file.
    draw.putCode("\\textbf{Partition File:}");
    draw.write(fileOut.getFileName());draw.putCode("\\\\");

    // Document's date.
    draw.putCode("\\textbf{Date:} \\today \\\\");

    // File name of the source information.
    if (dataFileName!=null){
      draw.putCode("\\textbf{Data file:} ");draw.write(dataFileName);draw.putCode("\\\\");

    }
    draw.putCode("\\textbf{Number of objects:} "+matrix.getHeight()+"\\\\");
    draw.putCode("\\textbf{Number of attributes:} "+matrix.getWidth()+"\\\\");

    // Information
    draw.putCode("\\ \\\\");
    draw.putCode("\\textbf{Classes:} \n \\ \\\\");

  }



  private void compilingLatexCode() throws IOException{
    BufferedReader stdInput;
    String result;

    try{
      // Arguments are passed separately so paths with spaces stay single arguments.
      Process proc=Runtime.getRuntime().exec(new String[]{"latex","-interaction=nonstopmode","--output-directory="+info.getDirectory(),"-include-directory="+info.getDirectory(),info.getFile()});
      stdInput = new BufferedReader(new InputStreamReader(proc.getInputStream()));
      // Each output line advances progress by one, never past 99, and is echoed to standard
      // output.
      while ((result = stdInput.readLine()) != null) {
        if (longTaskInfo.getCurrent()<99)
          longTaskInfo.setCurrent(longTaskInfo.getCurrent()+1);
        System.out.println(result);

        // Aborts compilation; the second catch turns this message into errorMessage.
        if (result.startsWith("! TeX capacity exceeded"))
          // The document is too big for Latex.
          throw new Exception("    Latex capacity exceeded.");

      }
      stdInput.close();
    }catch(IOException e){

      errorMessage="Error occured while the program was saving\n"+
                     "the creating tha partition document.";
      // This empty IOException only signals run's catch, which keeps errorMessage because it is no
      // longer empty.
      throw new IOException("");
    }catch(Exception e){
      longTaskInfo.error();
      if (e.getMessage()==null)
        errorMessage="Error occured while the program was executing the external program Latex.";
      else
        errorMessage=e.getMessage();
      throw new IOException("");
    }
  }


  /**
   * Writes a node's object sons and walks its node sons depth first, left before right. first
   * stays true until the first object is drawn. It is returned so that later objects get a ", "
   * prefix. Each removed node advances progress by one.
   */
  private boolean addIntoClass(int position, boolean first) throws IOException{
    // The value of position returned by previousPosition is
    // calculated from the end to the beginning.

    int leftSon,rightSon,position_son;
    // The node is removed from the tree before its sons are analized,
    // that way it isn't visited again.

    Node firstNode=(Node)temporalTree.get(position);
    leftSon=firstNode.getLeftSon();
    rightSon=firstNode.getRightSon();
    temporalTree.remove(position);
    longTaskInfo.setCurrent(longTaskInfo.getCurrent()+1);

    // It analize each son of each node to check if the node is an object or a class.

    position_son=previousPosition(leftSon);
    if (position_son==-1){
      // If the node is an object then the name of the object is stored in the file.
      fileOut.write(matrix.getIdOfObject(leftSon)+" ");

      if (first){
        draw.write(matrix.getIdOfObject(leftSon));
        first=false;
      }else
        draw.write(", "+matrix.getIdOfObject(leftSon));

      matrix.selectObject(leftSon);
    } else
        first=addIntoClass(position_son,first);
    position_son=previousPosition(rightSon);
    if (position_son==-1){
      fileOut.write(matrix.getIdOfObject(rightSon)+" ");

      if (first){
        draw.write(matrix.getIdOfObject(rightSon));
        first=false;
      }else
        draw.write(", "+matrix.getIdOfObject(rightSon));

      matrix.selectObject(rightSon);
    } else
        first=addIntoClass(position_son,first);

    return first;

  }


  /**
   * Every object still unselected after the tree classes becomes its own class. All objects are
   * then deselected, including those selected while writing the tree classes.
   */
  public void createPartitionWithObjectsWithoutClass() throws IOException{
    MatrixObject currentObject;
    int heightMatrix=matrix.getHeight();
    for(int i=0;i<heightMatrix;i++){
      currentObject=matrix.getObject(i);
      if (currentObject.isSelected()){
        // Don't creates a class.

      }else{
        fileOut.writeLine("(|"+currentObject.getId()+"|("+currentObject.getId()+"))");
        draw.putCode("\n \n \\textbf{");draw.write(currentObject.getId());draw.putCode("= } \\{");
        draw.write(currentObject.getId());
        nClassesCreated++;
        draw.putCode(" \\} ");
      }
    }

    // It deselect all the objects that have been selected.
    matrix.deselectAllObjects();
  }




  private int previousPosition(int positionSon){
    // It analizes every node in the vector temporalTree from the end to the beginning
    // looking for the node that has positionSon as a son.
    int position=-1;
    Node analyzedNode;
    // Searches from the end and stops at the first match, returning the highest index whose node
    // has positionSon as a son.
    for(int i=(temporalTree.size()-1);i>=0;i--){
      analyzedNode=(Node)temporalTree.get(i);
      if ((analyzedNode.getLeftSon()==positionSon)||(analyzedNode.getRightSon()==positionSon)){
        position=i;
        i=-1;
      }
    }

    return position;

  }
}
