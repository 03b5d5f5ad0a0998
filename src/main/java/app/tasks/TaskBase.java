/*
 * Pairs a failure listener with the executor that runs its delivery. onComplete reads the task's
 * exception and, only when one is set, submits a SetExceptionRunnable for this entry and task. The
 * static accessors expose the entry's lock and listener to code outside the instance.
 */
package app.tasks;

import java.util.concurrent.Executor;

/**
 * Holds a failure listener and the executor that delivers a failed task's exception to it.
 */
final class TaskBase {
    private final Executor executor;
    private final Object lock = new Object();
    private final OnFailureListener listener;

    TaskBase(Executor executor, OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    static Object getLock(TaskBase taskBase) {
        return taskBase.lock;
    }

    static OnFailureListener getListener(TaskBase taskBase) {
        return taskBase.listener;
    }

    /**
     * Called once the task is complete; does nothing for a task that succeeded.
     */
    final void onComplete(Task task) {
        if (task.getException() != null) {
            this.executor.execute(new SetExceptionRunnable(this, task));
        }
    }
}
