/*
 * Shared dialog view model whose closeDialog event BaseDialogFragment observes to run its animated
 * close.
 */
package com.jalralix.threetiles.core.dialogs

import androidx.annotation.CallSuper
import com.jalralix.threetiles.core.fragments.BaseViewModel
import com.jalralix.threetiles.utils.SingleLiveEvent

abstract class BaseDialogViewModel : BaseViewModel() {

    val closeDialog = SingleLiveEvent<Unit>()

    var isCloseClicked: Boolean = false

    @CallSuper
    open fun onCloseClicked() {
        isCloseClicked = true
        closeDialog.call()
    }

    /**
     * Called by the fragment once its exit animation has ended.
     */
    @CallSuper
    open fun onExitComplete() {

    }
}
