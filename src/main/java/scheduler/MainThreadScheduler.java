/*
 * Ties the Handler-based scheduling to the main looper through one static Handler that every
 * instance shares, so each task runs on the main thread.
 */
package scheduler;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

/**
 * <p>主线程调度器
 *
 */
public class MainThreadScheduler extends HandlerScheduler {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final Handler getHandler() {
        return mainHandler;
    }

    @Override
    public void schedule(@NonNull Runnable task, long delayMillis) {
        SchedulerUtil.scheduleDelayed(this, task, delayMillis);
    }
}
