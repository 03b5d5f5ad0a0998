/*
 * Acts as a dependency-injection factory for SchedulerConfig. get() resolves a Clock from its one
 * provider and builds the config through SchedulingConfigModule.config. A null config is rejected
 * by Preconditions.checkNotNull.
 */
package v0;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.time.Clock;

public final class g_2
    implements Factory
{

    private final Provider clockProvider;

    public g_2(Provider provider)
    {
        clockProvider = provider;
    }

    public static SchedulerConfig config(Clock clock)
    {
        // The message is passed to Preconditions.checkNotNull together with the result of SchedulingConfigModule.config.
        return Preconditions.checkNotNull(SchedulingConfigModule.config(clock), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static form of the constructor.
     */
    public static g_2 create(Provider provider)
    {
        return new g_2(provider);
    }

    @Override
    public SchedulerConfig get()
    {
        // The clock is fetched anew from its provider on every call.
        return config((Clock)clockProvider.get());
    }
}
