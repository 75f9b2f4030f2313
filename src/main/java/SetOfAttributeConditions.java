/*
 * Turns a whitespace-separated string of attribute conditions into AttributeCondition objects and
 * tests a MatrixObject against them. A token with exactly one '[' is read as a range,
 * name[begin,end], with both bounds parsed as doubles. Any other token is read as name{value}.
 * Attribute names are resolved to positions through the matrix once, at construction.
 */
import java.util.StringTokenizer;
import java.util.Vector;

public class SetOfAttributeConditions {
  Vector attributeConditions;

  public SetOfAttributeConditions(String setOfConditions, Matrix matrix){
    StringTokenizer analizerConditions = new StringTokenizer(setOfConditions);
    int countedTokens=analizerConditions.countTokens();
    attributeConditions= new Vector();
    for(int i=0;i<countedTokens;i++){
      String thisToken=analizerConditions.nextToken();

      if (countChar('[', thisToken)==1){
        // Continuous attributes
        String rangeCondition=thisToken.replace('[',' ');
        rangeCondition=rangeCondition.replace(']',' ');
        // For example, "age[1,5]" becomes "age 1 5 ", which tokenizes into name "age", begin "1"
        // and end "5".
        rangeCondition=rangeCondition.replace(',',' ');
        StringTokenizer analizerNonNominalAttribute = new StringTokenizer(rangeCondition);

        String nameAttribute=analizerNonNominalAttribute.nextToken();
        String begin=analizerNonNominalAttribute.nextToken();
        String end=analizerNonNominalAttribute.nextToken();
        int attributePosition=matrix.getAttributePosition(nameAttribute);
        // A bound that is not a number makes parseDouble throw NumberFormatException out of the
        // constructor.
        attributeConditions.addElement(new AttributeCondition(Double.parseDouble(begin),Double.parseDouble(end),attributePosition));
      }else{
        // Nominal attributes
        String labelCondition=thisToken.replace('{',' ');
        labelCondition=labelCondition.replace('}',' ');
        StringTokenizer analizerNominalAttribute = new StringTokenizer(labelCondition);
        String nameAttribute=analizerNominalAttribute.nextToken();
        String value=analizerNominalAttribute.nextToken();

        int attributePosition=matrix.getAttributePosition(nameAttribute);
        attributeConditions.addElement(new AttributeCondition(value,attributePosition));

      }

    }
  }

  public boolean test(MatrixObject object){
    int lengthConditions=attributeConditions.size();
    // Returns false at the first failing condition. With no conditions, every object passes.
    for(int i=0;i<lengthConditions;i++)
      if (!((AttributeCondition)(attributeConditions.get(i))).test(object))
        return false;
    return true;
  }

  private int countChar(char ch,String sentence){
    // Count how much times the character exists.
    int count=0;
    for(int i=0;i<sentence.length();i++)
      if (sentence.charAt(i)==ch){
        count++;
      }
    return count;
  }
}
