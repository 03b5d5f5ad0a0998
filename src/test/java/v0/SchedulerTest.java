/*
 * Tests, grouped with JUnit's Enclosed runner, of classes built on the datatransport runtime. The
 * plain JUnit tests drive c_2 with hand-written fakes. The Robolectric test checks that
 * i_2.create(...).get() yields a JobInfoScheduler that files a real pending job. The fakes share
 * one Log per test, and each step they see is appended to entries. A " guarded" suffix is added
 * when the step happens inside the fake SynchronizationGuard, so one list comparison checks both
 * the calls and their position relative to the critical section.
 */
package v0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.backends.BackendRequest;
import com.google.android.datatransport.runtime.backends.BackendResponse;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.time.Clock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(Enclosed.class)
public class SchedulerTest {

    /**
     * Shared fixtures: one context named "backend", which is the only name the test registries
     * answer for, and one event with a one-byte payload.
     */
    static final TransportContext CONTEXT = TransportContext.builder().setBackendName("backend").build();
    static final EventInternal EVENT = EventInternal.builder()
            .setTransportName("transport")
            .setEncodedPayload(new EncodedPayload(Encoding.of("proto"), new byte[] {1}))
            .setEventMillis(1)
            .setUptimeMillis(2)
            .build();

    /** Records what the fakes are asked to do, in order. */
    static final class Log {
        final List<String> entries = new ArrayList<>();
        final List<EventInternal> persisted = new ArrayList<>();
        final List<Exception> reported = new ArrayList<>();
        /**
         * Keeps the exact object decorate returned, so a test can check that this object, not the
         * input event, was persisted.
         */
        EventInternal decorated;
        boolean inGuard;
        /**
         * When set, persist throws it before logging anything, to check that a store failure
         * reaches the callback instead of the caller.
         */
        RuntimeException persistFailure;

        final TransportBackend backend = new TransportBackend() {
            @Override
            public EventInternal decorate(EventInternal event) {
                decorated = event.toBuilder().addMetadata("decorated", "yes").build();
                return decorated;
            }

            @Override
            public BackendResponse send(BackendRequest request) {
                // No test expects an upload, so any send call throws out of the test.
                throw new UnsupportedOperationException();
            }
        };

        final SynchronizationGuard guard = new SynchronizationGuard() {
            @Override
            public <T> T runCriticalSection(CriticalSection<T> section) {
                entries.add("enter");
                // inGuard is cleared and "exit" logged in finally, so an exception from the
                // section, such as persistFailure, still leaves "exit" in the log.
                inGuard = true;
                try {
                    return section.execute();
                } finally {
                    inGuard = false;
                    entries.add("exit");
                }
            }
        };

        final WorkScheduler workScheduler = new WorkScheduler() {
            @Override
            public void schedule(TransportContext context, int attempt) {
                entries.add("schedule " + context.getBackendName() + " " + attempt + (inGuard ? " guarded" : ""));
            }

            @Override
            public void schedule(TransportContext context, int attempt, boolean force) {
                // Only the two-argument schedule is expected, and the forcing overload throws if
                // it is called.
                throw new UnsupportedOperationException();
            }
        };

        final EventStore eventStore = new FakeEventStore() {
            @Override
            public PersistedEvent persist(TransportContext context, EventInternal event) {
                if (persistFailure != null) {
                    throw persistFailure;
                }
                entries.add("persist " + context.getBackendName() + (inGuard ? " guarded" : ""));
                persisted.add(event);
                // Returns null, since nothing in these tests reads the persisted event back.
                return null;
            }
        };

        void schedule(c_2 scheduler) {
            // The callback logs "callback" and keeps the error it is handed; the tests expect null
            // there on success.
            scheduler.schedule(CONTEXT, EVENT, e -> {
                entries.add("callback");
                reported.add(e);
            });
        }
    }

    public static class DefaultScheduling {

        private final Log log = new Log();

        private c_2 scheduler(TransportBackend backend) {
            // Runnable::run executes the work on the calling thread, so everything has finished
            // when schedule returns. The registry answers only for "backend", and passing null as
            // backend makes it unregistered.
            return new c_2(Runnable::run, name -> "backend".equals(name) ? backend : null,
                    log.workScheduler, log.eventStore, log.guard);
        }

        @Test
        public void registeredBackendPersistsDecoratedEventInsideGuardThenReportsSuccess() {
            log.schedule(scheduler(log.backend));

            // Expected: decorating, persisting and scheduling attempt 1 all happen inside the
            // guard, and the callback comes only after the guard is left.
            assertEquals(List.of("enter", "persist backend guarded", "schedule backend 1 guarded", "exit", "callback"),
                    log.entries);
            // Together with the next assertion, this proves the persisted event is the decorated
            // copy and not the original EVENT.
            assertSame(log.decorated, log.persisted.get(0));
            assertNotSame(EVENT, log.decorated);
            assertEquals(1, log.reported.size());
            assertNull(log.reported.get(0));
        }

        @Test
        public void unregisteredBackendReportsIllegalArgumentAndPersistsNothing() {
            log.schedule(scheduler(null));

            // For an unregistered backend nothing but the callback runs; the guard is not even
            // entered.
            assertEquals(List.of("callback"), log.entries);
            assertTrue(log.reported.get(0) instanceof IllegalArgumentException);
            assertEquals("Transport backend 'backend' is not registered", log.reported.get(0).getMessage());
        }

        @Test
        public void persistFailureIsReportedNotThrown() {
            log.persistFailure = new IllegalStateException("disk full");

            log.schedule(scheduler(log.backend));

            // The persist exception unwinds out of the guard, which still logs "exit". The
            // callback then receives that same exception object. schedule itself must not throw,
            // or the test would fail at the call.
            assertEquals(List.of("enter", "exit", "callback"), log.entries);
            assertSame(log.persistFailure, log.reported.get(0));
        }

        @Test
        public void factoryUsesProvidersInOrderExecutorBackendsWorkSchedulerEventStoreGuard() {
            // Logging before running shows that the executor from the first provider is the one
            // used, and that it runs before the guard is entered.
            Executor executor = runnable -> {
                log.entries.add("executor");
                runnable.run();
            };
            // Providers are given in the order executor, registry, work scheduler, store, guard;
            // this registry returns log.backend for any name.
            d_2 factory = d_2.create(() -> executor, () -> (BackendRegistry) name -> log.backend,
                    () -> log.workScheduler, () -> log.eventStore, () -> log.guard);

            log.schedule(factory.get());

            assertEquals(List.of("executor", "enter", "persist backend guarded", "schedule backend 1 guarded", "exit", "callback"),
                    log.entries);
            assertNull(log.reported.get(0));
        }

        @Test
        public void configFactoryGivesDefaultConfigForClock() {
            Clock clock = () -> 42L;

            SchedulerConfig config = g_2.create(() -> clock).get();

            assertNotNull(config);
            // The expected value is built from the same fixed clock, so the test holds only if the
            // returned config equals getDefault for that clock.
            assertEquals(SchedulerConfig.getDefault(clock), config);
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class WorkScheduling {

        @Test
        public void workSchedulerFactoryGivesJobInfoSchedulerThatSchedulesAJob() {
            // The Robolectric application, so the JobScheduler fetched below is the shadowed
            // system service.
            Context context = RuntimeEnvironment.getApplication();
            Clock clock = () -> 0L;
            EventStore eventStore = new FakeEventStore();

            WorkScheduler workScheduler = i_2.create(() -> context, () -> eventStore, () -> SchedulerConfig.getDefault(clock), () -> clock).get();
            assertTrue(workScheduler instanceof JobInfoScheduler);
            workScheduler.schedule(CONTEXT, 1);

            JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
            // ShadowJobScheduler.getAllPendingJobs() is protected; the framework call reaches it.
            List<JobInfo> jobs = jobScheduler.getAllPendingJobs();
            assertEquals(1, jobs.size());
            // The shadow finds the same object by that job's id, so exactly one job was scheduled
            // and it is stored under its own id.
            assertSame(jobs.get(0), shadowOf(jobScheduler).getPendingJob(jobs.get(0).getId()));
        }
    }

    /** An event store that holds nothing. */
    static class FakeEventStore implements EventStore {
        @Override
        public PersistedEvent persist(TransportContext context, EventInternal event) {
            return null;
        }

        @Override
        public void recordFailure(Iterable<PersistedEvent> events) {}

        @Override
        public void recordSuccess(Iterable<PersistedEvent> events) {}

        @Override
        public long getNextCallTime(TransportContext context) {
            // A next call time of 0, no pending events and empty batches make this store look
            // empty to anything that reads it.
            return 0;
        }

        @Override
        public void recordNextCallTime(TransportContext context, long timestampMs) {}

        @Override
        public boolean hasPendingEventsFor(TransportContext context) {
            return false;
        }

        @Override
        public Iterable<PersistedEvent> loadBatch(TransportContext context) {
            return List.of();
        }

        @Override
        public Iterable<TransportContext> loadActiveContexts() {
            return List.of();
        }

        @Override
        public int cleanUp() {
            return 0;
        }

        @Override
        public void close() {}
    }
}
