/*
 * Holds a set of library and version entries flattened into one string, together with a parent
 * holder. The string is built once, in the constructor.
 */
package app.draw;

import java.util.Iterator;
import java.util.Set;

public final class SelectionState {

    public final String encoded;

    public final TypedHolder parent;

    public SelectionState(Set<LibraryVersion> items, TypedHolder parent) {
        this.encoded = encodePairs(items);
        this.parent = parent;
    }

    // Joins the entries as "name/version", separated by single spaces.
    public static String encodePairs(Set<? extends LibraryVersion> items) {
        var builder = new StringBuilder();
        var iterator = items.iterator();
        // For entries a 1.0 and b 2.0 iterated in that order, the result is "a/1.0 b/2.0". An
        // empty set gives an empty string, and the order follows the set's iterator.
        while (iterator.hasNext()) {
            var entry = iterator.next();
            builder.append(entry.libraryName);
            builder.append('/');
            builder.append(entry.version);
            if (iterator.hasNext()) {
                builder.append(' ');
                continue;
            }
            break;
        }
        return builder.toString();
    }
}
