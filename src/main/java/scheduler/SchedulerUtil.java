/*
 * Turns a plain millisecond delay into a call to the given scheduler's TimeUnit form of schedule.
 */
package scheduler;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public final class SchedulerUtil {
    public static void scheduleDelayed(Scheduler scheduler, @NonNull Runnable task, long delayMillis) {
        scheduler.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
