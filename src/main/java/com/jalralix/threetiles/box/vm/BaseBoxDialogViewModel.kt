/*
 * Base view model for a box reward dialog that offers a free collect, a skip, or a rewarded-video
 * collect or double, depending on actionMode. Video actions hand a bonus wrapped in a VideoReward
 * to the campaign manager. Granted rewards come back through the rewarded-video manager under
 * rvHandlerId and are granted through the bonus controller before the dialog closes. Every action
 * ends in closeWithResult with its own sentinel, and each entry point returns once a result is
 * recorded, so only the first action takes effect. Refill is allowed on the controller after exit
 * completes or when the outer refill is ready.
 */
package com.jalralix.threetiles.box.vm

import androidx.lifecycle.SavedStateHandle
import app.sound.SoundEffect
import app.sound.SoundEffectPlayer
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.inapps.model.RewardedProduct
import com.google.gson.annotations.SerializedName
import app.theme.GameThemeHolder
import io.reactivex.rxjava3.kotlin.addTo
import app.sentinel.FirstSentinel
import app.sentinel.FourthSentinel
import app.sentinel.SentinelBase
import app.sentinel.ThirdSentinel
import app.sentinel.SecondSentinel
import androidx.lifecycle.viewModelScope
import com.jalralix.threetiles.inapps.BonusSource
import kotlinx.coroutines.launch
import com.jalralix.threetiles.inapps.ProductBonusController
import app.purchase.RefillHost
import app.ads.rewards.RewardRequest
import app.ads.rewards.RewardedVideoManager
import app.ads.rewards.VideoReward

abstract class BaseBoxDialogViewModel(
    savedState: SavedStateHandle,
    gameThemeHolder: GameThemeHolder,
    val bonusController: ProductBonusController,
    private val gandalfManager: GandalfManager,
    private val rewardedVideoManager: RewardedVideoManager,
    val soundPlayer: SoundEffectPlayer,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver
) : BaseDialogViewModel<SentinelBase>(savedState, null, gameThemeHolder, dialogManager, dialogObserver) {

    /**
     * Left null, the matching video button does nothing.
     */
    open val collectEvent: CampaignEvent? = null
    open val doubleEvent: CampaignEvent? = null

    /**
     * Tags both the outgoing VideoReward and the observed granted-reward stream, so the two stay
     * in step when a subclass changes it.
     */
    open val rvHandlerId = "box"

    open val actionMode = ActionMode.CollectOrDouble

    /**
     * Requires ARG_BONUS in the saved state; otherwise the first access throws.
     */
    val originalBonus by lazy {
        savedState.get<ProductBonus>("ARG_BONUS")!!
    }

    open val refillHost: RefillHost by lazy {
        val handle = savedState.get<Int>("refill_host")
        // Ordinal stored under refill_host; a missing or out-of-range value makes getOrNull return
        // null and the !! throw.
        RefillHost.values().getOrNull(handle ?: -1)!!
    }

    val multiplier = 2

    override fun onViewCreated() {
        super.onViewCreated()

        // SingleCollect never listens for granted videos; the subscription ends when the view is
        // destroyed.
        if (actionMode == ActionMode.CollectOrDouble || actionMode == ActionMode.CollectOrSkip) {
            rewardedVideoManager.observeGrantedReward(rvHandlerId)
                    .subscribe {
                        val productBonus = it.reward.product.bonus
                        // exitType is read before closeWithResult, so it reflects any result
                        // already recorded: after a skip no refill is passed, otherwise refillHost
                        // is.
                        val refillParams = when (exitType) {
                            ExitType.NoRefill -> RefillParams.noRefill()
                            else -> RefillParams(listOf(refillHost))
                        }
                        rewardedVideoManager.notifyRewardApplied()
                        bonusController.grantBonus(
                                productBonus,
                                bonusSourceForDoubledReward(it.reward, it.rvParams),
                                refillParams
                        )
                        // CollectOrDouble closes with ThirdSentinel and the double sound,
                        // CollectOrSkip with FourthSentinel and the collect sound.
                        val sound = if (actionMode == ActionMode.CollectOrDouble) {
                            SoundEffect.ChestDouble
                        } else {
                            SoundEffect.ChestCollect
                        }
                        soundPlayer.play(sound)
                        closeWithResult(if (actionMode == ActionMode.CollectOrDouble) {
                            ThirdSentinel.instance
                        } else {
                            FourthSentinel.instance
                        })
                    }
                    .addTo(onViewDestroyedDisposable)
        }
    }

    fun onCollectForFreeClicked() {
        if (result != null) return
        soundPlayer.play(SoundEffect.ChestCollect)
        closeWithResult(FirstSentinel.instance)
    }

    fun skip() {
        // Skipping still grants the original collection pieces. With none, only the skip result
        // is recorded.
        if (result != null) return
        if (originalBonus.collectionPieces.isNotEmpty()) {
            val offerBonus = ProductBonus(
                    collectionPieces = originalBonus.collectionPieces
            )
            val refillParams = RefillParams(listOf(refillHost))
            // Tagged as a core chest source and refilled through refillHost.
            bonusController.grantBonus(offerBonus, BonusSource(BonusSource.PurchaseSourceType.CoreChest), refillParams)
        }
        closeWithResult(SecondSentinel.instance)
    }

    fun onCollectForRvClicked() {
        if (result != null) return
        // The video request carries the whole original bonus.
        collectEvent?.let { event ->
            requestRewardedVideo(event, originalBonus)
        }
    }

    fun onDoubleBonusClicked() {
        if (result != null) return
        // The doubled request carries the bonus with its collection pieces emptied.
        val newBonus = originalBonus.copy(collectionPieces = emptyList())

        doubleEvent?.let {
            requestRewardedVideo(it, newBonus)
        }
    }

    /**
     * E.g. after skip() the result is SecondSentinel, giving NoRefill even when refillHost is
     * Main; with no result yet, Main gives OuterRefill and any other host InnerRefill.
     */
    open val exitType: ExitType
        get() = when {
            result is SecondSentinel -> ExitType.NoRefill
            refillHost == RefillHost.Main -> ExitType.OuterRefill
            else -> ExitType.InnerRefill
        }

    /**
     * The source the granted rewarded-video bonus is tagged with.
     */
    open fun bonusSourceForDoubledReward(reward: VideoReward, rvParams: RewardRequest): BonusSource =
        BonusSource.BonusRequest(
            BonusSource.PurchaseSourceType.RewardRegular,
            reward.product.id,
            rvParams.source.event,
            rvParams.campaign.name,
            rvParams.campaign.type
        )

    override fun onExitComplete() {
        super.onExitComplete()

        // Allows refill once exit completes; onReadyToOuterRefill makes the same call earlier.
        bonusController.allowRefill()
    }

    fun onReadyToOuterRefill() {
        bonusController.allowRefill()
    }

    private fun requestRewardedVideo(event: CampaignEvent, bonus: ProductBonus) {
        // The product is built with the fixed id noid around the requested bonus.
        val boosterRequest = VideoReward(
                rvHandlerId,
                RewardedProduct("noid", bonus, null, null, null, null, 1)
        )
        val gandalfArgs = linkedMapOf<String, Any>().apply {
            set("ARG_VIDEO_REWARD", boosterRequest)
        }

        // The label follows the ordinal of the only booster key; zero keys or several keys give
        // mix.
        val analyticsArgs = linkedMapOf<String, Any?>().apply {
            set("booster_type",
                    when (bonus.boosterAmounts.keys.singleOrNull()?.ordinal) {
                        0 -> "undo"
                        1 -> "hint"
                        2 -> "shuffle"
                        3 -> "add cell"
                        4 -> "revive"
                        else -> "mix"
                    })
        }
        // Launched in viewModelScope, so the presentation is cancelled if the view model is
        // cleared first.
        viewModelScope.launch { gandalfManager.presentCampaign(event, analyticsArgs, gandalfArgs) }
    }

    enum class ActionMode {
        /**
         * Gson names used when the mode is read from serialized data.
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
