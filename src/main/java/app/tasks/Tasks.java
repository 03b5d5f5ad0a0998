/*
 * Static factories that return a TaskCompletionSource as a Task. call hands the callable to the
 * executor wrapped in a CallableRunnable, while forException and forResult return a task that is
 * already finished.
 */
package app.tasks;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public abstract class Tasks {
    public static Task call(Executor executor, Callable callable) {
        // A null executor or callable throws NullPointerException with these messages before any
        // task exists.
        Objects.requireNonNull(executor, "Executor must not be null");
        Objects.requireNonNull(callable, "Callback must not be null");
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        executor.execute(new CallableRunnable(taskCompletionSource, callable));
        // Returned at once; the callable may still be queued on the executor.
        return taskCompletionSource;
    }

    public static Task forException(Exception exc) {
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        taskCompletionSource.setException(exc);
        return taskCompletionSource;
    }

    public static Task forResult(Object obj) {
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        taskCompletionSource.setResult(obj);
        return taskCompletionSource;
    }
}
