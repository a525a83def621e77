// Stand-in for androidx core's ViewCompat static state: the map of view property animators.
package app.compat;

import java.util.WeakHashMap;

public final class PageRequest {
    public static final WeakHashMap<Object, Object> viewMap = new WeakHashMap<>();

    private PageRequest() {
    }
}
