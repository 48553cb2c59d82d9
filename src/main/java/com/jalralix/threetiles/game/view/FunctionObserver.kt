/*
 * Wraps a Kotlin function as an androidx Observer that is also a FunctionAdapter, so two such
 * observers count as equal, and hash alike, when they wrap the same function.
 */
package com.jalralix.threetiles.game.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<TValue>(private val function: (TValue?) -> Unit) : Observer<TValue>,
        FunctionAdapter {
    override fun onChanged(value: TValue) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        // Equality needs the other object to be both an Observer and a FunctionAdapter; then the
        // wrapped functions are compared, not the wrapper objects.
        val otherTyped = other as? Observer<*> ?: return false
        val otherFunctionAdapter = otherTyped as? FunctionAdapter ?: return false
        return functionDelegate == otherFunctionAdapter.functionDelegate
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
