/*
 * Drives the robbery-loose dialog, which can be closed or the player revived by a rewarded video.
 * The save and retry buttons ask the campaign manager to present a revive campaign tagged with a
 * fixed handler id. A granted reward for that id closes the dialog with RewardedResult, and the
 * close button closes it with CloseResult. Subscriptions start in onViewCreated and are cleared,
 * with any pending request cancelled, in onViewDestroyed.
 */
package com.jalralix.threetiles.wheel.robbery.loose

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import analytics.events.trackRobberyBankrupt
import analytics.events.trackRobberyRevive
import app.ads.rewards.RewardedVideoManager
import app.ads.rewards.ErrorCode
import app.ads.rewards.RobberyLooseState
import app.analytics.AnalyticsTracker
import app.theme.GameThemeHolder
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.chain.DialogBackgroundManager
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.inapps.model.ProductBonus
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import javax.inject.Inject
import kotlinx.coroutines.launch

class RobberyLooseViewModel @Inject constructor(
    savedState: SavedStateHandle,
    private val rewardedVideoManager: RewardedVideoManager,
    private val gandalfManager: GandalfManager,
    private val analytics: AnalyticsTracker,
    dialogBackgroundManager: DialogBackgroundManager,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver
) : BaseDialogViewModel<RobberyLooseResult>(
    savedState,
    dialogBackgroundManager,
    gameThemeHolder,
    dialogManager,
    dialogObserver
) {

    /**
     * Reads the product that RobberyLooseDialogParams stored; it throws if the argument is
     * missing, but only on first access.
     */
    val product by lazy { savedState.get<ProductBonus>("ARG_PRODUCT")!! }

    /**
     * Starts idle and then mirrors each request state the video manager emits, for the view to
     * observe.
     */
    val videoState = MutableLiveData(RobberyLooseState(ErrorCode.Idle))

    private val rvDisposable = CompositeDisposable()


    private fun observeVideoState() {
        // Only rewards for this handler id close the dialog, so it must match the id passed in
        // requestRewarded.
        rewardedVideoManager
            .observeGrantedReward("robbery_loose_handler_id")
            .subscribeBy(
                onNext = { onRewardWatched() }
            )
            .addTo(rvDisposable)

        rewardedVideoManager
            .observeRequestState()
            .subscribeBy(
                onNext = { videoState.value = it }
            )
            .addTo(rvDisposable)
    }

    private fun onRewardWatched() {
        closeWithResult(RewardedResult)
    }

    override fun onCloseClicked() {
        analytics.trackRobberyBankrupt(true)

        isCloseClicked = true
        closeWithResult(CloseResult)
    }

    private fun requestRewarded() {
        viewModelScope.launch {
            // Launched in viewModelScope, so the call is cancelled if the view model is cleared
            // first.
            gandalfManager.presentCampaign(
                CampaignEvent.SPIN_BUTTON_REVIVE_TAPPED,
                viewParams = mutableMapOf(
                    "ARG_RV_HANDLER_ID" to "robbery_loose_handler_id",
                    "ARG_SHOW_LOADING_POPUP" to false
                )
            )
        }
    }

    fun onRetryBtnClicked() {
        requestRewarded()
    }

    /**
     * Logs a revive and a non-bankrupt choice before requesting the video; retry skips both
     * events.
     */
    fun onSaveBtnClicked() {
        analytics.trackRobberyRevive()

        analytics.trackRobberyBankrupt(false)

        requestRewarded()
    }

    override fun onViewCreated() {
        super.onViewCreated()

        observeVideoState()
    }

    override fun onViewDestroyed() {
        super.onViewDestroyed()

        rewardedVideoManager.cancelRequest()

        // Uses clear rather than dispose, so a later onViewCreated can add new subscriptions to
        // the same container.
        rvDisposable.clear()
    }


}
