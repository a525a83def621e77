// Stand-in for androidx's SafeIterableMap entry: key, value and the links to its neighbours.
package app.collection;

public final class LinkedMapEntry {
    public final Object key;
    public final Object value;
    public LinkedMapEntry next;
    public LinkedMapEntry previous;

    public LinkedMapEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
