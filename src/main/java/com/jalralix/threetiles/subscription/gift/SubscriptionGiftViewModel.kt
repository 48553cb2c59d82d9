/*
 * Backs the subscription gift dialog: it reads the bonus and product id from saved state, looks up
 * the product in the subscription config and resolves the offer type from prefs. Collecting grants
 * the bonus to the main refill host, notifies the subscription manager and closes the dialog.
 * Refills are allowed again only after the exit animation completes.
 */
package com.jalralix.threetiles.subscription.gift

import androidx.lifecycle.SavedStateHandle
import app.prefs.GamePrefs
import app.purchase.RefillHost
import app.theme.GameThemeHolder
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.inapps.BonusSource
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.subscription.SubscriptionManager
import quanero.OfferType
import javax.inject.Inject

class SubscriptionGiftViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gameThemeHolder: GameThemeHolder,
    private val bonusController: ProductBonusController,
    private val subscriptionManager: SubscriptionManager,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver,
    private val generalPrefs: GamePrefs,
) : BaseDialogViewModel<Boolean>(savedState, null, gameThemeHolder, dialogManager, dialogObserver) {
    companion object {
        const val ARG_BONUS = "bonus"
    }

    val bonus: ProductBonus by lazy { savedState.get<ProductBonus>(ARG_BONUS)!! }

    /**
     * The product id is read eagerly, unlike bonus, so a missing id throws at construction. The
     * product is null when there is no config or no entry for the id.
     */
    val productId: String = savedState.get<String>("ARG_PRODUCT_ID")!!
    val product = subscriptionManager.config?.subscriptionsProducts?.get(productId)
    val offerType by lazy {
        val rawOfferType: String = generalPrefs.subscriptionOfferType.get()
        // An unknown or missing stored id falls back to Offer1.
        OfferType.entries.firstOrNull { it.id == rawOfferType } ?: OfferType.Offer1
    }

    fun onCollectClicked() {
        bonusController.grantBonus(
            bonus,
            BonusSource(BonusSource.PurchaseSourceType.PremiumGift),
            RefillParams(
                listOf(
                    RefillHost.Main
                )
            )
        )
        subscriptionManager.onCollectGiftClicked()
        close()
    }

    override fun onExitComplete() {
        super.onExitComplete()
        bonusController.allowRefill()
    }
}
