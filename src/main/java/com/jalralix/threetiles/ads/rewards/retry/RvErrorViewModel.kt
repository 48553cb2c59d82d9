/*
 * Backs RvErrorDialog. It passes the saved state, theme holder and dialog services to
 * BaseDialogViewModel with a Boolean result type and null as the second argument, and adds one
 * retry action.
 */
package com.jalralix.threetiles.ads.rewards.retry

import androidx.lifecycle.SavedStateHandle
import app.ads.rewards.RewardedVideoManager
import app.theme.GameThemeHolder
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import javax.inject.Inject

class RvErrorViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gameThemeHolder: GameThemeHolder,
    private val rewardedVideoManager: RewardedVideoManager,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver
) : BaseDialogViewModel<Boolean>(
    savedState,
    null,
    gameThemeHolder,
    dialogManager,
    dialogObserver,
) {
    /**
     * The retry request is issued before close, so it is already started when the dialog goes
     * away.
     */
    fun retry() {
        rewardedVideoManager.retryRequest()
        close()
    }
}
