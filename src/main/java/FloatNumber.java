/**
 * Mutable holder for one double value that can be read and replaced.
 */
public class FloatNumber
{
	double value;

	public FloatNumber(double value)
	{
		this.value = value;
	}

	public void putValue(double value)
	{
		this.value = value;
	}

	public double getValue()
	{
		return value;
	}
}
