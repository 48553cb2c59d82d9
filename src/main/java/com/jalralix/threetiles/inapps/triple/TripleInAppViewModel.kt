/*
 * Holds the triple offer dialog's state. It reads the products and the price flag from saved state
 * and, when prices are shown, asks the billing manager for details of each product's imDataId. The
 * reply is posted to productDetails, which the fragment observes. All other behaviour comes from
 * InAppViewModel.
 */
package com.jalralix.threetiles.inapps.triple

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import billing.BillingManager
import com.jalralix.threetiles.dialogs.chain.DialogBackgroundManager
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.inapps.model.InAppProduct
import com.jalralix.threetiles.inapps.simple.InAppViewModel
import app.drarivo.DrariVoObserver
import dialogobserver.DialogObserver
import productdetails.ProductDetails
import purchases.BonusController
import purchases.PurchaseManager
import app.theme.GameThemeHolder as ActiveThemeHolder
import javax.inject.Inject

class TripleInAppViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gandalfManager: GandalfManager,
    purchaseManager: PurchaseManager,
    dialogBackgroundManager: DialogBackgroundManager,
    activeThemeHolder: ActiveThemeHolder,
    private val billingManager: BillingManager,
    dialogManager: DialogManager,
    drariVoObserver: DrariVoObserver,
    bonusController: BonusController,
    dialogObserver: DialogObserver,
) :
    InAppViewModel(
        savedStateHandle = savedState,
        gandalfManager = gandalfManager,
        purchaseManager = purchaseManager,
        dialogBackgroundManager = dialogBackgroundManager,
        activeThemeHolder = activeThemeHolder,
        dialogManager = dialogManager,
        drariVoObserver = drariVoObserver,
        bonusController = bonusController,
        dialogObserver = dialogObserver
    ) {

    /**
     * A missing key makes this cast fail while the view model is built; list elements are not
     * checked until they are used.
     */
    @Suppress("UNCHECKED_CAST")
    override val products: List<InAppProduct> =
        savedState.get<Any>(TripleInAppDialogFragment.ARG_PRODUCTS) as List<InAppProduct>
    /**
     * postValue lets the billing callback deliver from any thread; if several lists are posted
     * before dispatch, only the latest is kept.
     */
    val productDetails = MutableLiveData<List<ProductDetails>>()
    /**
     * An absent flag means false, so no billing query is made and the cards show amounts.
     */
    val showPrices: Boolean = savedState[TripleInAppDialogFragment.ARG_SHOW_PRICES] ?: false

    /**
     * Runs once per view model after the properties above are set, so recreating the fragment does
     * not query again.
     */
    init {
        if (showPrices) {
            val skuProductIds = products.map { it.imDataId }
            billingManager.queryProductDetails(skuProductIds) { details ->
                productDetails.postValue(details)
            }
        }
    }
}
