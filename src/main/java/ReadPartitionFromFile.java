/*
 * Reads a partition of the matrix's objects into classes from parenthesized text, one character at
 * a time. A name between two '|' starts a new class. Each later object name, ended by a space or
 * ')', is looked up in the matrix and added to the most recent class. Reading stops when the
 * parentheses balance at a line end, at an empty line or at end of file, and every object must
 * then have a class.
 */
import java.io.RandomAccessFile;

public class ReadPartitionFromFile {
    private RandomAccessFile file;

    public ReadPartitionFromFile(String fileName, Matrix matrix) throws Exception{
        file = new RandomAccessFile(fileName,"r");
        int ncl = 0;
        boolean objNotAdded = false;
        int level = 0;
        String strObj = "";
        matrix.clearClasses();
        matrix.clearClassesOfObjects();

        String t = file.readLine();
        // An empty file reads as one whose first line is empty.
        while(t!=null && t.length()!=0){
            char chr;
            // leer tokens
            for(int i=0; i<t.length(); i++){
                chr = t.charAt(i);
                // For "(|A| o1 o2 |B| o3)", o1 and o2 join class A (index 0) and o3 joins class B
                // (index 1).
                switch(chr){
                    case '(':
                        level++;
                        break;
                    // No break: ')' also ends a pending object name.
                    case ')':
                        level--;
                    case ' ':
                    case '\n':
                    case '\r':
                        if(objNotAdded){
                            int objPos = matrix.getObjectPosition(strObj);
                            // Classes already built are cleared before failing, so a bad name
                            // leaves no partial partition.
                            if(objPos==-1){
                                file.close();
                                matrix.clearClasses();
                                matrix.clearClassesOfObjects();
                                throw new Exception("Object \"" + strObj + "\" read from the file doesn't exist in the actual database.");
                            }
                            strObj = "";
                            matrix.addObjectToClass(objPos, ncl - 1);
                            objNotAdded = false;
                        }
                        break;
                    case '|':
                        // comprobar nombre del grupo
                        strObj = "";
                        // A '|' right after an unfinished name is a format error. Otherwise the
                        // class name is read up to the closing '|', moving to the next line when
                        // needed and stopping at an empty line.
                        if(objNotAdded){
                            file.close();
                            matrix.clearClasses();
                            matrix.clearClassesOfObjects();
                            throw new Exception("Format error.");
                        }
                        do{
                            i++;
                            if(i==t.length()){i = 0; t = file.readLine();}
                            if(t.length()==0) break;
                            chr = t.charAt(i);
                            if(chr=='|'){
                                matrix.addClass(strObj);
                                ncl++;
                                strObj = "";
                                objNotAdded = false;
                            }
                            else{
                                strObj += chr;
                                objNotAdded = true;
                            }
                        }
                        while(objNotAdded);
                        break;
                    default:
                        strObj += chr;
                        objNotAdded = true;
                }
            }
            if(t.length() != 0) t = file.readLine();
            // Balance is tested only at line ends, so a line that leaves a parenthesis open
            // carries on into the next.
            if(level==0){
                file.close();
                if(matrix.existObjectWithOutClass()) throw new Exception("In this partition exist objects without class.");
                return;
            }
        }
        file.close();
        if(matrix.existObjectWithOutClass()) throw new Exception("In this partition exist objects without class.");
    }
}
