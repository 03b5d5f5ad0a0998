/*
 * Robolectric tests of Tasks.call and of failure delivery. The executor passed to call only queues
 * runnables in a list, so each test decides when the work runs. The main looper is idled by hand,
 * so main-thread delivery can be observed both before and after it happens.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    private final List<Runnable> queued = new ArrayList<>();

    @Test
    public void callReturnsAtOnceAndEndsWithResult() {
        // The work waits in queued until it is run, so the task starts incomplete.
        Task task = Tasks.call(queued::add, () -> "done");
        List<Exception> failures = new ArrayList<>();
        task.addOnFailureListener(failures::add);
        assertFalse(task.isComplete());

        queued.get(0).run();
        // Runs anything posted to the main thread. On success, nothing should reach the failure
        // listener.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(task.isComplete());
        assertEquals("done", task.getResult());
        assertNull(task.getException());
        assertTrue(failures.isEmpty());
    }

    @Test
    public void callEndsWithExceptionDeliveredToFailureListenersOnMainThread() {
        Exception failure = new IllegalStateException("boom");
        List<Object> received = new ArrayList<>();
        OnFailureListener listener = e -> {
            received.add(e);
            // Records whether delivery happened on the main looper.
            received.add(Looper.myLooper() == Looper.getMainLooper());
        };
        Task task = Tasks.call(queued::add, () -> { throw failure; });
        task.addOnFailureListener(listener);

        queued.get(0).run();
        // A registration made after completion is delivered too, still through the main thread.
        task.addOnFailureListener(listener);
        // Neither delivery has run yet, which shows both were posted rather than called directly.
        assertTrue(received.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(task.isComplete());
        assertSame(failure, task.getException());
        // Both registrations get the same exception, in registration order, each on the main
        // thread.
        assertEquals(List.of(failure, true, failure, true), received);
    }

    @Test
    public void callRefusesNullExecutorOrCallable() {
        // Each null argument is refused with its own message.
        NullPointerException noExecutor = assertThrows(NullPointerException.class, () -> Tasks.call(null, () -> "x"));
        assertEquals("Executor must not be null", noExecutor.getMessage());
        NullPointerException noCallable = assertThrows(NullPointerException.class, () -> Tasks.call(Runnable::run, null));
        assertEquals("Callback must not be null", noCallable.getMessage());
    }
}
