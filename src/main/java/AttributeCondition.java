/**
 * Tests whether a MatrixObject meets one condition on attribute index attribute: type 1, from the
 * String constructor, needs an exact categorical match; type 2, from the range constructor, needs
 * value1 <= value <= value2, both bounds inclusive.
 */
public class AttributeCondition 
{ 
	int type;
	double value1;
	double value2;
	String categoricalValue="";
	int attribute;
	public AttributeCondition(double value1, double value2, int attribute)
	{
		this.value1=value1;
		this.value2=value2;
		this.attribute=attribute;
		this.type=2;
	}
	public AttributeCondition(String categoricalValue, int attribute)
	{
		this.categoricalValue=categoricalValue;
		this.type=1;
		this.attribute=attribute;
	}
	public boolean test(MatrixObject object)
	{
		boolean response=false;
		if (this.type==1)
		{
			if (categoricalValue.equals(object.getCategoricalValue(attribute)))
				response=true;
		}
		else
		{
			double value=object.getFloatValue(attribute);
			if (value<=value2 && value>=value1)
				response=true;
		} 
		return response;
	}
	
}
