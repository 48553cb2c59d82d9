package scheduler;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

/**
 * Subclasses must call super so a color.util.Cancelable2 task's flag is set on cancel and cleared before
 * dispatch. Clearing it lets a previously cancelled task run again when resubmitted.
 */
public abstract class BaseScheduler implements Scheduler {
    @CallSuper
    @Override
    public void cancel(@NonNull Runnable task) {
        // Any failure setting the flag is swallowed, so cancel and dispatch still go ahead.
        try {
            if (task instanceof color.util.Cancelable2) {
                ((color.util.Cancelable2) task).setCancel(true);
            }
        } catch (Throwable e) {
            // ignored.
        }
    }

    @CallSuper
    @Override
    public void execute(@NonNull Runnable task) {
        try {
            if (task instanceof color.util.Cancelable2) {
                ((color.util.Cancelable2) task).setCancel(false);
            }
        } catch (Throwable e) {
            // ignored.
        }
    }

    @Override
    public void schedule(@NonNull Runnable task, long delayMillis) {
        // Forwards to the TimeUnit overload, for example 250 becomes 250 MILLISECONDS.
        SchedulerUtil.scheduleDelayed(this, task, delayMillis);
    }

    @CallSuper
    @Override
    public void schedule(@NonNull Runnable task, long delay, @NonNull TimeUnit timeUnit) {
        try {
            if (task instanceof color.util.Cancelable2) {
                ((color.util.Cancelable2) task).setCancel(false);
            }
        } catch (Throwable e) {
            // ignored.
        }
    }
}
