/*
 * A saved-state provider that adds itself to the controller's component map under a fixed key when
 * constructed, and collects class names in insertion order.
 */
package savedstate;

import app.collection.IterableLinkedMap;
import app.collection.LinkedMapEntry;

import java.util.LinkedHashSet;

public final class SavedStateRestarter implements SavedStateProvider {
    public final LinkedHashSet<String> keys;

    public SavedStateRestarter(SavedStateRegistryController registry) {
        this.keys = new LinkedHashSet<>();
        IterableLinkedMap components = registry.components;
        // Register this provider unless the key is already taken
        LinkedMapEntry existing = components.getEntry("androidx.savedstate.Restarter");
        Object previous;
        // An existing entry under the key makes construction throw; otherwise a new entry is
        // appended to the doubly linked list and also becomes its start when the map was empty.
        if (existing != null) {
            previous = existing.value;
        } else {
            LinkedMapEntry entry = new LinkedMapEntry("androidx.savedstate.Restarter", this);
            components.size++;
            LinkedMapEntry end = components.end;
            if (end == null) {
                components.start = entry;
                components.end = entry;
            } else {
                end.next = entry;
                entry.previous = end;
                components.end = entry;
            }
            previous = null;
        }
        if (previous != null) {
            throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
        }
    }
}
