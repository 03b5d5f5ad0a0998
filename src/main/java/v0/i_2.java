/*
 * Acts as a dependency-injection factory for WorkScheduler. It holds providers for context, event
 * store, scheduler config and clock. Each get() resolves all four, casts them, and passes them to
 * SchedulingModule.workScheduler through the static workScheduler method. That method rejects a
 * null result with Preconditions.checkNotNull. The constructor's argument order must match the
 * order get() reads the providers in.
 */
package v0;

import javax.inject.Provider;

import android.content.Context;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.time.Clock;

public final class i_2
    implements Factory
{

    /**
     * The fields are declared in a different order from the constructor's arguments and are
     * assigned by name.
     */
    private final Provider configProvider;
    private final Provider contextProvider;
    private final Provider clockProvider;
    private final Provider eventStoreProvider;

    /**
     * The argument order is context, event store, config, clock.
     */
    public i_2(Provider provider, Provider provider1, Provider provider2, Provider provider3)
    {
        contextProvider = provider;
        eventStoreProvider = provider1;
        configProvider = provider2;
        clockProvider = provider3;
    }

    /**
     * Static form of the constructor, taking the same argument order.
     */
    public static i_2 create(Provider provider, Provider provider1, Provider provider2, Provider provider3)
    {
        return new i_2(provider, provider1, provider2, provider3);
    }

    public static WorkScheduler workScheduler(Context context, EventStore eventstore, SchedulerConfig config, Clock clock)
    {
        // Forwards to SchedulingModule.workScheduler in the order context, event store, config, clock.
        return Preconditions.checkNotNull(SchedulingModule.workScheduler(context, eventstore, config, clock), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public WorkScheduler get()
    {
        // Each provider is queried once per call, and the raw values are cast here to the types
        // the module method expects.
        return workScheduler((Context)contextProvider.get(), (EventStore)eventStoreProvider.get(), (SchedulerConfig)configProvider.get(), (Clock)clockProvider.get());
    }
}
