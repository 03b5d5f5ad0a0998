/*
 * Implements Scheduler by handing each event to an executor and returning at once. On the executor
 * thread it looks up the backend by the context's backend name and lets the backend decorate the
 * event. It then stores the event and schedules work for that context, both inside the
 * synchronization guard's critical section. The caller's callback gets null on success, or the
 * exception when lookup or storage fails.
 */
package v0;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.Scheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public class c_2
    implements Scheduler
{

    /**
     * Logs under the TransportRuntime class name rather than this class's name.
     */
    private static final Logger logger = Logger.getLogger(TransportRuntime.class.getName());
    private final Executor executor;
    private final BackendRegistry backends;
    private final WorkScheduler workScheduler;
    private final EventStore eventStore;
    private final SynchronizationGuard synchronizer;

    public c_2(Executor executor1, BackendRegistry backendregistry, WorkScheduler workscheduler, EventStore eventstore, SynchronizationGuard synchronizer1)
    {
        executor = executor1;
        backends = backendregistry;
        workScheduler = workscheduler;
        eventStore = eventstore;
        synchronizer = synchronizer1;
    }

    /**
     * Returns null only so it can serve as the result of the critical section.
     */
    private Object persistEvent(TransportContext eventcontext, EventInternal eventpayload)
    {
        eventStore.persist(eventcontext, eventpayload);
        // Schedules work right after the event is stored, inside the same critical section.
        workScheduler.schedule(eventcontext, 1);
        return null;
    }

    private void scheduleEvent(TransportContext eventcontext, TransportScheduleCallback callback, EventInternal eventpayload)
    {
        try
        {
            // Looks up the backend registered for eventcontext.getBackendName(). If none is found, a warning is
            // logged, callback receives IllegalArgumentException, and nothing is persisted.
            TransportBackend backend = backends.get(eventcontext.getBackendName());
            if (backend == null)
            {
                String s = String.format("Transport backend '%s' is not registered", eventcontext.getBackendName());
                logger.warning(s);
                callback.onSchedule(new IllegalArgumentException(s));
                return;
            } else
            {
                EventInternal decoratedPayload = backend.decorate(eventpayload);
                // The decorated payload is persisted, not the original. persistEvent goes to
                // synchronizer.runCriticalSection as a lambda.
                synchronizer.runCriticalSection(() -> persistEvent(eventcontext, decoratedPayload));
                // Success is reported only after synchronizer.runCriticalSection has returned.
                callback.onSchedule(null);
                return;
            }
        }
        catch (Exception exception)
        {
            logger.warning("Error scheduling event " + exception.getMessage());
            callback.onSchedule(exception);
        }
    }

    @Override
    public void schedule(TransportContext eventcontext, EventInternal eventpayload, TransportScheduleCallback callback)
    {
        // Nothing runs on the caller's thread; the callback is also invoked on the executor's
        // thread.
        executor.execute(() -> scheduleEvent(eventcontext, callback, eventpayload));
    }
}
