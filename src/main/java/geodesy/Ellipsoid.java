package geodesy;

/**
 * A reference ellipsoid: semi-major and semi-minor axes in metres and the inverse flattening.
 */
public final class Ellipsoid {
    public final double semiMajor;
    public final double semiMinor;
    public final double inverseFlattening;

    public Ellipsoid(double semiMajor, double semiMinor, double inverseFlattening) {
        this.semiMajor = semiMajor;
        this.semiMinor = semiMinor;
        this.inverseFlattening = inverseFlattening;
    }
}
