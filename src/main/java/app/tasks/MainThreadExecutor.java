/*
 * An Executor that posts each runnable to one Handler on the main thread's Looper, so the runnable
 * runs later on the UI thread.
 */
package app.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

final class MainThreadExecutor implements Executor
{
    public MainThreadExecutor() {}

    public final void execute(Runnable runnable)
    {
        this.handler.post(runnable);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
}
