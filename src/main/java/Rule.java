/*
 * Holds one rule: a class name, its condition text and a selection flag.
 * prepareForClusteringByRules must run before test, because it builds subConditions, the condition
 * split at each OR.
 */
import java.util.StringTokenizer;
import java.util.Vector;

public class Rule{
    String classRule;
    String condition;
    boolean selected = false;
    Vector subConditions;
    Matrix matrix;

    public Rule(String classRule, String condition, Matrix matrix){
        this.classRule = classRule;
        this.condition = condition;
        this.matrix    = matrix;
    }

    public String getClassRule(){
        return classRule;
    }

    public void setClassRule(String classRule){
        this.classRule = classRule;
    }

    public String getCondition(){
        return condition;
    }

    public void setCondition(String condition){
        this.condition = condition;
    }

    public boolean isSelected(){
        return selected;
    }

    public void select(boolean select){
        this.selected = select;
    }

    /**
     * Odd-position tokens are attribute conditions and are collected. An even-position OR closes
     * the current group and other operators are dropped, so "a[0,1] AND b{x} OR c[2,3]" yields
     * groups " a[0,1] b{x}" and " c[2,3]".
     */
    public void prepareForClusteringByRules(){
    	subConditions = new Vector();
        StringTokenizer st = new StringTokenizer(condition);
        int nt = st.countTokens();
        String str;
        String sAux = "";
        int k = 0;
        for(int i=0; i<nt; i++){
            str = st.nextToken();
            k++;
            if(k%2==1){
                sAux += " " + str;
            }
            else{
                if(str.equals("OR") || str.equals("or")){
                	subConditions.addElement(new SetOfAttributeConditions(sAux, matrix));
                	sAux = "";
                }
            }
        }
        subConditions.addElement(new SetOfAttributeConditions(sAux, matrix));
    }

    /**
     * Returns true as soon as any group accepts the object.
     */
    public boolean test(MatrixObject object){
    	int size = subConditions.size();
    	SetOfAttributeConditions s;
    	for(int i=0; i<size; i++){
    		s = (SetOfAttributeConditions)subConditions.get(i);
    		if(s.test(object)) return true;
    	}
    	return false;
    }
}
