/*
 * Holds a mutable latitude/longitude pair in degrees and provides great-circle distance, an unset
 * test, ordering and text output. Equality, hashing and ordering all compare latitude first, then
 * longitude, so equal points sort together and hash alike.
 */
package geo;

import app.core.Context2;

import java.util.Locale;

/**
 * Represents a place
 */
public class GeoPoint
{
	public static final String FORMAT_LOCALE = Locale.ENGLISH.toString();

	public GeoPoint()
	{
		// The default point is (0, 0), which isUnset reports as unset.
		this(0, 0);
	}

	public GeoPoint(double latitude, double longitude)
	{
		super();
		setLatitude(latitude);
		setLongitude(longitude);
	}

	public static double distanceMeters(GeoPoint from, GeoPoint to)
	{
		// Kilometres, scaled to metres on return. For points one degree of latitude apart on one
		// meridian, c is about 0.017453 rad, giving about 111,195 m.
		double R = 6371; // Radius of the earth
		double dLat = Math.toRadians(to.getLatitude()-from.getLatitude());
	    double dLon = Math.toRadians(to.getLongitude()-from.getLongitude()); 
	    double a = 
	     Math.sin(dLat/2) * Math.sin(dLat/2) +
	     Math.cos(Math.toRadians(from.getLatitude())) * Math.cos(Math.toRadians(to.getLatitude())) * 
	     Math.sin(dLon/2) * Math.sin(dLon/2); 
	    double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a)); 
	    return R * c * 1000; // Distance in m
	}

	/**
	 * Treats null, the origin and any point with a zero latitude or longitude as unset, so a point
	 * on the equator or prime meridian also counts as unset.
	 */
	public static final boolean isUnset(GeoPoint point)
	{
		if (point == null){
			return true;
		}
		if (point.isOrigin()){
			return true;
		}
		if (point.hasZeroCoordinate()){
			return true;
		}
		return false;
	}

	@Override
	public GeoPoint clone()
	{
		// Builds a new instance instead of calling Object.clone, so no Cloneable support is
		// needed.
		return new GeoPoint(this.latitude, this.longitude);
	}


	/**
	 * Orders by latitude, then longitude. Uses < and >, so -0.0 and 0.0 tie, and a NaN latitude
	 * ties, leaving the result to longitude.
	 */
	public int compareTo(GeoPoint that)
	{
		if (this.getLatitude() < that.getLatitude()){
			return -1;
		} else if (this.getLatitude() > that.getLatitude()){
			return 1;
		}

		if (this.getLongitude() < that.getLongitude()){
			return -1;
		} else if (this.getLongitude() > that.getLongitude()){
			return 1;
		}

		return 0;
	}

	public double getLatitude()
	{
		return latitude;
	}

	public double getLongitude()
	{
		return longitude;
	}

	@Override
	public boolean equals(Object other)
	{
		if (other == null){
			return false;
		}
		if (!(other instanceof GeoPoint)){
			return false;
		}
		return compareTo((GeoPoint)other) == 0;
	}

	/**
	 * Consistent with equals: adding 0.0 maps -0.0 to 0.0, which compareTo treats as equal.
	 */
	@Override
	public int hashCode()
	{
		return 31 * Double.hashCode(getLatitude() + 0.0) + Double.hashCode(getLongitude() + 0.0);
	}

	public boolean isOrigin()
	{
		return longitude == 0.0 && latitude == 0.0;
	}

	public boolean hasZeroCoordinate()
	{
		if (getLatitude() == 0){
			return true;
		}
		if (getLongitude() == 0){
			return true;
		}
		return false;
	}

	private double	latitude;

	private double	longitude;

	public void setLatitude(double latitude)
	{
		this.latitude = latitude;
	}

	public void setLongitude(double longitude)
	{
		this.longitude = longitude;
	}

	public String format(Context2 ctx)
	{
		StringBuilder sb = new StringBuilder();

		// An exact zero is written as "0" without calling the formatter; the result has the form
		// "lat,lng" with no space.
		if (getLatitude() == 0){
			sb.append("0");
		} else {
			sb.append(ctx.getNumberFormat().formatNumber(FORMAT_LOCALE, 6, Double.valueOf(getLatitude()), false, false, null));
		}
		sb.append(",");

		if (getLongitude() == 0){
			sb.append("0");
		} else {
			sb.append(ctx.getNumberFormat().formatNumber(FORMAT_LOCALE, 6, Double.valueOf(getLongitude()), false, false, null));
		}

		return sb.toString();
	}
}
