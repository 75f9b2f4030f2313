/*
 * Keeps a named group of attribute positions in matrix, ordered by rising attribute value, with
 * NaN-valued attributes appended at the end. The group reads values through matrix on each call
 * rather than storing them, so order reflects values at insertion time. min and max start as NaN
 * until set.
 */
import java.util.Vector;

public class AttributeGroup 
{ 
	boolean select=false;
	String id;
	double max;
	double min;
	Vector attributes=new Vector(2);
	private Matrix matrix;
	
	public AttributeGroup(String name, Matrix matrix)
	{
		id=name;
		max=Double.NaN;
		min=Double.NaN;
		this.matrix=matrix;
	}
	/**
	 * Returns the matrix attribute index stored at slot i of the ordered list, not a value.
	 */
	public int getPositionOfAttribute(int i)
	{
		return ((Integer)attributes.get(i)).intValue();
	}
	public void clear()
	{
		attributes.clear();
	}
	/**
	 * Inserts position before the first member with a larger value, else appends. With values [1,
	 * 3], adding 2 checks 1>2 (no), 3>2 (yes) and gives [1, 2, 3]. The first member ever added is
	 * always accepted and returns true. Returns false when known and NaN values mix: a NaN
	 * attribute joining a group whose first member has a value, or a valued one meeting a NaN
	 * member during the scan, which also stops the scan and appends it.
	 */
	public boolean addAttribute(int position)
	{
		int s=getNumberOfAttributes();
		boolean isInsertedAtPosition=false;
		boolean containsUnknowValues=false;
		
		if (Double.isNaN(matrix.getAttributeValue(position)) || s==0)
		{
			if (s>0)
			{
				Integer variable=(Integer)attributes.get(0);
				if (!Double.isNaN(matrix.getAttributeValue(variable.intValue()))) containsUnknowValues=true;
			}
			attributes.addElement(new Integer(position));
		}
		else
		{
			double realVariableValue=matrix.getAttributeValue(position);
			for (int i=0;i<s && !isInsertedAtPosition && !containsUnknowValues;i++)
			{
				Integer variable=(Integer)attributes.get(i);
				double thisVariableValue=matrix.getAttributeValue(variable.intValue());
				if (Double.isNaN(thisVariableValue))
					containsUnknowValues=true;
				if (thisVariableValue>realVariableValue)
				{
					attributes.add(i,new Integer(position));
					isInsertedAtPosition=true;
				}
			}
			if (!isInsertedAtPosition)
			{
				attributes.addElement(new Integer(position));
			}
		}
		return !containsUnknowValues;
	}
	public int getNumberOfAttributes()
	{
		return attributes.size();
	}
	public String getName()
	{
		return id;
	}
	public void setMax(double max)
	{
		this.max=max;
	}
	public void setMin(double min)
	{
		this.min=min;
	}
	public double getMax()
	{
		return max;
	}
	public double getMin()
	{
		return min;
	}
	public void setName(String id)
	{
		this.id=id;
	}
	public void setSelect(boolean select)
	{
		this.select=select;
	}
	public boolean isSelected()
	{
		return select;
	}
	/**
	 * Counts members whose current matrix value is not NaN.
	 */
	private int getNumberOfAttributesWithValues()
	{
		int a=attributes.size();
		int numberOfAttributesWithValues=0;
		for (int i=0;i<a;i++)
		{
			Integer variable=(Integer)attributes.get(i);
			if (!Double.isNaN(matrix.getAttributeValue(variable.intValue())))
				numberOfAttributesWithValues++;
		}
		return numberOfAttributesWithValues;
	}
	
}
