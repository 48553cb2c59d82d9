/*
 * Mutable flags that callers set through the receiver block passed to DialogManager.show; all of
 * them default to false.
 */
package app.dialog

data class DialogOptions(
    var showInFragment: Boolean = false,
    var singleInstance: Boolean = false,
    var waitResumedActivity: Boolean = false,
    var waitNoDialogs: Boolean = false,
    var shouldCancelAllDialogs: Boolean = false
)
