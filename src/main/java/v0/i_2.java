package v0;

import T1.a_2;

import android.content.Context;

import r0.b_2;

import w0.x_2;

public final class i_2
    implements b_2
{

    private final a_2 clockProvider;
    private final a_2 contextProvider;
    private final a_2 moduleProvider;
    private final a_2 writerProvider;

    /**
     * The argument order is context, writer, clock, module. Field names do not follow this order,
     * so keep get() in step.
     */
    public i_2(a_2 provider, a_2 provider1, a_2 provider2, a_2 provider3)
    {
        contextProvider = provider;
        writerProvider = provider1;
        clockProvider = provider2;
        moduleProvider = provider3;
    }

    public static i_2 a(a_2 provider, a_2 provider1, a_2 provider2, a_2 provider3)
    {
        return new i_2(provider, provider1, provider2, provider3);
    }

    public static x_2 c(Context context, x0.d_2 eventwriter, w0.f_2 clock, z0.a_2 moduleconfig)
    {
        // Forwards to h_2.a in the order context, writer, clock, module.
        return (x_2)r0.d_2.c(h_2.a(context, eventwriter, clock, moduleconfig), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public x_2 get()
    {
        return c((Context)contextProvider.get(), (x0.d_2)writerProvider.get(), (w0.f_2)clockProvider.get(), (z0.a_2)moduleProvider.get());
    }
}
