import java.io.IOException;

public class SaveDataFile extends Thread{
  private WriteFile fileOut;
  private Matrix matrix;
  private LongTaskInformation longTaskInfo;
  private String errorMessage="";


  public SaveDataFile(WriteFile f,Matrix m, LongTaskInformation lti){
    super();
    fileOut=f;
    matrix=m;
    longTaskInfo=lti;
    longTaskInfo.setLengthOfTask(m.getHeight());
  }

  public void run(){
    // In result is stored the line that a row of the matrix represent in the file.

    // Each interation write the information of a row of the matrix into the file
    // with the format of data matrix.


    String result="";

    // Write first the row with the ids of the attributes

    result=result+(matrix.getNameOfFirstAttribute())+" ";

    // Header line: the first attribute name, then every attribute id, separated by spaces with a
    // trailing space.
    for(int j=0;j<matrix.getWidth();j++){
      result=result+(matrix.getIdAttribute(j))+" ";
    }

    try{
      fileOut.writeLine(result);

      // Write the information stored into the data matrix.
      result="";
      // Every row is written, duplicate ids included: the object id, then each value, each
      // followed by a space.
      for(int i=0;i<matrix.getHeight();i++){
        result=result+(matrix.getIdObject(i))+" ";
        for(int j=0;j<matrix.getWidth();j++){
          result=result+matrix.getValue(i,j)+" ";
        }
        fileOut.writeLine(result);
        longTaskInfo.setCurrent(i);
        result="";
      }
    } catch(IOException ioerror){
      longTaskInfo.error();
      errorMessage="Error occurred while the program was saving the data matrix.";
    }
    // Runs whether or not writing failed. After a failure, getErrorMessage returns non-empty text.
    longTaskInfo.end();
  }

  public String getErrorMessage(){
    return errorMessage;
  }
}
