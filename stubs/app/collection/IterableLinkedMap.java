// Stand-in for androidx's SafeIterableMap: a linked list of entries from start to end. Callers
// link new entries in themselves and update size.
package app.collection;

public final class IterableLinkedMap {
    public LinkedMapEntry start;
    public LinkedMapEntry end;
    public int size;

    /**
     * The entry for key, or null.
     */
    public final LinkedMapEntry getEntry(Object key) {
        LinkedMapEntry entry = start;
        while (entry != null) {
            if (entry.key.equals(key)) {
                return entry;
            }
            entry = entry.next;
        }
        return null;
    }
}
