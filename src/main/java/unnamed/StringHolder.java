package unnamed;

/**
 * Mutable wrapper for one public String that callers can replace.
 */
public final class StringHolder
{ 
	public String value;
	public StringHolder(String value)
	{
		this.value = value;
	}
}
