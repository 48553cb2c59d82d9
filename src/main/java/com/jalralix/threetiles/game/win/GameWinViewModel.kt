/*
 * Supplies data for the victory dialog: the level's stats as a continuing stream, the level itself
 * once, and promo banner products pushed by the campaign manager. The level id comes from saved
 * state under the dialog's argument key. onViewCreated starts two subscriptions held in
 * compositeDisposable and requests the victory-offer campaign; purchases matching the shown banner
 * product are handed to billing.
 */
package com.jalralix.threetiles.game.win

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.SavedStateHandle
import tiles.core.game.purchases.PurchaseManager
import tiles.core.game.data.stats.DefaultLevelStats
import tiles.core.game.data.billing.BillingPurchaseListener
import tiles.core.game.billing.BillingManager
import tiles.core.game.levels.model.Level
import tiles.core.game.levels.model.LevelStats
import tiles.core.game.levels.repository.LevelRepository
import tiles.core.game.campaigns.CampaignEvent
import tiles.utils.extensions.common.addTo
import livedata.rx.toLiveData
import com.obnenor.gandalf.model.CampaignType
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.chain.DialogBackgroundManager
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.inapps.model.InAppProduct
import com.jalralix.threetiles.utils.SingleLiveEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

class GameWinViewModel @Inject constructor(
    savedState: SavedStateHandle,
    levelStatsRepository: DefaultLevelStats,
    levelRepository: LevelRepository,
    private val gandalfManager: GandalfManager,
    private val purchaseManager: PurchaseManager,
    private val billingManager: BillingManager,
    dialogBackgroundManager: DialogBackgroundManager,
) : BaseDialogViewModel(dialogBackgroundManager) {

    /**
     * Lazy, but the levelStats and level initializers read it during construction, so a missing id
     * throws as soon as the view model is created.
     */
    private val levelId by lazy {
        savedState.get<String>(GameWinDialog.ARG_LEVEL_ID)
            ?: throw IllegalArgumentException("Level id should be passed to dialog arguments")
    }

    /**
     * Keeps following the DAO stream, queried on the io scheduler and delivered on the main
     * thread.
     */
    val levelStats: LiveData<LevelStats> =
        levelStatsRepository.levelStatsDao.getLevelStatsStream(levelId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .toLiveData()

    /**
     * take(1) keeps only the first level emission, so later repository updates never rewrite the
     * subtitle.
     */
    val level: LiveData<Level> = LiveDataReactiveStreams.fromPublisher(
        levelRepository.getLevel(levelId)
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
    )

    /**
     * Also read as the current banner product by the click and purchase handlers; it is null until
     * the first post.
     */
    val promoBannerData = SingleLiveEvent<InAppProduct>()

    fun onVictoryOfferEvent() {
        gandalfManager.presentCampaign(CampaignEvent.VICTORY_OFFER)
    }

    fun onPromoBannerClicked() {
        // Does nothing if no banner product has arrived yet.
        promoBannerData.value?.run {
            gandalfManager.handleInAppProductClicked(CampaignType.INAPP, this, false)
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()

        purchaseManager.purchases.subscribeBy(
            onNext = { purchase ->
                if (purchase.productId == promoBannerData.value?.id) {
                    billingManager.handlePurchase(purchase.productId, BillingPurchaseListener(this))
                }
            }
        ).addTo(compositeDisposable)

        // Banner products are moved to the main thread and posted into promoBannerData for the
        // dialog to render.
        gandalfManager.observePromoBannerEvents().observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { inAppProduct ->
                    promoBannerData.postValue(inAppProduct)
                }
            )
            .addTo(compositeDisposable)

        // Each call to onViewCreated requests the victory offer again, after both subscriptions
        // are active.
        onVictoryOfferEvent()
    }
}
