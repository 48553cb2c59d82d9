package com.jalralix.threetiles.box.vm

import androidx.lifecycle.SavedStateHandle
import a6.BonusTypeUtils
import app.sound.SoundEffect
import app.sound.SoundEffectPlayer
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.inapps.model.RewardedProduct
import com.google.gson.annotations.SerializedName
import app.theme.GameThemeHolder as ActiveThemeHolder
import io.reactivex.rxkotlin.addTo
import l2.CollectFreeResult
import l2.CollectResult
import l2.DialogResult
import l2.DoubleResult
import l2.SkipResult
import bonus.BonusController
import app.refill.RefillAction
import app.purchase.RefillHost
import app.ads.rewards.RewardedVideoManager
import rewarded.RewardedVideoRequest

/**
 * Dialog that offers a box bonus four ways: collect free, collect or double through a rewarded
 * video, or skip. Subclasses choose the mode, the campaign events and the video handler id.
 */
abstract class BaseBoxDialogViewModel(
    savedState: SavedStateHandle,
    activeThemeHolder: ActiveThemeHolder,
    val bonusController: BonusController,
    private val gandalfManager: GandalfManager,
    private val rewardedVideoManager: RewardedVideoManager,
    val soundPlayer: SoundEffectPlayer,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver
) : BaseDialogViewModel<DialogResult>(savedState, null, activeThemeHolder, dialogManager, dialogObserver) {

    open val collectEvent: CampaignEvent? = null
    open val doubleEvent: CampaignEvent? = null

    open val rvHandlerId = "box"

    open val actionMode = ActionMode.CollectOrDouble

    /**
     * Requires ARG_BONUS in saved state. A missing value throws on first access.
     */
    val originalBonus by lazy {
        savedState.get<ProductBonus>("ARG_BONUS")!!
    }

    open val refillHost: RefillHost by lazy {
        // Stored as a RefillHost ordinal. A missing or out-of-range value throws on first access.
        val handle = savedState.get<Int>("refill_host")
        RefillHost.values().getOrNull(handle ?: -1)!!
    }

    val multiplier = 2

    override fun onViewCreated() {
        super.onViewCreated()

        if (actionMode == ActionMode.CollectOrDouble || actionMode == ActionMode.CollectOrSkip) {
            // Only the video modes listen. Rewards are matched by rvHandlerId, the same id that
            // requestRewardedVideo sends.
            rewardedVideoManager.observeRewards(rvHandlerId)
                    .subscribe {
                        val productBonus = it.request.product.bonus
                        // This runs before closeWithResult, so the result checked here is not yet
                        // the one set below.
                        val refillParams = when (getExitType()) {
                            ExitType.InnerRefill -> RefillParams.forInnerRefill()
                            else -> RefillParams(listOf(refillHost))
                        }
                        bonusController.addBonus(
                                RefillAction.CampaignRef(
                                        productId = it.request.product.id,
                                        event = it.source.campaign.event,
                                        campaignSnapshotId = it.source.snapshot.id,
                                        snapshotType = it.source.snapshot.type
                                ),
                                refillParams,
                                productBonus
                        )
                        val sound = if (actionMode == ActionMode.CollectOrDouble) {
                            SoundEffect.ChestDouble
                        } else {
                            SoundEffect.ChestCollect
                        }
                        soundPlayer += sound
                        closeWithResult(if (actionMode == ActionMode.CollectOrDouble) {
                            DoubleResult
                        } else {
                            CollectResult
                        })
                    }
                    .addTo(onViewDestroyedDisposable)
        }
    }

    fun onCollectForFreeClicked() {
        // Clicks are ignored once a result is set, so the dialog never closes twice or plays the
        // sound twice.
        if (result != null) return
        soundPlayer += SoundEffect.ChestCollect
        closeWithResult(CollectFreeResult)
    }

    fun skip() {
        // Skipping still grants the original items. With no items, only the skip result is
        // recorded.
        if (!originalBonus.items.isEmpty()) {
            val offerBonus = ProductBonus(
                    items = originalBonus.items
            )
            val refillParams = RefillParams(listOf(refillHost))
            val refillAction = if (BonusTypeUtils.supportsProductRefill(originalBonus.gameMode)) {
                RefillAction.ProductRefillAction(originalBonus.gameMode == GameMode.FullTle)
            } else {
                RefillAction.NoRefillAction
            }
            bonusController.addBonus(refillAction, refillParams, offerBonus)
        }
        closeWithResult(SkipResult)
    }

    fun onCollectForRvClicked() {
        if (result != null) return
        collectEvent?.let { event ->
            requestRewardedVideo(event, originalBonus)
        }
    }

    fun onDoubleBonusClicked() {
        if (result != null) return
        // The doubled request carries the bonus with its items list emptied.
        val newBonus = originalBonus.copy(items = emptyList())

        doubleEvent?.let {
            requestRewardedVideo(it, newBonus)
        }
    }

    open fun getExitType(): ExitType {
        return when {
            result == SkipResult -> ExitType.NoRefill
            refillHost == RefillHost.Main -> ExitType.OuterRefill
            else -> ExitType.InnerRefill
        }
    }

    override fun onExitComplete() {
        super.onExitComplete()

        // An inner refill removes the host from bonusController before flushing.
        if (getExitType() == ExitType.InnerRefill) {
            bonusController -= refillHost
        }
        bonusController.flush()
    }

    fun onReadyToOuterRefill() {
        bonusController.flush()
    }

    private fun requestRewardedVideo(event: CampaignEvent, bonus: ProductBonus) {
        val boosterRequest = RewardedVideoRequest(
                rvHandlerId,
                RewardedProduct("noid", bonus)
        )
        val gandalfArgs = linkedMapOf<String, Any?>().apply {
            set("ARG_VIDEO_REWARD", boosterRequest)
        }

        val analyticsArgs = linkedMapOf<String, String>().apply {
            set("booster_type",
                    when (bonus.boosterType().ordinal) {
                        0 -> "undo"
                        1 -> "hint"
                        2 -> "shuffle"
                        3 -> "add cell"
                        4 -> "revive"
                        else -> "mix"
                    })
        }
        gandalfManager.presentCampaign(event, analyticsArgs, gandalfArgs)
    }

    enum class ActionMode {
        /**
         * These are the names used when Gson reads the mode from JSON.
         */
        @SerializedName("singleCollect")
        SingleCollect,
        @SerializedName("collectOrSkip")
        CollectOrSkip,
        @SerializedName("collectOrDouble")
        CollectOrDouble
    }

    enum class ExitType {
        NoRefill,
        InnerRefill,
        OuterRefill
    }
}
