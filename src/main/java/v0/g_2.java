package v0;

import T1.a_2;

import r0.b_2;

public final class g_2
    implements b_2
{

    private final a_2 moduleProvider;

    public g_2(a_2 provider)
    {
        moduleProvider = provider;
    }

    public static w0.f_2 a(z0.a_2 moduleconfig)
    {
        // The message is passed to r0.d_2.c together with the result of f_2.a.
        return (w0.f_2)r0.d_2.c(f_2.a(moduleconfig), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static g_2 b(a_2 provider)
    {
        return new g_2(provider);
    }

    @Override
    public w0.f_2 get()
    {
        return a((z0.a_2)moduleProvider.get());
    }
}
