/*
 * Adapts a lambda into a LiveData Observer that forwards each value to it and compares by that
 * lambda.
 */
package com.jalralix.threetiles.tle.map.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(o: Any?) {
        function(o)
    }

    /**
     * Equality holds against any FunctionAdapter Observer with an equal delegate, not only this
     * class.
     */
    override fun equals(other: Any?) =
            if (other is Observer<*> && other is FunctionAdapter) {
                getFunctionDelegate() == other.getFunctionDelegate()
            } else false

    override fun hashCode() = getFunctionDelegate().hashCode()
}
