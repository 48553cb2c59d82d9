/*
 * Wraps a DialogActionFunction as an Observer and passes each changed value to it.
 */
package com.jalralix.threetiles.game.view.tools

import androidx.lifecycle.Observer
import com.jalralix.threetiles.dialogs.DialogActionFunction
import kotlin.jvm.internal.FunctionAdapter

class DialogFunctionObserver(
        private val function: DialogActionFunction
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Equality looks only at the wrapped function. Any Observer that is also a FunctionAdapter
     * with an equal delegate counts as equal, and hashCode uses the same delegate so the two
     * agree.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
