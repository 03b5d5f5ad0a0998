/*
 * Static factory that builds the work scheduler as a JobInfoScheduler over the given context,
 * event store and scheduler config. Each call creates a new scheduler.
 */
package v0;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.time.Clock;

public abstract class SchedulingModule
{

    public static WorkScheduler workScheduler(Context context, EventStore eventstore, SchedulerConfig config, Clock clock)
    {
        // The clock is not needed by JobInfoScheduler.
        return new JobInfoScheduler(context, eventstore, config);
    }
}
