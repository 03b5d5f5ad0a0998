/*
 * Lets its owner finish the task. setResult completes it with no exception, and setResult(null)
 * still counts as success; setException completes it with a null result.
 */
package app.tasks;

/**
 * A task that its owner completes with a result or an exception.
 */
public class TaskCompletionSource extends Task {
    public TaskCompletionSource() {}

    public void setResult(Object obj) {
        complete(obj, null);
    }

    public void setException(Exception exc) {
        complete(null, exc);
    }
}
