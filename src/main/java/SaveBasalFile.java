import java.io.IOException;

public class SaveBasalFile extends Thread{
  private WriteFile fileOut;
  private Matrix matrix;
  private LongTaskInformation longTaskInfo;
  private String errorMessage="";

  public SaveBasalFile(WriteFile f, Matrix m, LongTaskInformation lti){
    super();
    fileOut=f;
    matrix=m;
    longTaskInfo=lti;
    longTaskInfo.setLengthOfTask(m.getHeight());

  }

  public void run(){
    // Each object id is written only once: consecutive rows with the same id
    // are skipped.

    String result="";
    // Current line to write into the file.
    String column="";
    // Id of the current object.

    // Write the ids of the attributes

    result=result+(matrix.getNameOfFirstAttribute())+" ";

    for(int j=0;j<matrix.getWidth();j++)
      result=result+(matrix.getIdAttribute(j))+" ";

    try{
      fileOut.writeLine(result);

      // Copy the information of the objects.
      result="";
      // Row 0 has no previous row to compare with, so it is always written here, and the loop
      // below starts at 1.
      if (matrix.getHeight()>0){
        // If there is some object to write it creates the first row.
        column=matrix.getIdObject(0);
        result=result+column+" ";
        for(int j=0;j<matrix.getWidth();j++){
          result=result+matrix.getValue(0,j)+" ";
        }
        fileOut.writeLine(result);
        result="";
      }


      for(int i=1;i<matrix.getHeight();i++){
        // A row is written only when its id differs from the row just before it, so only the first
        // row of a run of equal ids is kept. Equal ids that are not adjacent are each written
        // again: ids a,a,b,a give rows a, b, a.
        if (!(matrix.getIdObject(i).equals(matrix.getIdObject(i-1)))){
          column=matrix.getIdObject(i);
          result=result+column+" ";
          for(int j=0;j<matrix.getWidth();j++){
            result=result+matrix.getValue(i,j)+" ";
          }
          fileOut.writeLine(result);
          longTaskInfo.setCurrent(i);
          result="";
        }
      }
    }catch(IOException ioerror){
      longTaskInfo.error();
      errorMessage="Error occurred while the program was salving the file.";
    }
    // Runs both after success and after an IOException, so the task is always marked as ended.
    longTaskInfo.end();

  }

  public String getErrorMessage(){
    return errorMessage;
  }
}
