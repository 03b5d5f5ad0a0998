/*
 * Static factory that provides the library's default scheduler configuration for the given clock.
 */
package v0;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.time.Clock;

public abstract class SchedulingConfigModule
{

    public static SchedulerConfig config(Clock clock)
    {
        return SchedulerConfig.getDefault(clock);
    }
}
