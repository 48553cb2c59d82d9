package adaptive.render;

import androidx.annotation.CallSuper;

import color.util.TaskRunner;

/**
 * Helper utility for task execution and error handling.
 * 
 * <p>The {@link #runTask} method delegates to the task runner, and
 * {@link #reportError} logs errors thrown during task execution.
 * 
 * @see Task2
 */
public final class TaskHelper {


    /**
     * Executes a task through the task runner.
     * 
     * @param task The task to execute
     */
    @CallSuper
    public static void runTask(Task2 task) {
        TaskRunner.run(task);
    }


    /**
     * Reports an error that occurred during task execution.
     * 
     * @param task The task that threw the error
     * @param throwable The error that occurred
     */
    public static void reportError(Task2 task, Throwable throwable) {
        // Errors go only to AdaptiveLog, so while logging is disabled a throwing task leaves no
        // trace at all.
        AdaptiveLog.logThrowable(throwable);
    }
}
