// Stand-in for Google data transport's WorkScheduler: schedules an upload for a context.
package scheduling;

import app.transport.TransportContext;

public interface WorkScheduler {
    void schedule(TransportContext context, int attemptNumber);
}
