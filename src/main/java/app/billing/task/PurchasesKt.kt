package app.billing.task

import app.billing.connection.isSubscription
import app.billing.connection.withConnection
import app.billing.google.BillingClientConnector
import app.billing.model.ProductType
import app.billing.model.PurchasesResult
import app.lambdas.BillingConfig
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import com.obnenor.billing.data.SubscriptionInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun Purchase.convertToExternalPurchase(
    config: BillingConfig,
    type: ProductType,
    subscriptionInfo: SubscriptionInfo?
): app.billing.model.Purchase {
    // Trial is only worked out when the stored info belongs to this exact purchase token and is
    // not empty.
    val trial = if (type.isSubscription() && subscriptionInfo != null && this.purchaseToken == subscriptionInfo.purchaseToken && !subscriptionInfo.isEmpty()) {
        // The trial holds while now is before purchase time plus the trial length, whose size
        // depends on the debug flag; e.g. purchase at 1000 ms with a 604800000 ms trial lasts
        // until 604801000.
        subscriptionInfo.hasTrial && System.currentTimeMillis() < this.purchaseTime + subscriptionInfo.trialMillis(config.debug)
    } else {
        false
    }

    return app.billing.model.Purchase(
        productIds = this.products,
        purchaseToken = this.purchaseToken,
        orderId = this.orderId ?: "",
        willAutoRenew = this.isAutoRenewing,
        hasTrial = trial,
        purchaseTime = this.purchaseTime,
        originalJson = this
    )
}

suspend fun getPurchases(
    connector: BillingClientConnector,
    billingData: BillingConfig,
    type: ProductType,
    subscriptionInfo: SubscriptionInfo?
): PurchasesResult = withConnection(connector) { queries ->
    queries.billingClient?.loadPurchases(billingData, type, subscriptionInfo)
        ?: PurchasesResult(false, null, null, "Failed to connect to billing service")
}

suspend fun BillingClient.loadPurchases(
    billingData: BillingConfig,
    type: ProductType,
    subscriptionInfo: SubscriptionInfo?
): PurchasesResult = withContext(Dispatchers.IO) {
    val params = QueryPurchasesParams.newBuilder().setProductType(type.getAsString()).build()
    val purchasesResult = this@loadPurchases.queryPurchasesAsync(params)

    // Pending purchases are dropped, and so is any purchase failing validatePurchase.
    val purchases = purchasesResult.purchasesList
        .asSequence()
        .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        .filter { CloakAuth.validatePurchase(it, billingData.debug) }
        .toList()

    // No matching purchases still counts as success, with an empty list rather than null.
    if (purchases.isEmpty()) {
        PurchasesResult(true, emptyList())
    } else {
        PurchasesResult(true, purchases.map { it.convertToExternalPurchase(billingData, type, subscriptionInfo) })
    }
}
