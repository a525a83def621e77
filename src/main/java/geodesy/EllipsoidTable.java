/*
 * Holds a fixed table of reference ellipsoids keyed by two-letter codes and returns them by code.
 * The map is built once when the class initialises and is then wrapped read-only, so every caller
 * shares the same Ellipsoid objects. DatumTransform and NationalGrid fetch 'WE', 'AA' and 'AM' by
 * literal code, and DatumTransform also looks up the code held in a datum's ellipsoidCode.
 */
package geodesy;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class EllipsoidTable {
    /**
     * Raw map from String code to Ellipsoid. The unmodifiable wrapper makes put and remove throw
     * UnsupportedOperationException.
     */
    public static final Map ellipsoids;

    static {
        HashMap map = new HashMap();
        // Twenty-three codes are loaded, and each must stay unique, because a repeated key passed
        // to put replaces the earlier entry.
        map.put("AA", new Ellipsoid(6377563.396, 6356256.909, 299.3249646));
        map.put("AM", new Ellipsoid(6377340.189, 6356034.448, 299.3249646));
        map.put("AN", new Ellipsoid(6378160.0, 6356774.719, 298.25));
        map.put("BN", new Ellipsoid(6377483.865, 6356165.383, 299.1528128));
        map.put("BR", new Ellipsoid(6377397.155, 6356078.963, 299.1528128));
        map.put("CC", new Ellipsoid(6378206.4, 6356583.8, 294.9786982));
        map.put("CD", new Ellipsoid(6378249.145, 6356514.87, 293.465));
        map.put("EA", new Ellipsoid(6377276.345, 6356075.413, 300.8017));
        map.put("EB", new Ellipsoid(6377298.556, 6356097.55, 300.8017));
        map.put("EC", new Ellipsoid(6377301.243, 6356100.228, 300.8017));
        map.put("ED", new Ellipsoid(6377295.664, 6356094.668, 300.8017));
        map.put("EE", new Ellipsoid(6377304.063, 6356103.039, 300.8017));
        map.put("EF", new Ellipsoid(6377309.613, 6356109.571, 300.8017));
        map.put("FA", new Ellipsoid(6378155.0, 6356773.32, 298.3));
        map.put("HE", new Ellipsoid(6378200.0, 6356818.17, 298.3));
        map.put("HO", new Ellipsoid(6378270.0, 6356794.343, 297.0));
        map.put("ID", new Ellipsoid(6378160.0, 6356774.504, 298.247));
        map.put("IN", new Ellipsoid(6378388.0, 6356911.946, 297.0));
        map.put("KA", new Ellipsoid(6378245.0, 6356863.019, 298.3));
        map.put("RF", new Ellipsoid(6378137.0, 6356752.3141, 298.257222101));
        map.put("SA", new Ellipsoid(6378160.0, 6356774.719, 298.25));
        map.put("WD", new Ellipsoid(6378135.0, 6356750.52, 298.26));
        map.put("WE", new Ellipsoid(6378137.0, 6356752.3142, 298.257223563));
        ellipsoids = Collections.unmodifiableMap(map);
    }

    /**
     * Returns null for any code not in the table. The cast is needed because the map is raw.
     */
    public static Ellipsoid lookup(String name) {
        return (Ellipsoid)ellipsoids.get(name);
    }
}
