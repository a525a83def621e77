package dbf;

/**
 * One point record of a SpatialFile: latitude and longitude in millionths of a degree, altitude in
 * centimetres.
 */
public final class GeoHeader {
	public int latitude;
	public int longitude;
	public int altitude;
}
