/*
 * Holds the state behind the loading dialog. It exposes the rewarded video manager's request state
 * as LiveData and reads the product from saved state. Close and retry are forwarded to the
 * manager.
 */
package com.jalralix.threetiles.ads.rewards.loading

import androidx.lifecycle.SavedStateHandle
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.inapps.model.RewardedProduct
import javax.inject.Inject
import livedata.rx.toLiveData
import app.ads.rewards.RewardedVideoManager
import app.theme.GameThemeHolder

class RvLoadingViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gameThemeHolder: GameThemeHolder,
    private val rewardedVideoManager: RewardedVideoManager,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver
) : BaseDialogViewModel<Boolean>(savedState, null, gameThemeHolder, dialogManager, dialogObserver) {

    val product by lazy {
        // Reads the same key the factory wrote; the result is null when the product was put as
        // null or is absent.
        savedState.get<RewardedProduct>(RvLoadingDialog.ARG_PRODUCT)
    }

    /**
     * Turns the manager's request-state stream into LiveData, which the dialog observes through
     * its view lifecycle.
     */
    val rvState = rewardedVideoManager.observeRequestState().toLiveData()

    override fun onCloseClicked() {
        // Cancels the pending request before the base class handles the close.
        rewardedVideoManager.cancelRequest()

        super.onCloseClicked()
    }

    fun retry() {
        // Asks the manager to request again, so new states then arrive through rvState.
        rewardedVideoManager.retryRequest()
    }
}
