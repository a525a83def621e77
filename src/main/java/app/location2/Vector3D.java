/*
 * Holds three mutable double coordinates, x, y and z, with no behavior.
 */
package app.location2;

public final class Vector3D
{
	public double x;
	public double y;
	public double z;
}
