/*
 * Base view model for in-app purchase promo dialogs, whose subclasses supply the product list. It
 * reads the campaign type and refill parameters from saved state. It closes itself once the
 * purchase manager reports a result, then on exit sends a usage event and claims any purchased
 * bonus. If the user closes it with the close button without buying, it asks the campaign manager
 * for a follow-up campaign based on the first product's bonus level and returns it as the exit
 * action.
 */
package com.jalralix.threetiles.inapps.simple

import app.theme.GameThemeHolder as ActiveThemeHolder
import androidx.lifecycle.SavedStateHandle
import com.obnenor.gandalf.model.CampaignType
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.chain.DialogBackgroundManager
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.model.InAppProduct
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.theme.Theme
import com.google.android.play.core.assetpacks.f1_2
import drarivo.DrariVoEvent
import app.drarivo.DrariVoObserver
import dialogflow.DelayedExitAction
import dialogflow.DialogObserver
import dialogflow.ExitAction
import dialogflow.ImmediateExitAction
import purchases.BonusController
import purchases.PurchaseManager
import themeparams.toParams

abstract class InAppViewModel(
    savedState: SavedStateHandle,
    private val gandalfManager: GandalfManager,
    private val purchaseManager: PurchaseManager,
    dialogBackgroundManager: DialogBackgroundManager,
    activeThemeHolder: ActiveThemeHolder,
    dialogManager: DialogManager,
    private val drariVoObserver: DrariVoObserver,
    val bonusController: BonusController,
    dialogObserver: DialogObserver
) : BaseDialogViewModel<Boolean>(
    savedState = savedState,
    dialogBackgroundManager = dialogBackgroundManager,
    activeThemeHolder = activeThemeHolder,
    dialogManager = dialogManager,
    dialogObserver = dialogObserver
) {

    override val isPromoDialog = true

    override val isChainSupported = true

    /**
     * The stored Int is used as an index into CampaignType values. A missing key becomes -1, so
     * getOrNull gives null and the !! throws on first access; an index past the last value throws
     * the same way.
     */
    val campaignType by lazy {
        val rawType = savedState.get<Int>("campaign_type")
        CampaignType.values().getOrNull(rawType ?: -1)!!
    }

    /**
     * Throws on first access if the saved state has no refill_params entry.
     */
    val refillParams by lazy {
        savedState.get<RefillParams>("refill_params")!!
    }

    abstract val products: List<InAppProduct>

    var purchasedBonus: ProductBonus? = null
        private set

    /**
     * Null when the product list is empty.
     */
    override val chainBonus: ProductBonus?
        get() = products.firstOrNull()?.bonus

    init {
        // Every purchase result closes the dialog. The bonus is stored before closeDialog is
        // called because the exit logic reads purchasedBonus to decide whether to claim and
        // whether to skip the close campaign.
        purchaseManager.results
            .subscribe { (_, bonus) ->
                purchasedBonus = bonus
                closeDialog.call()
            }
    }

    override fun onExitComplete() {
        drariVoObserver.events.onNext(
            DrariVoEvent(
                1,
                useBonus = purchasedBonus != null,
                exitActionEnabled = exitAction?.enabled == true
            )
        )
        // Claiming happens only after a purchase result has set the bonus, and before the base
        // class finishes the exit.
        if (purchasedBonus != null) {
            bonusController.claim()
        }

        super.onExitComplete()
    }

    fun onProductClicked(product: InAppProduct) {
        gandalfManager.handleInAppProductClicked(campaignType, product, refillParams)
    }

    override fun prepareExitAction(): ExitAction? {
        // Only a close-button exit without a purchase looks for a campaign. products.first()
        // throws if the list is empty.
        if (isCloseClicked() && purchasedBonus == null) {
            val exitCampaignEvent = inAppPopupCloseCampaignEvent(products.first(), theme)
            val eventContext = LinkedHashMap<String, Any>()
            f1_2.f(eventContext, refillParams)
            val campaign = exitCampaignEvent?.run { gandalfManager.handleEvent(this, params = eventContext) }
            // presentNow picks an immediate or a delayed exit action. If the event or the campaign
            // is null, control falls through to return null.
            campaign?.run {
                return if (presentNow) {
                    ImmediateExitAction { gandalfManager.presentCampaign(this) }
                } else {
                    DelayedExitAction {
                        gandalfManager.presentCampaign(this)
                    }
                }
            }
        }
        return null
    }

    // Picks the close-popup campaign event by the position of the product's bonus level.
    private fun inAppPopupCloseCampaignEvent(
        product: InAppProduct,
        theme: Theme?
    ) = when (product.bonus.level.ordinal) {
        // For example, a bonus level at ordinal 2 maps to the third-level event. Ordinals above 4
        // give null, so no exit campaign is shown.
        0 -> CampaignEvent.inAppPopupCloseFirstLevel(theme?.toParams())
        1 -> CampaignEvent.inAppPopupCloseSecondLevel(theme?.toParams())
        2 -> CampaignEvent.inAppPopupCloseThirdLevel(theme?.toParams())
        3 -> CampaignEvent.inAppPopupCloseFourthLevel(theme?.toParams())
        4 -> CampaignEvent.inAppPopupCloseFifthLevel(theme?.toParams())
        else -> null
    }
}
