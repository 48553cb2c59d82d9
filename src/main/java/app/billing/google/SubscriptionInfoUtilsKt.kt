package app.billing.google

import billing.HistoryStorage
import com.android.billingclient.api.ProductDetails
import com.obnenor.billing.data.SubscriptionInfo

// Builds subscription info from the first subscription offer of the product details
fun ProductDetails.extractRawSubscriptionInfo(historyStorage: HistoryStorage): SubscriptionInfo? {
    // A product with no subscription offer yields null.
    val offer = this.subscriptionOfferDetails?.firstOrNull() ?: return null
    // A missing or empty stored token for this product counts as a first purchase.
    val isFirstPurchase = historyStorage.getFirstPurchaseToken(this.productId).isNullOrEmpty()

    // 1. Determine trialPeriod (free phase, only when no first purchase token is stored)
    val trialPeriod = if (isFirstPurchase) {
        // The trial is the period of the first zero-price phase. It is an empty string when there
        // is none or when this is not a first purchase.
        offer.pricingPhases.pricingPhaseList.firstOrNull { it.priceAmountMicros == 0L }?.billingPeriod ?: ""
    } else {
        ""
    }

    // 2. Determine currency and price values for regular subscription period
    // We search for the actual regular payment phase (price > 0)
    val regularPhase = offer.pricingPhases.pricingPhaseList.firstOrNull { it.priceAmountMicros > 0L }
    // With no paid phase, the period is empty, the price is 0 micros and the currency falls back
    // to "USD".
    val subscriptionPeriod = regularPhase?.billingPeriod ?: ""
    val priceAmount = regularPhase?.priceAmountMicros ?: 0L
    val priceCurrency = regularPhase?.priceCurrencyCode ?: "USD"

    // 3. Construct SubscriptionInfo with an empty purchase token
    return SubscriptionInfo(
        purchaseToken = "",
        trialPeriod = trialPeriod,
        billingPeriod = subscriptionPeriod,
        priceMicros = priceAmount,
        currency = priceCurrency,
    )
}
