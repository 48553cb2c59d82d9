/*
 * Supplies the daily-gift dialog with its view model class and the Lottie asset paths for the
 * box-opening and looping box animations.
 */
package com.jalralix.threetiles.ixrerio.gift.view

import com.jalralix.threetiles.ixrerio.gift.vm.IxreRioDialogViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class IxreRioDialog : Hilt_IxreRioDialog<IxreRioDialogViewModel>(IxreRioDialogViewModel::class) {

    companion object {
        const val TAG = "IxreRioDialog"
    }

    override val lottieBoxOpen: String = "lottie/ixrerio/daily_gift_open.json"
    override val lottieBoxCycle: String = "lottie/ixrerio/daily_gift_cycle.json"
}
