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

    private final Provider backendsProvider;
    private final Provider writerProvider;
    private final Provider executorProvider;
    private final Provider storeProvider;
    private final Provider synchronizerProvider;

    /**
     * The argument order is executor, backends, store, writer, synchronizer. It must match the
     * order get() reads them back in.
     */
    public d_2(Provider provider, Provider provider1, Provider provider2, Provider provider3, Provider provider4)
    {
        executorProvider = provider;
        backendsProvider = provider1;
        storeProvider = provider2;
        writerProvider = provider3;
        synchronizerProvider = provider4;
    }

    public static d_2 a(Provider provider, Provider provider1, Provider provider2, Provider provider3, Provider provider4)
    {
        return new d_2(provider, provider1, provider2, provider3, provider4);
    }

    public static c_2 c(Executor executor, BackendRegistry backendregistry, WorkScheduler eventstore, EventStore eventwriter, SynchronizationGuard synchronizer)
    {
        return new c_2(executor, backendregistry, eventstore, eventwriter, synchronizer);
    }

    @Override
    public c_2 get()
    {
        return c((Executor)executorProvider.get(), (BackendRegistry)backendsProvider.get(), (WorkScheduler)storeProvider.get(), (EventStore)writerProvider.get(), (SynchronizationGuard)synchronizerProvider.get());
    }
}
