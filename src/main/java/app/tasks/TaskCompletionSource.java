package app.tasks;

import java.util.Objects;

/**
 * A task that its owner completes, once, with a result or an exception.
 */
public class TaskCompletionSource extends Task {
    public TaskCompletionSource() {}

    public void setResult(Object obj) {
        complete(obj, null);
    }

    public void setException(Exception exc) {
        complete(null, Objects.requireNonNull(exc, "Exception must not be null"));
    }
}
