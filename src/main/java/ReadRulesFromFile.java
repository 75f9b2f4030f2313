/*
 * Builds a Rules set from a file of line pairs: a line with a single class name, then a condition
 * line with an odd number of tokens, so that attribute conditions alternate with operators.
 * Reading ends at end of file, or at an empty line once one rule exists; line counts the lines
 * read for error messages.
 */
import java.io.RandomAccessFile;
import java.util.StringTokenizer;

public class ReadRulesFromFile {
    private Rules rules;

    public ReadRulesFromFile(String fileName, Matrix matrix) throws Exception{
        rules = new Rules(matrix);
        RandomAccessFile file = new RandomAccessFile(fileName,"r");
        int line = 1;
        String s = "";
        if(file.length()==0){
            file.close();
            throw new Exception("Incorrect format file at line "+ line + ".");
        }
        s = file.readLine();
        do{
            if(s.length()==0){
                file.close();
                if(line==1) throw new Exception("Incorrect format file at line "+ line + ".");
                break;
            }
            StringTokenizer st = new StringTokenizer(s);
            if(st.countTokens()!=1){
                file.close();
                throw new Exception("Incorrect format file at line "+ line + ".");
            }
            String classRule = st.nextToken();
            s = file.readLine();
            line++;
            if(s==null || s.length()==0){
                file.close();
                throw new Exception("Incorrect format file at line "+ line + ".");
            }
            st = new StringTokenizer(s);
            // "x[0,5] AND c{red}" has 3 tokens and passes; only the count is checked here.
            if(st.countTokens()%2!=1){
                file.close();
                throw new Exception("Incorrect format file at line "+ line + ".");
            }
            String conditionRule = s;
            rules.addRule(classRule, conditionRule);
            
            s = file.readLine();
            if(s==null){
                file.close();
                break;
            }
            line++;
        }
        while(true);
        file.close();
    }

    public Rules getRules(){
        return rules;
    }
}
