/*
 * Wraps a lambda as a lifecycle Observer and forwards each changed value to it. Equality and
 * hashCode come from the wrapped function. So two wrappers around the same lambda instance compare
 * equal wherever observers are compared.
 */
package com.jalralix.threetiles.inapps.playable

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(
    val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // Equality also holds for any other Observer that is a FunctionAdapter with an equal
        // delegate, not only for FunctionObserver.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            return false
        }
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
