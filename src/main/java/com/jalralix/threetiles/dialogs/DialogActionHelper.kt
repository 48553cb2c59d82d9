/*
 * dispatchAction calls handleAction, whose body is empty, so dispatching has no effect.
 */
package com.jalralix.threetiles.dialogs

object DialogActionHelper {

    @JvmStatic
    fun dispatchAction(callback: BaseDialogFragment.DialogCallback) {
        handleAction(callback)
    }

    @JvmStatic
    fun handleAction(callback: BaseDialogFragment.DialogCallback) {
        // Does nothing by default.
    }

}
