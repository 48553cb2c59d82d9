/*
 * Routes tasks through a subclass-supplied Handler. execute runs a task inline when called on that
 * Handler's looper thread and posts it otherwise. Delayed schedules post with a millisecond delay,
 * and cancel also removes any still-pending posts.
 */
package scheduler;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public abstract class HandlerScheduler extends BaseScheduler {
    public abstract Handler getHandler();

    @Override
    public void cancel(@NonNull Runnable task) {
        super.cancel(task);
        getHandler().removeCallbacks(task);
    }

    @Override
    public void execute(@NonNull Runnable task) {
        super.execute(task);
        // When the caller is already on the handler thread, the task runs before execute returns
        // instead of waiting in the queue.
        if (Looper.myLooper() == getHandler().getLooper()) {
            task.run();
        } else {
            getHandler().post(task);
        }
    }

    @Override
    public void schedule(@NonNull Runnable task, long delayMillis) {
        SchedulerUtil.scheduleDelayed(this, task, delayMillis);
    }

    @Override
    public void schedule(@NonNull Runnable task, long delay, @NonNull TimeUnit timeUnit) {
        super.schedule(task, delay, timeUnit);
        // toMillis truncates, so a delay of 1500 microseconds becomes 1 ms.
        getHandler().postDelayed(task, timeUnit.toMillis(delay));
    }

}
