/*
 * Restates the ExecutableTask contract for tasks that Tasks2 delivers results and errors to.
 */
package adaptive.render;

import androidx.annotation.CallSuper;

import org.jetbrains.annotations.Nullable;

import color.util.ExecutableTask;

public interface SafeTask extends ExecutableTask {

    
    /**
     * Overrides must call the super implementation, as CallSuper requires.
     */
    @CallSuper
    @Override
    void execute(Object object);
    
    
    @Override
    boolean executeSafely(@Nullable Object result);
    
    
    @Override
    void onExecute(Object object) throws Throwable;
    
    
    @Override
    void onThrows(Throwable error);
}
