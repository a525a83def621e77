// Stand-in for the measurement SDK's compact map (androidx ArrayMap) for small key/value sets.
package maps;

import java.util.HashMap;

public final class CompactMap extends HashMap {
    public CompactMap(int capacity) {
        super(capacity);
    }
}
