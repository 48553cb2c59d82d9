/*
 * Adapts a (Any?) -> Any? function into a LiveData Observer, and onChanged forwards each value
 * while dropping the result. Equality and hashCode go by the wrapped function, so two wrappers
 * around the same function count as one observer.
 */
package com.jalralix.threetiles.debug

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(val function: (Any?) -> Any?) : Observer<Any?>, FunctionAdapter {
    public override fun getFunctionDelegate(): Function<*> = function

    public override fun equals(other: Any?): Boolean {
        val isEqual: Boolean
        if (other is Observer<*> && other is FunctionAdapter) {
            isEqual = this.functionDelegate == (other as FunctionAdapter).functionDelegate
        } else {
            isEqual = false
        }

        return isEqual
    }

    public override fun hashCode(): Int {
        return this.functionDelegate.hashCode()
    }

    public override fun onChanged(t: Any?) {
        function.invoke(t)
    }
}
