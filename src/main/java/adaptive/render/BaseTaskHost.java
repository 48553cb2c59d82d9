package adaptive.render;

import androidx.annotation.CallSuper;

import java.util.concurrent.CopyOnWriteArrayList;

import scheduler.UiThreadScheduler;

/**
 * Base host that keeps a list of delayed tasks, which can be paused
 * and resumed.
 * 
 * <p>Subclasses must implement {@link #getName()} to provide the host name.
 */
public abstract class BaseTaskHost implements PlaybackControl, CountListener, FinishListener, ProgressListener, StringCallback, PrepareListener, Releasable {

    public final rendering.RenderEngine engine;
    /**
     * Copy-on-write, so a task can remove itself from onRun while pause, resume or cancelAll
     * iterate over a snapshot.
     */
    public final CopyOnWriteArrayList<DelayedTask> listeners;


    public BaseTaskHost(rendering.RenderEngine engine) {
        this.engine = engine;
        this.listeners = new CopyOnWriteArrayList<DelayedTask>();
    }


    public abstract String getName();


    @Override
    public void resume() {
        // Reposts each pending task with the remainder its last cancel stored; e.g. a 5000 ms
        // delay paused after 2000 ms resumes with 3000 ms.
        for (DelayedTask obj : listeners) {
            obj.schedule();
        }
    }


    public rendering.RenderEngine getOwner() {
        return engine;
    }


    @Override
    public void pause() {
        for (DelayedTask obj : listeners) {
            obj.cancel();
        }
    }


    @Override
    public void onAdd(Integer count) {
    }


    @Override
    public void onRemove(Integer count) {
    }


    @Override
    public void onMessage(String message) {
    }


    @Override
    public void onPrepare() {
    }


    @Override
    public void onProgress(long duration, long position, float percentage) {
    }


    @Override
    public void onFinish() {
    }


    @Override
    public void postDelayed(long delayMillis) {
        DelayedTask task = new DelayedTask() {

            @Override
            public void onRun() throws Throwable {
                getOwner().onDelayElapsed();
                // Removed only after the engine callback, so a later resume does not repost a task
                // that already ran.
                listeners.remove(this);
            }
        };
        // Added before scheduling, so a pause arriving before the task fires can still cancel it.
        listeners.add(task);
        task.scheduleDelayed(delayMillis);
    }


    public void cancelAll() {
        CopyOnWriteArrayList<DelayedTask> tasks = listeners;
        for (DelayedTask task : tasks) {
            task.cancel();
        }
        // Cleared after cancelling, so a later resume has nothing to repost.
        tasks.clear();
    }


    @Override
    public void release() {
    }


    /**
     * Delayed task implementation with pause/resume capabilities.
     * 
     * <p>This abstract task executes after a specified delay and can be
     * cancelled and resumed. When cancelled, it remembers the remaining
     * delay time for resumption.
     */
    public static abstract class DelayedTask implements Task2 {

        public long deadline;
        public long remaining;


        @Override
        public abstract void onRun() throws Throwable;


        @CallSuper
        @Override
        public void run() {
            TaskHelper.runTask(this);
        }


        public void cancel() {
            // Clamped at zero, so a task cancelled past its deadline is reposted with no delay.
            // A deadline of zero marks a task that is already cancelled, so its remainder is kept.
            if (deadline != 0) {
                remaining = Math.max(deadline - System.currentTimeMillis(), 0);
                deadline = 0;
            }
            UiThreadScheduler.cancelOnUiThread(this);
        }


        public void schedule() {
            deadline = System.currentTimeMillis() + remaining;
            if (remaining > 0) {
                UiThreadScheduler.onUiThread(this, remaining);
            } else {
                UiThreadScheduler.onUiThread(this);
            }
        }


        public void scheduleDelayed(long delayMillis) {
            remaining = delayMillis;
            // The deadline uses wall-clock time, and cancel measures the remainder against it.
            deadline = System.currentTimeMillis() + delayMillis;
            schedule();
        }


        @Override
        public void onThrows(Throwable throwable) {
            TaskHelper.reportError(this, throwable);
        }
    }
}
