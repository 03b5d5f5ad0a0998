/*
 * Reports a failed task's exception to the listener that TaskBase holds, reading and calling that
 * listener while holding the object returned by TaskBase.getLock.
 */
package app.tasks;

import java.util.Objects;

final class SetExceptionRunnable implements Runnable {
    final TaskBase source;
    final Task task;

    SetExceptionRunnable(TaskBase taskBase, Task task) {
        this.source = taskBase;
        this.task = task;
    }

    public final void run() {
        synchronized (TaskBase.getLock(this.source)) {
            TaskBase taskBase = this.source;
            if (TaskBase.getListener(taskBase) != null) {
                // If there is a listener but the task has no exception, requireNonNull throws
                // instead of passing null; with no listener nothing happens.
                TaskBase.getListener(taskBase).onFailure((Exception) Objects.requireNonNull(this.task.getException()));
            }
        }
    }
}
