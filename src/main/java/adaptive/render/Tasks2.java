/*
 * Static helpers passing a SafeTask result to library dispatchers, or logging a thrown error.
 */
package adaptive.render;

import androidx.annotation.CallSuper;

import org.jetbrains.annotations.Nullable;

import color.util.ResultDispatcher;
import color.util.SafeDelivery;

public final class Tasks2 {


    @CallSuper
    public static void deliverResult(SafeTask task, Object s) {
        ResultDispatcher.dispatch(task, s);
    }
    
    
    public static boolean deliverSafely(SafeTask task, @Nullable Object result) {
        return SafeDelivery.deliver(task, result);
    }
    
    
    /**
     * Logs through AdaptiveLog only, dropped while logging is disabled; task.onThrows is not
     * invoked.
     */
    public static void deliverError(SafeTask task, Throwable t) {
        AdaptiveLog.logThrowable(t);
    }
}
