/*
 * Holds the outcome of asynchronous work: a completion flag, a result and an exception, all read
 * and written under one private lock. Failure listeners registered before completion wait in a
 * list. complete fills in the outcome, drains that list and hands the task to each entry. A
 * listener registered after completion is handed the task at once. Each entry is a TaskBase that
 * dispatches through the main-thread executor, and only when an exception is set.
 */
package app.tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * The result or exception of work that may not have finished yet.
 */
public class Task {
    private final Object lock = new Object();
    /**
     * Listeners waiting for completion. The list is emptied when the task completes, so each one
     * is notified once.
     */
    private final List<TaskBase> failureListeners = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    Task() {}

    public Exception getException() {
        synchronized (this.lock) {
            return this.exception;
        }
    }

    public Object getResult() {
        synchronized (this.lock) {
            return this.result;
        }
    }

    public boolean isComplete() {
        synchronized (this.lock) {
            return this.complete;
        }
    }

    /**
     * The listener receives the exception on the main thread, whether the task fails before or
     * after it is added. It is not called if the task succeeds.
     */
    public Task addOnFailureListener(OnFailureListener listener) {
        // Wraps the listener with the main-thread executor before taking the lock, so every
        // delivery goes through that executor.
        TaskBase taskBase = new TaskBase(new MainThreadExecutor(), listener);
        synchronized (this.lock) {
            if (!this.complete) {
                this.failureListeners.add(taskBase);
                return this;
            }
        }
        // The task is already complete, so the listener is delivered at once, outside the lock.
        taskBase.onComplete(this);
        return this;
    }

    /**
     * Sets the outcome and snapshots the waiting listeners under the lock, then notifies them
     * outside it, so no listener runs while the lock is held. A listener added after this point
     * sees complete and is handled by addOnFailureListener itself.
     */
    final void complete(Object result, Exception exception) {
        List<TaskBase> listeners;
        synchronized (this.lock) {
            this.complete = true;
            this.result = result;
            this.exception = exception;
            listeners = new ArrayList<>(this.failureListeners);
            this.failureListeners.clear();
        }
        for (TaskBase taskBase : listeners) {
            taskBase.onComplete(this);
        }
    }
}
