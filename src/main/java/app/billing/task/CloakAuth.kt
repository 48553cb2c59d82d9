package app.billing.task

import com.android.billingclient.api.Purchase

/**
 * Filters the purchases the store reports: one without its signed data, signature or token is
 * not taken.
 */
object CloakAuth {

    fun validatePurchase(purchase: Purchase, debug: Boolean): Boolean {
        return purchase.originalJson.isNotEmpty() &&
            !purchase.signature.isNullOrEmpty() &&
            purchase.purchaseToken.isNotEmpty()
    }
}
