/*
 * Extension helpers that call DialogManager.show with showInFragment set; the second one also sets
 * singleInstance.
 */
package app.dialog

import com.jalralix.threetiles.dialogs.manager.DialogManager

fun DialogManager.showInFragment(creator: DialogCreator, block: (DialogOptions.() -> Unit)? = null) {
    this.show(creator) {
        showInFragment = true
        // The caller's block runs last, so it can override the flags set above.
        block?.invoke(this)
    }
}

fun DialogManager.showSingleInFragment(creator: DialogCreator, block: (DialogOptions.() -> Unit)? = null) {
    this.show(creator) {
        showInFragment = true
        singleInstance = true
        block?.invoke(this)
    }
}
