// Stand-in for androidx core's ObjectsCompat.hash.
package hashing;

import java.util.Arrays;

public final class ColorTables {
    private ColorTables() {
    }

    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }
}
