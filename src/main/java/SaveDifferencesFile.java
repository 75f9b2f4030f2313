import java.io.IOException;

public class SaveDifferencesFile extends Thread{
  private WriteFile fileOut;
  private Matrix matrix;
  private LongTaskInformation longTaskInfo;
  private String errorMessage="";

  private boolean type;
  // Direction of the differences:
  // true --> difference=next row minus current row.
  // false --> difference=current row minus next row.

  public SaveDifferencesFile(WriteFile f,Matrix m,boolean t,LongTaskInformation lti){
    super();
    fileOut=f;
    matrix=m;
    longTaskInfo=lti;
    type=t;
    longTaskInfo.setLengthOfTask(m.getHeight());
  }

  public void run(){

    // In result is stored the line that a row of the matrix represent in the file
    // In column is stored each part of the line.
    // Into number_of_use is stored the number of the object in its muliple instances.

    String result="";
    String column="";
    int number_of_use=1;

    // Write the ids of the attributes into the first line.

    result=result+(matrix.getNameOfFirstAttribute())+" ";

    for(int j=0;j<matrix.getWidth();j++)
      result=result+(matrix.getIdAttribute(j))+" ";

    try{
      fileOut.writeLine(result);

      // Copies the information about the differences.

      result="";
      if (matrix.getHeight()!=0){
        // If there is a value into the matrix.
        if (matrix.getHeight()==1){
          // Only it is necessary to consider one object.
          column=matrix.getIdObject(0);
          result=result+column+" ";
          for(int j=0;j<matrix.getWidth();j++){
            result=result+matrix.getValue(0,j)+" ";
          }
          fileOut.writeLine(result);
          result="";
        }else{
          number_of_use=1;
          // Only pairs of adjacent rows with the same id produce a line. When the height exceeds
          // 1, a row whose id matches neither neighbour is never written. number_of_use numbers
          // the pairs within the current run and goes back to 1 when the id changes.
          for(int row=0;row<(matrix.getHeight()-1);row++){
            if (matrix.getIdObject(row).equals(matrix.getIdObject(row+1))){
              int use_base_minus_1=number_of_use-1;
              if (type){
                // With ids x,x,x, the names are "x-1-0" and "x-2-1" when type is true, and "x-0-1"
                // and "x-1-2" when it is false.
                column=matrix.getIdObject(row)+"-"+number_of_use+"-"+use_base_minus_1+" ";
              // The name is created with the format: "objectId-next-current"
              }else{
                column=matrix.getIdObject(row)+"-"+use_base_minus_1+"-"+number_of_use+" ";
              // The name is created with the format: "objectId-current-next"
              }
              result=result+column;

              for(int j=0;j<matrix.getWidth();j++){
                Double value;
                if(type)
                  // If the difference have to be compute like niu_j2-niu_j1.
                  value=new Double(matrix.getFloatValue(row+1,j)-matrix.getFloatValue(row,j));
                else
                  // If the difference have to be compute like niu_j1-niu_j2.
                  value=new Double(matrix.getFloatValue(row,j)-matrix.getFloatValue(row+1,j));

                // Whole differences are written without a decimal part: 5.0-2.0 prints "3", but
                // 5.5-2.0 prints "3.5".
                if (value.intValue()==value.doubleValue())
                  column=value.intValue()+" ";
                else
                  column=value.toString()+" ";
                result=result+column;
              }
              fileOut.writeLine(result);
              longTaskInfo.setCurrent(row);
              result="";
              number_of_use=number_of_use+1;
            } else
                number_of_use=1;
          }
        }
      }

    }catch(IOException ioerror){
      longTaskInfo.error();
      errorMessage="Error occured while the program was saving the information.";
    }
    longTaskInfo.end();
  }

  public String getErrorMessage(){
    return errorMessage;
  }
}
