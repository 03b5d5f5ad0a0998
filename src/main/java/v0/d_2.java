package v0;

import T1.a_2;

import java.util.concurrent.Executor;

import r0.b_2;

import w0.x_2;

public final class d_2
    implements b_2
{

    private final a_2 backendsProvider;
    private final a_2 writerProvider;
    private final a_2 executorProvider;
    private final a_2 storeProvider;
    private final a_2 synchronizerProvider;

    /**
     * The argument order is executor, backends, store, writer, synchronizer. It must match the
     * order get() reads them back in.
     */
    public d_2(a_2 provider, a_2 provider1, a_2 provider2, a_2 provider3, a_2 provider4)
    {
        executorProvider = provider;
        backendsProvider = provider1;
        storeProvider = provider2;
        writerProvider = provider3;
        synchronizerProvider = provider4;
    }

    public static d_2 a(a_2 provider, a_2 provider1, a_2 provider2, a_2 provider3, a_2 provider4)
    {
        return new d_2(provider, provider1, provider2, provider3, provider4);
    }

    public static c_2 c(Executor executor, q0.e_2 backendregistry, x_2 eventstore, x0.d_2 eventwriter, y0.b_2 synchronizer)
    {
        return new c_2(executor, backendregistry, eventstore, eventwriter, synchronizer);
    }

    @Override
    public c_2 get()
    {
        return c((Executor)executorProvider.get(), (q0.e_2)backendsProvider.get(), (x_2)storeProvider.get(), (x0.d_2)writerProvider.get(), (y0.b_2)synchronizerProvider.get());
    }
}
