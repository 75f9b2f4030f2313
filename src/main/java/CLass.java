/**
 * A named class with a selection flag, an object count, a categorical value and a value range. max
 * starts at negative infinity and min at positive infinity, the identities for a running maximum
 * and minimum.
 */
public class CLass 
{ 
	private boolean select=false;
	private String id;
	private double max=Double.NEGATIVE_INFINITY;
	private double min=Double.POSITIVE_INFINITY;
	private String categoricalValue;
	private int nObjects;
	
	public CLass(String name)
	{
		this.id=name;
	}
	public String getName()
	{
		return id;
	}
	public double getMax()
	{
		return max;
	}
	public double getMin()
	{
		return min;
	}
	public void setNObjects(int nObjects)
	{
		this.nObjects=nObjects;
	}
	public int getNObjects()
	{
		return this.nObjects;
	}
	public void setMax(double max)
	{
		this.max=max;
	}
	public void setMin(double min)
	{
		this.min=min;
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
	public void setCategoricalValue(String value)
	{
		this.categoricalValue=value;
	}
	public String getCategoricalValue()
	{
		return categoricalValue;
	}
	
}
