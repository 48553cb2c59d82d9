/*
 * For each unconsumed purchase, finds the matching product in the initialized campaign's in-app
 * products and grants it through grantPurchase. The game mode is the one stored when the product
 * was clicked, but only if the Tle for that mode is Active and boosts that same mode; otherwise
 * Core is used. Purchases whose token is already in consumedPurchases are skipped, and so are
 * non-consumables that gandalf reports as already processed. Each granted purchase also starts
 * tracking on appScope and clears the stored mode.
 */
package com.jalralix.threetiles.inapps

import app.billing.model.Purchase2
import com.jalralix.threetiles.inapps.BonusSource.PurchaseSourceType
import app.chest.TleState
import com.jalralix.threetiles.database.entity.GameMode
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.campaign.promo.initialized
import app.campaign.promo.toProduct
import app.purchase.TrackPurchaseContinuation
import timber.log.Timber

internal suspend fun InAppPurchaseManager.handleUnconsumedPurchasesCoroutine(purchases: List<Purchase2>) {
    // Suspends until the Tle status flow emits a non-null value, and uses that one snapshot for
    // every purchase in the list.
    val tleStatus = tleManager.status.filterNotNull().first()
    val campaign = gandalfHolder.gandalf
        .initialized()
        .inappProducts

    purchaseOuter@ for (purchase in purchases) {

        // A preference handle: get() returns the game mode id that requestPurchase stored for this
        // product id, and set() overwrites it.
        val clickedProduct = clickedProductsStore.gameModeOfClickedProduct(purchase.singleProductId)
        // If the stored id names a mode whose Tle is Active with boosterGameMode equal to that
        // mode, that mode is kept. If no mode matches, the Tle info is null or inactive, or the
        // booster mode differs, Core is used.
        val productGameMode = (GameMode.entries
            .firstOrNull { it.id == clickedProduct.get() } ?: GameMode.Core )
            .let { gameMode ->
                val tleInfo = tleStatus.tleInfo(gameMode)
                if (gameMode == GameMode.Core || (tleInfo?.state != TleState.Active
                        || tleInfo.boosterGameMode != gameMode)) {
                    GameMode.Core
                } else {
                    gameMode
                }
            }

        // Null when no campaign entry has this product id, or when toProduct yields null for the
        // chosen mode.
        val product = campaign.find {
            it.productId == purchase.singleProductId
        }
            ?.toProduct(productGameMode)

        if (product == null) {
            // The error is logged but not thrown, so the remaining purchases are still processed.
            Timber.e(IllegalArgumentException("Illegal unconsumed purchase found. Product: ${purchase.singleProductId}"))
            continue
        } else {
            // grantPurchase records every purchase it grants, so a token that is delivered again
            // is not granted twice.
            val alreadyHandled = consumedPurchases.any {
                it.purchaseToken == purchase.purchaseToken
            }

            if (alreadyHandled) {
                continue@purchaseOuter
            }

            // Non-consumable products already processed are skipped
            val isPurchaseSuccessful = product.isConsumable
                    || !gandalfHolder.gandalf.hasProcessedPurchase(product.id)

            // launch returns at once, so grantPurchase runs without waiting for tracking to
            // finish.
            if (isPurchaseSuccessful) {
                appScope.launch {
                    TrackPurchaseContinuation(
                        this@handleUnconsumedPurchasesCoroutine,
                        purchase = purchase,
                        productId = product.id,
                        externalSource = true
                    ).run()
                }
                grantPurchase(
                    purchase = purchase,
                    product = product,
                    refillParams = RefillParams.noRefill(),
                    sourceType = PurchaseSourceType.InAppRegular,
                )
                // Resets the stored mode for this product once it has been granted.
                clickedProduct.set("")
            }
        }
    }
}
