// Stand-in for Google data transport's event metadata pair (name, value) as read back from the store.
package app.events;

public final class EventRecord {
    public final String name;
    public final String value;

    public EventRecord(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
