/*
 * Forwards variable-change subscriptions to a VariableController and returns its Disposable, so
 * callers can stop listening.
 */
package app.variable

import com.yandex.div.core.Disposable
import com.yandex.div.core.expression.variables.VariableController
import com.yandex.div.core.view2.errors.ErrorCollector

internal object VariableSubscriptions {
    /**
     * Delegates for one name; errorCollector defaults to null and ignoreDeclaration to false, and
     * both are passed through unchanged.
     */
    fun subscribeToVariable(
        controller: VariableController,
        variableName: String,
        errorCollector: ErrorCollector? = null,
        ignoreDeclaration: Boolean = false,
        callback: (Any) -> Unit
    ): Disposable {
        return controller.subscribeToVariableChange(variableName, errorCollector, ignoreDeclaration, callback)
    }

    /**
     * Unlike the single-name form, this takes no error collector.
     */
    fun subscribeToVariables(
        controller: VariableController,
        variableNames: List<String>,
        ignoreDeclaration: Boolean = false,
        callback: (Any) -> Unit
    ): Disposable {
        return controller.subscribeToVariablesChange(variableNames, ignoreDeclaration, callback)
    }

    /**
     * Ignores the controller and returns the standard empty list.
     */
    fun emptyList(controller: VariableController): List<String> {
        return kotlin.collections.emptyList()
    }
}
