// Stand-in for Google data transport's SafeLoggingExecutor: runs each task on the wrapped executor
// inside DispatchRunnable kind 10, which logs and swallows its exceptions.
package executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import app.handler.DispatchRunnable;

public final class TaskExecutor implements Executor {
    public final ExecutorService delegate;

    public TaskExecutor(ExecutorService delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(new DispatchRunnable(10, command));
    }
}
