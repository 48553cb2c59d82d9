package adaptive.render;

import androidx.annotation.CallSuper;

import color.util.ThrowableRunnable;

/**
 * Interface for tasks that can be executed with throwable handling.
 * 
 * <p>The {@link #onRun} method may throw, and {@link #onThrows} is the
 * callback for handling thrown errors.
 */
public interface Task2 extends ThrowableRunnable {

    
    /**
     * Executes the task's main logic.
     * 
     * @throws Throwable Any error that occurs during execution
     */
    void onRun() throws Throwable;

    
    /**
     * Handles errors that occur during task execution.
     * 
     * @param throwable The error that was thrown during execution
     */
    
    void onThrows(Throwable throwable);

    
    /**
     * Executes the task.
     */
    @CallSuper
    @Override
    void run();
}
