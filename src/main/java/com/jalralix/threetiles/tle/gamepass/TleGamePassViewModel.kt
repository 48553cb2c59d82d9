/*
 * Offer view model for the event game pass, built on BaseOfferViewModel. It reads the event type
 * and entry flag lazily from saved state. During construction it starts loading billing details
 * for the first in-app product into productDetails. When the user buys, it stamps the current
 * event id onto the product's bonus before passing the product to onProductClicked.
 */
package com.jalralix.threetiles.tle.gamepass

import androidx.lifecycle.SavedStateHandle
import app.ads.rewards.RewardedVideoManager
import app.billing.model.Product2
import app.billing3.BillingManager
import app.campaign.promo.TalvotixTracker
import app.chest.getTheme
import app.drarivo.DrariVoObserver
import app.theme.GameThemeHolder
import com.jalralix.threetiles.dialogs.DecorType
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.inapps.InAppPurchaseManager
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.mix.BaseOfferViewModel
import com.jalralix.threetiles.inapps.model.InAppProduct
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.tle.data.TleType
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

class TleGamePassViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gandalfManager: GandalfManager,
    purchaseManager: InAppPurchaseManager,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    drariVoObserver: DrariVoObserver,
    bonusController: ProductBonusController,
    dialogObserver: DialogObserver,
    gandalfAnalytics: TalvotixTracker,
    rewardedVideoManager: RewardedVideoManager,
    billingManager: BillingManager,
): BaseOfferViewModel(
    savedState = savedState,
    dialogBackgroundManager = null,
    gameThemeHolder = gameThemeHolder,
    dialogManager = dialogManager,
    dialogObserver = dialogObserver,
    purchaseManager = purchaseManager,
    gandalfManager = gandalfManager,
    gandalfAnalytics = gandalfAnalytics,
    drariVoObserver = drariVoObserver,
    bonusController = bonusController,
    rewardedVideoManager = rewardedVideoManager,
) {
    private val billingManager: BillingManager = billingManager
    val tleType: TleType by lazy {
        // A missing key falls back to -1, so getOrNull returns null and the !! throws; "tleType"
        // must hold a valid ordinal before first access (stored 1 gives the second TleType
        // constant).
        TleType.values().getOrNull(savedState.get<Int>("tleType") ?: -1)!!
    }
    val isEnterToTle: Boolean by lazy {
        // An absent flag counts as not entering.
        savedState.get<Boolean>("ARG_IS_ENTER_TO_TLE") ?: false
    }

    /**
     * Starts as null and changes only if loading returns at least one item; the lookup and the
     * load request run once, while this property is initialised.
     */
    val productDetails = MutableStateFlow<Product2?>(null).also { detailsFlow ->
        val productToLoad = products.find { it is InAppProduct } as? InAppProduct
        // If no InAppProduct is found or its id is null, no load is requested and the value stays
        // null.
        productToLoad?.id?.let {
            // Publishes the first loaded product details, if any
            this.billingManager.loadProducts(listOf(it), false) { details ->
                details.firstOrNull()?.let { first ->
                    detailsFlow.tryEmit(first)
                }
            }
        }
    }

    fun buy() {
        // Only the first product is checked; if it is not an InAppProduct, buy does nothing.
        val product = products.firstOrNull() as? InAppProduct
        product?.let { inAppProduct ->
            val productWithBonus =
                if (inAppProduct.bonus.tleGamePass != tleType.currentEventId) {
                    inAppProduct.copy(
                        bonus = ProductBonus(
                            tleGamePass = tleType.currentEventId,
                        )
                    )
                } else {
                    inAppProduct
                }
            onProductClicked(productWithBonus)
        }
    }

    /**
     * Reading the theme forces the lazy tleType, so it throws when the saved type is invalid.
     */
    override val theme: Theme
        get() = tleType.getTheme()

    override val chainType: DecorType?
        get() = null

    /**
     * Chain decoration is off, matching the null chainType.
     */
    override val isChainSupported: Boolean
        get() = false
}
