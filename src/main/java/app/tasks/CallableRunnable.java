/*
 * Adapter that an executor runs to turn one call of a callable into the completion of a
 * TaskCompletionSource, with either its result or its exception.
 */
package app.tasks;

import java.util.concurrent.Callable;

/**
 * Runs the callable and completes the source with its result or with what it threw.
 */
final class CallableRunnable implements Runnable {
    final TaskCompletionSource source;
    final Callable callable;

    CallableRunnable(TaskCompletionSource taskCompletionSource, Callable callable) {
        this.source = taskCompletionSource;
        this.callable = callable;
    }

    public final void run() {
        Object result;
        try {
            // Only Exception is caught. An Error propagates out of run and leaves the source
            // incomplete.
            result = this.callable.call();
        } catch (Exception exc) {
            this.source.setException(exc);
            return;
        }
        // This call sits outside the try, so a failure while completing with the result is not
        // turned into a second completion with an exception.
        this.source.setResult(result);
    }
}
