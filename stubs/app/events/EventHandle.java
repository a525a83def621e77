// Stand-in for Google data transport's EventStore interface (app.store.EventStore implements it).
package app.events;

public interface EventHandle {
}
