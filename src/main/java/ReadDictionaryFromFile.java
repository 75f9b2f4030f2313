/*
 * Loads a dictionary file of "name alternativeId" lines into the matrix: for each line it finds
 * the attribute named by the first token and sets its alternative id to the second token. The
 * existing dictionary is cleared first. An empty first line, or any line without exactly two
 * whitespace-separated tokens, throws. Reading stops at the first empty line or at end of file,
 * and names that match no attribute are skipped.
 */
import java.io.RandomAccessFile;
import java.util.StringTokenizer;

/**
 * This class reads the dictionary from the external file
 */

public class ReadDictionaryFromFile
{
// ********************************************************************************************************************
//    Constructor
    public ReadDictionaryFromFile(String filename,Matrix dataMatrix) throws Exception
    {
        RandomAccessFile inputFile = new RandomAccessFile(filename, "r");
        int counterOfLines=1;
        dataMatrix.clearDictionary(); // The dictionary is deleted
        // RandomAccessFile.readLine turns each byte into one char, so multi-byte UTF-8 names are
        // read as separate characters.
        String line=inputFile.readLine();
        if(line==null || line.length()==0)
        {
            inputFile.close();
            throw new Exception(" Incorrect format file.");
        }
        do
        {
            // A blank line ends reading, and any later lines are ignored.
            if(line.length()==0) break;
            StringTokenizer st = new StringTokenizer(line);
            if (st.countTokens()!=2)
            {
                inputFile.close();
                throw new Exception(" Incorrect format file at line "+counterOfLines);
            }
            counterOfLines++;
            String atributeName=st.nextToken();
            String atributeAlternativeId=st.nextToken();
            Attribute att=dataMatrix.getAttribute(atributeName);
            if (att!=null) att.setAlternativeId(atributeAlternativeId);
            line=inputFile.readLine();
        }
        while (line!=null);
        inputFile.close();
    }
}
