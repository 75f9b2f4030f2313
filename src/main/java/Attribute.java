/**
 * Holds one attribute of the data: an id with every space turned into '-', selection and
 * categorical flags, and numeric fields (value, mean, maximum difference, qvariance) that other
 * code sets and reads. value starts as NaN and stays so until setValue; mean starts at 0 and the
 * attribute starts unselected and numerical.
 */
public class Attribute 
{ 
	private String id; 
	private boolean isSelected=false;
	private boolean categorical=false;
	private double mean=0;
	private double value=Double.NaN;
	private String group="";
	private String alternativeId="";
	private double maximumDifference;
	/**
	 * Package-visible and never initialised here, so it reads 0 until setQVariance is called.
	 */
	double qvariance;
	
	Attribute(String name) 
	{ 
		// The constructor applies the same space-to-'-' rule as setId, so an id never holds a
		// space whichever path set it.
		this.id=name.replace(' ','-');
	}  
	public void setGroup(String group)
	{
		this.group=group;
	}
	public String getGroup()
	{
		return group;
	}
	public void setValue(double value)
	{
		this.value=value;
	}
	public double getValue()
	{
		return value;
	}
	public void setId(String id)
	{
		this.id=id.replace(' ','-');
	}
	public String getId()
	{
		return id;
	}
	/**
	 * Returns the same id as getId; there is no separate name field.
	 */
	public String getName()
	{
		return id;
	}
	/**
	 * As in setId, spaces become '-', so the saved dictionary reads back.
	 */
	public void setAlternativeId(String id)
	{
		this.alternativeId=id.replace(' ','-');
	}
	public String getAlternativeId()
	{
		return alternativeId;
	}
	public void setMean(double mean)
	{
		this.mean=mean;
	}
	public double getMean()
	{
		return mean;
	}
	public void setMaxDifference(double maximumDifference)
	{
		this.maximumDifference=maximumDifference;
	}
	public double getMaxDifference()
	{
		return maximumDifference;
	}
	public void setQVariance(double qvariance)
	{
		this.qvariance=qvariance;
	}
	public double getQVariance()
	{
		return qvariance;
	}
	
	public void select()
	{
		this.isSelected=true;
	}
	public void deselect()
	{
		this.isSelected=false;
	}
	public boolean isSelected()
	{
		return isSelected;
	}
	public boolean isCategorical()
	{
		return categorical;
	}
	public void setCategorical()
	{
		this.categorical=true;
	}
	public void setNumerical()
	{
		this.categorical=false;
	}
	/**
	 * Unlike the no-argument setCategorical and setNumerical, this one sets the flag either way
	 * from c.
	 */
	public void setCategorical(boolean c)
	{
		this.categorical=c;
	}
}
