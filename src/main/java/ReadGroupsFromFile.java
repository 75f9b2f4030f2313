/*
 * Replaces the matrix's attribute groups with those read from a file, one group per line, and
 * stops at the first empty line or at end of file. Each line holds a group name, a minimum and a
 * maximum, then pairs of attribute name and value. Every failure closes the file and throws an
 * Exception with a message.
 */
import java.io.RandomAccessFile;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class ReadGroupsFromFile {
    public ReadGroupsFromFile(String fileName, Matrix matrix) throws Exception{
        RandomAccessFile file = new RandomAccessFile(fileName,"r");
        // Groups and the attributes' links to them are cleared first, so a failure partway leaves
        // only the groups read so far.
        matrix.clearGroups();
        matrix.clearGroupsOfAttributes();
        String s = file.readLine();
        // An empty file or an empty first line is an error, so at least one group is required.
        if(s==null || s.length()==0){
            file.close();
            throw new Exception("Incorrect format file.");
        }
        while(s.length() != 0){
            StringTokenizer st = new StringTokenizer(s);
            if(st.countTokens()<3){
                file.close();
                throw new Exception("Incorrect format file.");
            }
            String groupName = st.nextToken();
            AttributeGroup ag = new AttributeGroup(groupName, matrix);
            String smin = st.nextToken();
            // "?" leaves the group's minimum unset; the maximum below works the same way.
            if(!smin.equals("?")){
                double min;
                try{
                    min = Double.parseDouble(smin);
                }
                catch(NumberFormatException e){
                    file.close();
                    throw new Exception("Incorrect format file.");
                }
                ag.setMin(min);
            }
            String smax = st.nextToken();
            if(!smax.equals("?")){
                double max;
                try{
                    max = Double.parseDouble(smax);
                }
                catch(NumberFormatException e){
                    file.close();
                    throw new Exception("Incorrect format file.");
                }
                ag.setMax(max);
            }
            // The remaining tokens are read in pairs, so "g1 0 10 height 2.5 weight ?" puts height
            // and weight in g1 with values 2.5 and NaN. A name left without a value fails.
            while(st.hasMoreTokens()){
                String attName = st.nextToken();
                String sVal;
                try{
                    sVal = st.nextToken();
                }
                catch(NoSuchElementException e){
                    file.close();
                    throw new Exception("Incorrect format file.");
                }
                Attribute att = matrix.getAttribute(attName);
                // Each attribute name must already exist in the matrix.
                if(att==null){
                    file.close();
                    throw new Exception("This file is not equivalent with the actual database.");
                }
                att.setGroup(groupName);
                if(!sVal.equals("?")){
                    double val;
                    try{
                        val = Double.parseDouble(sVal);
                    }
                    catch(NumberFormatException e){
                        file.close();
                        throw new Exception("  Incorrect format.");
                    }
                    att.setValue(val);
                }
                else{
                    att.setValue(Double.NaN);
                }
            }
            // The group is added only after all its pairs parse, but attributes updated before a
            // failure keep their new group and value.
            matrix.addGroup(ag);
            s = file.readLine();
            if(s==null){
                file.close();
                break;
            }
        }
        file.close();
    }
}
