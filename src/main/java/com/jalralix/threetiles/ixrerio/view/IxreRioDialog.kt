/*
 * A Hilt-injected box dialog that ties BaseBoxDialog to IxreRioDialogViewModel and supplies the
 * Lottie asset paths for its opening and looping animations.
 */
package com.jalralix.threetiles.ixrerio.view

import com.jalralix.threetiles.box.view.BaseBoxDialog
import com.jalralix.threetiles.ixrerio.vm.IxreRioDialogViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class IxreRioDialog :
    BaseBoxDialog<IxreRioDialogViewModel>(IxreRioDialogViewModel::class) {

    companion object {
        const val TAG = "IxreRioDialog"
    }

    override val lottieBoxOpen: String = "lottie/ixrerio/daily_gift_open.json"
    override val lottieBoxCycle: String = "lottie/ixrerio/daily_gift_cycle.json"

}
