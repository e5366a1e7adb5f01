/*
 * Map marker data whose coordinates are copied from a GeoPoint once, at construction, and stay
 * fixed, while name, description, address and timestamp are set afterwards and start as null or 0.
 */
package geo;

public class MarkerInfo
{
	/**
	 * A null point throws NullPointerException here.
	 */
	public MarkerInfo(GeoPoint point)
	{
		this.latitude = point.getLatitude();
		this.longitude = point.getLongitude();
	}

	private final double latitude;
	private final double longitude;
	private String  name;
	private String  description;
	private String  address;
	private long    timestamp;

	public String getAddress()
	{
		return address;
	}
	public long getTimestamp()
	{
		return timestamp;
	}
	public double getLatitude()
	{
		return latitude;
	}
	public double getLongitude()
	{
		return longitude;
	}
	public String getName()
	{
		return name;
	}
	public String getDescription()
	{
		return description;
	}
	public void setAddress(String address)
	{
		this.address = address;
	}
	public void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public void setDescription(String description)
	{
		this.description = description;
	}
}
