/*
 * Drives the pause dialog by turning button clicks into dialog results and keeping a promo banner
 * fed from the campaign manager. On view creation it subscribes to banner and purchase streams,
 * each disposed with the view, and asks for the pause-offer campaign. The current banner in
 * promoBannerData is shared state: purchase handlers compare reward product ids against it, and
 * banner clicks branch on its type. A reward for the banner's product closes the dialog with
 * PurchaseCompleted, which onExitComplete then turns into a refill allowance.
 */
package com.jalralix.threetiles.pause

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.campaign.promo.InAppPromoBanner
import app.campaign.promo.TalvotixTracker
import app.campaign.promo.PromoBanner
import app.campaign.promo.RvPromoBanner
import app.campaign.promo.ShowBannerInfo
import app.campaign.promo.TlePromoBanner
import app.onboarding.OnboardingManager
import app.onboarding.isMainScreenAllowed
import app.pause.ContinueGame
import app.pause.ExitConfirmed
import app.pause.PauseDialogResult
import app.pause.PurchaseCompleted
import app.pause.RestartNoStreak
import app.pause.RestartWithStreak
import app.pause.RvPromoClicked
import app.pause.TlePromoClicked
import app.purchase.RewardedInAppEvent
import app.theme.GameThemeHolder
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.inapps.InAppPurchaseManager
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.utils.livedata.SingleLiveEvent
import com.talvotix.sdk.model.CampaignType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import evbeza.EvbeZaManager
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class GamePauseViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gameThemeHolder: GameThemeHolder,
    private val gandalfManager: GandalfManager,
    private val purchaseManager: InAppPurchaseManager,
    private val gandalfAnalytics: TalvotixTracker,
    dialogManager: DialogManager,
    private val bonusController: ProductBonusController,
    private val streakManager: EvbeZaManager,
    dialogObserver: DialogObserver,
    onboardingManager: OnboardingManager,
) : BaseDialogViewModel<PauseDialogResult>(savedState, null, gameThemeHolder, dialogManager, dialogObserver) {

    // Back is allowed only once the onboarding step permits the main screen.
    val isBackAllowed: Flow<Boolean> = onboardingManager.state.map { it?.step?.isMainScreenAllowed ?: false }

    /**
     * Holds the latest banner together with its animation flag; the purchase handlers and the
     * click handler read its value back, and it stays empty until the first banner arrives.
     */
    val promoBannerData = SingleLiveEvent<ShowBannerInfo>()

    override fun onViewCreated() {
        super.onViewCreated()
        observePurchase()

        // zip pairs the n-th reward event with the n-th tracked purchase, so it fires only once
        // both have happened; the tracker's Unit is dropped and only the reward event is kept.
        Observable.zip(
            purchaseManager.inAppRewardEvents,
            gandalfAnalytics.purchaseTracked,
            BiFunction { inAppEvent: RewardedInAppEvent, _: Unit -> inAppEvent }
        ).subscribeBy(onNext = {
            val product = (promoBannerData.value?.type as? InAppPromoBanner)?.product
            if (it.productId == product?.id) {
                // When the rewarded product is the one on the in-app banner, the pause offer is
                // requested again.
                onPauseOfferEvent()
            }
        })
            .addTo(onViewDestroyedDisposable)

        // combineLatest emits nothing until both sources have produced a value, then re-emits on
        // any change of either, so a new banner reuses the last known animation flag.
        Observable.combineLatest(
            gandalfManager.promoBanner,
            streakProgressUpdateCompleteEvent(),
            BiFunction { bannerType: PromoBanner, withAnimation: Boolean -> ShowBannerInfo(bannerType, withAnimation) }
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { promoBannerData.postValue(it) })
            .addTo(onViewDestroyedDisposable)

        // Requests the pause offer once per view creation, independent of the streams above.
        onPauseOfferEvent()
    }

    private fun observePurchase() {
        // This subscription is disposed with the view, like the ones in onViewCreated.
        purchaseManager.inAppRewardEvents
            .subscribe {
                val product = (promoBannerData.value?.type as? InAppPromoBanner)?.product
                if (it.productId == product?.id) {
                    // Closing here rather than in the click handler keeps the dialog open until a
                    // reward for the banner's product actually arrives.
                    closeWithResult(PurchaseCompleted)
                }
            }.addTo(onViewDestroyedDisposable)
    }

    private fun onPauseOfferEvent() {
        // viewModelScope ties the campaign request to the ViewModel's lifetime, not to the view's
        // disposables.
        viewModelScope.launch {
            gandalfManager.presentCampaign(CampaignEvent.PAUSE_OFFER)
        }
    }

    fun onContinueClicked() {
        closeWithResult(ContinueGame)
    }

    override fun onExitComplete() {
        super.onExitComplete()

        // result is checked after super.onExitComplete, so a refill is allowed only when the
        // dialog closed because of a matching purchase.
        if (result == PurchaseCompleted) {
            bonusController.allowRefill()
        }
    }

    fun onExitConfirmClicked() {
        closeWithResult(ExitConfirmed)
    }

    fun onPromoBannerClicked() {
        // With no banner shown, the click does nothing.
        when (val bannerInfo = promoBannerData.value?.type ?: return) {
            is InAppPromoBanner -> {
                // An in-app banner starts the purchase flow and leaves the dialog open; the close
                // comes later from observePurchase.
                gandalfManager.handleInAppProductClicked(CampaignType.INAPP, bannerInfo.product, RefillParams.default())
            }
            is RvPromoBanner -> {
                closeWithResult(RvPromoClicked(bannerInfo))
            }
            is TlePromoBanner -> {
                closeWithResult(TlePromoClicked(bannerInfo.tleType))
            }
        }
    }

    fun onRestartClicked() {
        // The restart result depends only on whether the streak manager holds any grade.
        if (!streakManager.hasAnyGrade) {
            closeWithResult(RestartNoStreak)
        } else {
            closeWithResult(RestartWithStreak)
        }
    }
}
