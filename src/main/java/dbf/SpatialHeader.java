package dbf;

/**
 * The 36-byte header of a SpatialFile. The record count is stored as 32 bits and read unsigned.
 */
public final class SpatialHeader {
	public String signature;
	public int gpsPrecision;
	public int geoMap;
	public int mapScale;
	public long recordCount;
	public int latitude;
	public int longitude;
	public int altitude;
	public int units;
}
