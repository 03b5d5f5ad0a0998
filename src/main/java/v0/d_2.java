/*
 * Acts as a dependency-injection factory for c_2 that holds five providers. Each get() call asks
 * every provider for a value, casts it, and passes it to newInstance, which builds a new c_2. The
 * constructor's argument order is the contract that create, newInstance and get all follow.
 */
package v0;

import javax.inject.Provider;

import java.util.concurrent.Executor;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class d_2
    implements Factory
{

    /**
     * The fields are declared in a different order from the constructor's arguments; they are
     * assigned by name, so the declaration order does not matter.
     */
    private final Provider backendsProvider;
    private final Provider eventStoreProvider;
    private final Provider executorProvider;
    private final Provider workSchedulerProvider;
    private final Provider synchronizerProvider;

    /**
     * The argument order is executor, backends, work scheduler, event store, synchronizer. It must match the
     * order get() reads them back in.
     */
    public d_2(Provider provider, Provider provider1, Provider provider2, Provider provider3, Provider provider4)
    {
        executorProvider = provider;
        backendsProvider = provider1;
        workSchedulerProvider = provider2;
        eventStoreProvider = provider3;
        synchronizerProvider = provider4;
    }

    /**
     * Static form of the constructor, taking the same argument order.
     */
    public static d_2 create(Provider provider, Provider provider1, Provider provider2, Provider provider3, Provider provider4)
    {
        return new d_2(provider, provider1, provider2, provider3, provider4);
    }

    /**
     * Builds a c_2 from values already resolved, without going through the providers.
     */
    public static c_2 newInstance(Executor executor, BackendRegistry backendregistry, WorkScheduler workscheduler, EventStore eventstore, SynchronizationGuard synchronizer)
    {
        return new c_2(executor, backendregistry, workscheduler, eventstore, synchronizer);
    }

    @Override
    public c_2 get()
    {
        // The providers are raw types, so a provider returning the wrong type fails here with
        // ClassCastException.
        return newInstance((Executor)executorProvider.get(), (BackendRegistry)backendsProvider.get(), (WorkScheduler)workSchedulerProvider.get(), (EventStore)eventStoreProvider.get(), (SynchronizationGuard)synchronizerProvider.get());
    }
}
