// Stand-in for Google data transport's SynchronizationGuard.CriticalSection.
package app.sync;

public interface EventSink {
    Object execute();
}
