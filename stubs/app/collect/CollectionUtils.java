// Stand-in for the measurement SDK's copy of Guava helpers: mixHash spreads hash bits, checkEntry rejects null keys and values.
package app.collect;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static int mixHash(int hashCode) {
        return (int) (0x1b873593L * Integer.rotateLeft((int) (hashCode * 0xcc9e2d51L), 15));
    }

    public static void checkEntry(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        }
        if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }
}
