package scheduler;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

/**
 * Both schedule overloads delay the same task. Cancelling a task can stop it only before it starts
 * running.
 */
public interface Scheduler {
    /**
     * 取消指定任务
     *
     * @param task
     */
    void cancel(@NonNull Runnable task);

    /**
     * 执行任务
     *
     * @param task
     */
    void execute(@NonNull Runnable task);

    /**
     * 延时执行任务, 默认等效于{@link #schedule(Runnable, long, TimeUnit)}
     *
     * @param task
     * @param delayMillis
     */
    void schedule(@NonNull Runnable task, long delayMillis);

    /**
     * 延时执行任务
     *
     * @param task
     * @param delay
     * @param timeUnit
     */
    void schedule(@NonNull Runnable task, long delay, @NonNull TimeUnit timeUnit);
}
