/*
 * Keeps an ordered list of Rule objects tied to one Matrix. It supports editing by position,
 * checking the syntax of conditions against the matrix's attributes, saving, and classifying
 * objects. verificationOfAllRules checks the text. prepareForClusteringByRules must be called
 * before getClassOfObject, which asks each rule's test.
 */
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

public class Rules {
    Vector rules;
    Matrix matrix;

    public Rules(Matrix matrix){
        rules = new Vector();
        this.matrix = matrix;
    }

    public int getNRules(){
        return rules.size();
    }

    public Rule getRule(int nr){
        return (Rule)rules.get(nr);
    }

    public String getClassRule(int nr){
        return ((Rule)rules.get(nr)).getClassRule();
    }

    public String getConditionRule(int nr){
        return ((Rule)rules.get(nr)).getCondition();
    }

    public void addRule(String classRule, String conditionRule) {
        rules.addElement(new Rule(classRule, conditionRule, matrix));
    }

    public void removeAllRules() {
        rules.clear();
    }

    /**
     * Inserts at pos and shifts later rules; a pos at or past the end appends instead.
     */
    public void putRuleAt(String classRule, String conditionRule, int pos){
        if(pos<rules.size()){
            rules.insertElementAt(new Rule(classRule, conditionRule, matrix), pos);
        }
        else{
            rules.addElement(new Rule(classRule, conditionRule, matrix));
        }
    }

    /**
     * Replaces the rule at pos, or appends when pos is out of range.
     */
    public void setRuleAt(String classRule, String conditionRule, int pos){
        if(pos<rules.size()){
            rules.set(pos, new Rule(classRule, conditionRule, matrix));
        }
        else{
            rules.addElement(new Rule(classRule, conditionRule, matrix));
        }
    }

    /**
     * Out-of-range indexes are ignored; remove behaves the same way.
     */
    public void removeRule(int nr){
        if(rules.size() > nr) rules.remove(nr);
    }

    public void remove(int pos){
        if(rules.size() > pos) rules.remove(pos);
    }

    /**
     * Writes two lines per rule, class then condition, which is the layout ReadRulesFromFile reads
     * back.
     */
    public void saveRules(WriteFile wf)throws IOException{
        String classRule, condition;
        int nRules = rules.size();
        for(int pos=0; pos<nRules; pos++){
            classRule = ((Rule)rules.get(pos)).getClassRule();
            wf.writeLine(classRule);
            condition = ((Rule)rules.get(pos)).getCondition();
            wf.writeLine(condition);
        }
    }

    public void select(int nr, boolean select){
        ((Rule)rules.get(nr)).select(select);
    }

    /**
     * Returns the index of the first selected rule, or -1 when none is selected.
     */
    public int getFirstRuleSelected(){
        int nRules = rules.size();
        for(int nr = 0; nr<nRules; nr++){
            if(((Rule)rules.get(nr)).isSelected()) return nr;
        }
        return -1;
    }

    /**
     * When a class already has a rule, str is joined to its condition with " OR ". For example,
     * adding "b{x}" to a rule "a[0,1]" gives "a[0,1] OR b{x}".
     */
    public void add(String str, String classRule) {
        int nr = getRuleWithClass(classRule);
        if(nr == -1){
            addRule(classRule, str);
        }
        else{
            String previousCondition = getConditionRule(nr);
            setRuleAt(classRule,previousCondition + " OR " + str,nr);
        }
    }

    /**
     * Returns the first non-empty error message, or an empty string when every rule passes;
     * setting i to nRules ends the loop.
     */
    public String verificationOfAllRules(){
        int nRules = rules.size();
        String message = "";
        String classRule, condition;
        for(int i=0; i<nRules; i++){
            classRule = getClassRule(i);
            condition = getConditionRule(i);
            message = verification(classRule, condition);
            if(message.length()!=0){
            	i = nRules;
            }
        }
        return message;
    }

    public void prepareForClusteringByRules(){
    	int nRules = rules.size();
        for(int i=0; i<nRules; i++){
        	((Rule)rules.get(i)).prepareForClusteringByRules();
        }
    }

    /**
     * Returns the class of the single rule that accepts the object. When none match, or two or
     * more match, even with the same class, the result is empty.
     */
    public String getClassOfObject(MatrixObject object){
        int nRules = rules.size();
        Rule rule;
        String classOfObject = "";
        for(int i=0; i<nRules; i++){
        	rule = (Rule)rules.get(i);
            if(rule.test(object)){
            	if(classOfObject.length() != 0){
            		classOfObject = "";
            		i = nRules;
            	}
            	else classOfObject = rule.getClassRule();
            }
        }
        return classOfObject;
    }

    /**
     * Returns the index of the first rule with this class, or -1.
     */
    private int getRuleWithClass(String classRule){
        int nRules = rules.size();
        int nr = -1;
        for(int i=0; i<nRules; i++){
            if(getClassRule(i).equals(classRule)){
                nr = i;
                i = nRules;
            }
        }
        return nr;
    }

    /**
     * Checks run in order and later ones overwrite earlier messages, so an empty class with an
     * empty condition reports the condition. The token-level checks run only when the text checks
     * found nothing.
     */
    private String verification(String classRule, String condition){
        String message = "";
        if(classRule.length()==0) message = "   You must set some class ";
        if(condition.length()==0) message = "   You must set some condition ";
        if(condition.endsWith("OR")||condition.endsWith("AND")){
            message = " Condition must end with an attribute condition";
        }
        if(condition.endsWith("or")||condition.endsWith("and")){
            message = " Condition must end with an attribute condition";
        }
        // Only an operator word in first place is refused, not a name that begins with one.
        String start = condition + " ";
        if(start.startsWith("or ")||start.startsWith("and ")){
            message = " Condition must start with an attribute condition";
        }
        if(start.startsWith("OR ")||start.startsWith("AND ")){
            message = " Condition must start with an attribute condition";
        }
        if(message.length() == 0) message = testLogicalOperations(condition);
        if(message.length() == 0) message = testConditionalOperations(condition);
        return message;
    }

    private int countChar(char chr, String str){
        int n=0;
        for(int i=0; i<str.length(); i++){
            if(str.charAt(i)==chr)n++;
        }
        return n;
    }

    /**
     * Tokens at even positions must be AND, OR, and or or; "a[0,1] b{x}" fails on its second
     * token.
     */
    private String testLogicalOperations(String condition){
        int k = 0;
        StringTokenizer st = new StringTokenizer(condition);
        int nt = st.countTokens();
        String str;
        for(int i=0; i<nt; i++){
            str = st.nextToken();
            k++;
            if(k%2==0){
                if(!(str.equals("and") || str.equals("AND") || str.equals("OR") || str.equals("or"))){
                    return " \"OR\" or \"AND\" expected";
                }
            }
        }
        return "";
    }

    /**
     * Every odd-position token must be an attribute condition: name[min,max] for a numerical
     * attribute with min not above max, or name{value} for a categorical one. strAnt keeps the
     * previous token so that messages show context.
     */
    private String testConditionalOperations(String condition){
        String strAnt = "";
        String str = "";
        String attName, flag;
        int k = 0;
        StringTokenizer st = new StringTokenizer(condition);
        int nt = st.countTokens();
        for(int i=0; i<nt; i++){
            str = st.nextToken();
            k++;
            if(k%2==1){
                // An operator word in an odd position means two operators in a row.
                if((str.equals("and") || str.equals("AND") || str.equals("OR") || str.equals("or"))){
                    return " Attribute condition expected: \"" + strAnt +" " + str + "\"";
                }
                int   openbracket = countChar('[', str);
                int  closebracket = countChar(']', str);
                int    opencurly  = countChar('{', str);
                int   closecurly  = countChar('}', str);

                int comma = countChar(',', str);
                // [ ] interval
                // { } set

                if((openbracket!=0||closebracket!=0)&&comma!=1){
                    return "  ',' expected: \"" + strAnt + " " + str +"\"";
                }
                else if((openbracket+closebracket+opencurly+closecurly)>2){
                        return "  Syntax error: \"" + strAnt + " " + str +"\"";
                }
                // A single comma selects the interval form even with braces, so "c{red,blue}"
                // reports that '[' is expected.
                if(comma==1){ // INTERVAL
                    if(openbracket==0)
                        return "  '[' expected: \"" + strAnt + " " + str +"\"";
                    if(closebracket==0)
                        return "  ']' expected: \"" + strAnt + " " + str +"\"";
                    // separa attName min max
                    String strBracket = str;
                    str = str.replace('[',' ');
                    str = str.replace(']',' ');
                    str = str.replace(',',' ');
                    // Once brackets and comma become spaces, exactly the name, the minimum and the
                    // maximum must remain.
                    if(((new StringTokenizer(str)).countTokens())!=3){
                        return "  Syntax error: \"" + strBracket +"\"";
                    }
                    str = str.replace('[',' ');
                    str = str.replace(']',' ');
                    str = str.replace(',',' ');
                    StringTokenizer st2 = new StringTokenizer(str);
                    attName = st2.nextToken();
                    // comprobar si el primer token es nombre de variable
                    if(!matrix.existAttributeWithName(attName)){
                        return"  Cannot find attribute " + attName + " in actual data.";
                    }
                    if(matrix.getAttribute(attName).isCategorical()){
                        return"  Attribute \""+attName+"\" is categorical.";
                    }
                    // comprobar que el segundo token es numero
                    flag = st2.nextToken();
                    String flag2 = st2.nextToken();
                    try{
                        double d1 = Double.parseDouble(flag);
                        double d2 = Double.parseDouble(flag2);
                        // "age[10,5]" fails here because 10 exceeds 5; equal bounds pass.
                        if(d1>d2)
                            return "The first value must be smaller than the second value: " + strBracket;
                    }
                    catch(NumberFormatException e){
                        return " Interval must has numerical values: " + strBracket;
                    }
                }
                else{ // SET
                    if(opencurly==0)
                        return"  '{' expected: \"" + strAnt + " " + str +"\"";
                    else if(closecurly==0)
                        return"  '}' expected: \"" + strAnt + " " + str +"\"";
                    String strCurly = str;
                    str = str.replace('{',' ');
                    str = str.replace('}',' ');
                    // Only the name and one value may remain, so "c{red}" passes while "c{}"
                    // fails.
                    if(((new StringTokenizer(str)).countTokens())!=2){
                        return "  Syntax error: \"" + strCurly + "\"";
                    }
                    // The first remaining token is the attribute name; the value itself is not
                    // checked against the data.
                    attName = (new StringTokenizer(str)).nextToken();
                    if(!matrix.existAttributeWithName(attName)){
                        return "  Cannot find attribute: " + attName + " in actual data.";
                    }
                    if(!matrix.getAttribute(attName).isCategorical()){
                        return "  Attribute \""+attName+"\" is numerical.";
                    }
                }

            }
            strAnt = str;
        }
        return "";
    }
}
