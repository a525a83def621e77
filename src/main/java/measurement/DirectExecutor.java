/*
 * An Executor that runs each task at once on the calling thread, with one shared static instance.
 */
package measurement;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    public static final DirectExecutor INSTANCE = new DirectExecutor();

    @Override
    public final void execute(Runnable command) {
        command.run();
    }
}
