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

    private final Provider clockProvider;
    private final Provider contextProvider;
    private final Provider moduleProvider;
    private final Provider writerProvider;

    /**
     * The argument order is context, writer, clock, module. Field names do not follow this order,
     * so keep get() in step.
     */
    public i_2(Provider provider, Provider provider1, Provider provider2, Provider provider3)
    {
        contextProvider = provider;
        writerProvider = provider1;
        clockProvider = provider2;
        moduleProvider = provider3;
    }

    public static i_2 a(Provider provider, Provider provider1, Provider provider2, Provider provider3)
    {
        return new i_2(provider, provider1, provider2, provider3);
    }

    public static WorkScheduler c(Context context, EventStore eventwriter, SchedulerConfig clock, Clock moduleconfig)
    {
        // Forwards to h_2.a in the order context, writer, clock, module.
        return (WorkScheduler)Preconditions.checkNotNull(h_2.a(context, eventwriter, clock, moduleconfig), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public WorkScheduler get()
    {
        return c((Context)contextProvider.get(), (EventStore)writerProvider.get(), (SchedulerConfig)clockProvider.get(), (Clock)moduleProvider.get());
    }
}
