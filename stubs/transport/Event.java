// Stand-in for Google data transport's Event: the payload to send.
package transport;

public final class Event {
    public final Object payload;

    public Event(Object payload) {
        this.payload = payload;
    }
}
