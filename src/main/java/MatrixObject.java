/*
 * Holds one row of a data matrix as a Vector of cells, where each cell is a String (categorical
 * value), a FloatNumber (numeric value) or an Integer 0 placeholder. Callers insert cells by index
 * with the put methods, which shift later cells right. They switch a single cell between text and
 * number with convertToNumber and convertToString. getStringValue renders either kind of cell as
 * text, showing NaN as "?", and isCategorical classifies that text. The row also carries an id, a
 * selection flag, a class name, a class position and a row position, all set by callers.
 */
import java.util.Vector;

/* Matrix of Objects
-Every object are a row of the matrix
-Every attribute in the object are a column of the matrix
-Attributes is a vector with the value of the column that correspond(cell)
*/

// CLASE ROW QUE ALMACENA CADA FILA DE LA MATRIX.

public class MatrixObject {
    /**
     * The id constructor and setId both replace spaces with '-'.
     */
    String id="";
    /**
     * Raw Vector that mixes String, FloatNumber and Integer placeholder cells, so every typed read
     * casts and can throw ClassCastException on the wrong kind.
     */
    Vector attributes;
    boolean select=false;
    String className="";
    /**
     * Stays -1 until setPositionOfClass is called.
     */
    int positionOfClass = -1;
    int position;

    MatrixObject(String id,int numberAttributes) {
        //Change Spaces to -
        this.id=id.replace(' ','-');
        attributes=new Vector(numberAttributes);
    }

    MatrixObject() {
        attributes=new Vector ();
    }

    /**
     * Adds capacity+1 placeholder cells, all the same Integer instance, so capacity 3 gives four
     * cells.
     */
    MatrixObject(int capacity) {
        attributes = new Vector (capacity);
        Integer ent=new Integer("0");
        for (int i=0;i<capacity+1;i++)
            attributes.add(ent);

    }

    public void setClass(String c){
      className=c;
    }

    /**
     * Overwrites className exactly as setClass does; nothing is appended.
     */
    public void addClass(String c){
      className=c;

    }
    public void setPositionOfClass(int position){
      positionOfClass = position;
    }
    public int getPositionOfClass(){
      return positionOfClass;
    }
    public String getClassName(){
      return className;
    }




    /**
     * Removes the cell and shifts later cells left, the same as remove.
     */
    public void deleteColumn(int position)
    {
        attributes.remove(position);
    }

    public void clear()
    {
        attributes.clear();
    }

    public void setId (String id)
    {
        this.id = id.replace(' ','-');
    }

    public String getId ()
    {
        return this.id;
    }

    public void trimToSize ()
    {
        attributes.trimToSize();
    }

    public void select(){

        this.select=true;
    }

    public void deselect(){

        this.select=false;
    }

    public boolean isSelected(){
        return select;
    }

    /**
     * The value must be "?" or parse as a double, ',' read as '.', otherwise valueOf throws. The
     * cell is removed and re-inserted at the same index, so column order is kept.
     */
    public void convertToNumber (int position)
    {
        // The text is read before the cell is removed, because remove discards it. Since
        // getStringValue handles both kinds of cell, "3,5" becomes 3.5.
        String a=getStringValue(position);
        remove(position);
        if (!a.equals("?")) putFloatValue (position,Double.valueOf(a.replace(',','.')).doubleValue());
        else putFloatValue(position,Double.NaN);
    }

    public void convertToString (int position)
    {
        // getFloatValue casts, so the cell must already be a FloatNumber. The text mirrors
        // getStringValue: NaN becomes "?", 4.0 becomes "4" and 4.5 stays "4.5".
        Double value=new Double(getFloatValue(position));
        remove(position);
        if (value.isNaN()) putStringValue (position,"?");
        else if (value.intValue()==value.doubleValue()) putStringValue (position,""+value.intValue());
        else putStringValue (position,value.toString());
    }

    /**
     * The cell is removed before it is added, so newPosition indexes the shortened vector: moving
     * index 0 to 2 in [a,b,c,d] gives [b,c,a,d].
     */
    public void moveAttribute(int originalPosition, int newPosition){

      Object attribute=attributes.get(originalPosition);
      attributes.remove(originalPosition);
      attributes.add(newPosition, attribute);
    }

    /**
     * Replaces the cell in place, unlike the put methods, which insert.
     */
    public void setStringValue (int position,String value)
    {
        //Change ' ' to '-'
        this.attributes.set(position,value.replace(' ','-'));
    }

    /**
     * Both setValue overloads change the existing FloatNumber in place, so the cell must already
     * be numeric. This overload parses with Double.valueOf and does not convert ',' to '.'.
     */
    public void setValue (int position,String value)
    {
        FloatNumber fl = (FloatNumber) this.attributes.get(position);
        fl.putValue(Double.valueOf(value).doubleValue());
    }

    public void setValue (int position,double value)
    {
        FloatNumber fl = (FloatNumber) this.attributes.get(position);
        fl.putValue(value);
    }

    public void remove(int pos)
    {
        attributes.remove(pos);
    }

    public void putVoidValue (int position)
    {
        // Inserts when position is inside the vector and appends otherwise; with size 3, position
        // 7 lands at index 3.
        if (position<attributes.size()) this.attributes.insertElementAt(new Integer("0"),position);
        else this.attributes.addElement(new Integer("0"));
    }


    public void putStringValue (int position, String value)
    {
        //Change ' ' to '-'
        if (position<attributes.size()) this.attributes.insertElementAt(value.replace(' ','-'),position);
        else this.attributes.addElement(value.replace(' ','-'));
    }


    /**
     * Unlike the other overload, this one has no append fallback, so insertElementAt throws if
     * position exceeds the size. Spaces are also not replaced.
     */
    public void putStringValue (int position, double doubleValue)
    {
        String value = new Double(doubleValue).toString();
        this.attributes.insertElementAt(value,position);
    }


    public void putFloatValue (int position, double value)
    {
        // Both putFloatValue overloads insert directly, so position must be at most the size;
        // putValue is the variant that appends past the end.
        FloatNumber fl = new FloatNumber(value);
        this.attributes.insertElementAt(fl,position);
    }


    public void putValue (int position, double value)
    {
        FloatNumber fl = new FloatNumber(value);
        if (position<attributes.size()) this.attributes.insertElementAt(fl,position);
        else this.attributes.addElement(fl);
    }


    /**
     * Accepts ',' as the decimal separator but not "?"; text that is not a number makes
     * Double.valueOf throw NumberFormatException.
     */
    public void putFloatValue (int position, String value)
    {
        // Change , to . as decimal separators
        String val=value.replace(',','.');
        FloatNumber fl = new FloatNumber(Double.valueOf(val).doubleValue());
        this.attributes.insertElementAt(fl,position);
    }



    public int getSize()
    {
        // Counts only cells whose class is not Integer, so placeholders are excluded: [String,
        // Integer, FloatNumber] gives 2.
        int recount=0;
        for (int i=0;i<attributes.size();i++)
            {
            if (!this.attributes.get(i).getClass().getName().equals("java.lang.Integer")) recount++;
            }
        return recount;
    }


    public String getCategoricalValue(int position){
      // Casts directly, so a FloatNumber cell throws; getStringValue handles both kinds.
      return ((String)attributes.get(position));
    }

    public String getStringValue(int position) {
    // Dispatches on the runtime class name, so any other cell, such as an Integer placeholder,
    // yields "".
    Object obj=attributes.get(position);
    String value="";
    if (obj.getClass().getName().equals("java.lang.String"))
        {
        value= (String) attributes.get(position);
    }
      else if (obj.getClass().getName().equals("FloatNumber"))
      {
        FloatNumber fl=(FloatNumber)attributes.get(position);
        // Whole values print without a decimal point: 7.0 gives "7" and 7.25 gives "7.25".
        // intValue clamps at the int range, so larger values fail the comparison and print through
        // toString.
        Double doubleValue=new Double(fl.getValue());

        if (doubleValue.isNaN()) value="?";
        else if (doubleValue.intValue()==doubleValue.doubleValue())
        value=""+doubleValue.intValue();
        else value=doubleValue.toString();
    }
    return value;
  }

    public void setPosition(int pos){
      position=pos;
    }
    public int getPosition(){
      return position;
    }


  public double getFloatValue(int position) {
        // The cell must be a FloatNumber; a String or Integer cell throws ClassCastException.
        FloatNumber fl = (FloatNumber) this.attributes.get(position);
        return fl.getValue();
    }


    /* Indicates whether the cell is categorical (1), or not (0).
    -1 indicates that the cell represents an unknown value ("?") or is empty
            */
    public int isCategorical(int position)
    {
        // Works on the text from getStringValue, so "-3.5" gives 0, "abc" gives 1, "?" gives -1,
        // and an Integer placeholder renders as "" and gives -1.
        String n=getStringValue(position);
        int categorical=0;
        if (n.length()==0 || (n.charAt(0)=='?' && n.length()==1)) return -1; // It represents the "?" symbol, or it is empty
        else
        {
            int length=n.length();
            for(int i=0;i<length;i++)
            {
                char tempChar=n.charAt(i);
                // Only the set of characters is checked, not their layout, so "1-2" returns 0.
                if (!Character.isDigit(tempChar) && (tempChar != '.') && (tempChar != ',') && (tempChar != '-')) {categorical=1;break;}
            }
            // A number needs a digit, so a lone "-" or "." is categorical.
            if (n.replaceAll("[-.,]", "").length()==0) categorical=1;
            return categorical;
        }
    }

}
