package v0;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import p0.o_2;
import p0.t_2;
import q0.m_2;
import w0.x_2;
import y0.b_2;

/**
 * Events are handed to the executor; the matching backend decorates each one before it is
 * persisted.
 */
public class c_2
    implements e_2
{

    private static final Logger logger = Logger.getLogger(t_2.class.getName());
    private final Executor executor;
    private final q0.e_2 backends;
    private final x_2 store;
    private final x0.d_2 eventWriter;
    private final b_2 synchronizer;

    public c_2(Executor executor1, q0.e_2 backendregistry, x_2 eventstore, x0.d_2 eventwriter, b_2 synchronizer1)
    {
        executor = executor1;
        backends = backendregistry;
        store = eventstore;
        eventWriter = eventwriter;
        synchronizer = synchronizer1;
    }

    private Object persistEvent(o_2 eventcontext, p0.i_2 eventpayload)
    {
        eventWriter.N(eventcontext, eventpayload);
        store.a(eventcontext, 1);
        return null;
    }

    private void scheduleEvent(o_2 eventcontext, n0.h_2 callback, p0.i_2 eventpayload)
    {
        try
        {
            // Looks up the backend registered for eventcontext.b(). If none is found, a warning is
            // logged, callback receives IllegalArgumentException, and nothing is persisted.
            m_2 backend = backends.a(eventcontext.b());
            if (backend == null)
            {
                String s = String.format("Transport backend '%s' is not registered", new Object[] {
                    eventcontext.b()
                });
                logger.warning(s);
                callback.a(new IllegalArgumentException(s));
                return;
            } else
            {
                p0.i_2 decoratedPayload = backend.b(eventpayload);
                // The decorated payload is persisted, not the original. persistEvent goes to
                // synchronizer.e as a lambda.
                synchronizer.e(() -> persistEvent(eventcontext, decoratedPayload));
                // Success is reported only after synchronizer.e has returned.
                callback.a(null);
                return;
            }
        }
        catch (Exception exception)
        {
            // Exceptions from lookup, decoration or persistence go to callback and are not thrown
            // on the executor.
            logger.warning((new StringBuilder()).append("Error scheduling event ").append(exception.getMessage()).toString());
            callback.a(exception);
        }
    }

    @Override
    public void a(o_2 eventcontext, p0.i_2 eventpayload, n0.h_2 callback)
    {
        // Returns at once; all the work runs on the executor.
        executor.execute(() -> scheduleEvent(eventcontext, callback, eventpayload));
    }
}
