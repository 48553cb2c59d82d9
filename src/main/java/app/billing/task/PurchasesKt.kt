/*
 * Queries owned purchases from the Play Billing library and turns them into the app's Purchase2
 * model. getPurchases gets a BillingClient through withConnection and passes the work to
 * loadPurchases. loadPurchases keeps only purchased, validated entries and converts each through
 * convertToExternalPurchase. Trial status comes from the SubscriptionInfo passed in, matched by
 * purchase token.
 */
package app.billing.task

import app.billing.connection.isSubscription
import app.billing.connection.withConnection
import app.billing.google.BillingClientConnector
import app.billing.model.ProductType2
import app.billing.model.Purchase2
import app.billing.model.PurchasesResult2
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
    type: ProductType2,
    subscriptionInfo: SubscriptionInfo?
): Purchase2 {
    // Trial applies only to a subscription whose token matches a non-empty SubscriptionInfo; with
    // purchaseTime 1000000 and trialMillis 600000, it stays true until the clock reaches 1600000.
    val trial = if (type.isSubscription() && subscriptionInfo != null && this.purchaseToken == subscriptionInfo.purchaseToken && !subscriptionInfo.isEmpty) {
        subscriptionInfo.hasTrial && System.currentTimeMillis() < this.purchaseTime + subscriptionInfo.trialMillis(config.debug)
    } else {
        false
    }

    // A null orderId becomes an empty string.
    return Purchase2(
        productIdList = this.products,
        purchaseToken = this.purchaseToken,
        orderId = this.orderId ?: "",
        isAutoRenewing = this.isAutoRenewing,
        isTrial = trial,
        purchaseTime = this.purchaseTime,
        original = this
    )
}

/**
 * A missing billingClient gives a failed result with no purchases.
 */
suspend fun getPurchases(
    connector: BillingClientConnector,
    billingData: BillingConfig,
    type: ProductType2,
    subscriptionInfo: SubscriptionInfo?
): PurchasesResult2 = withConnection(connector) { queries ->
    queries.billingClient?.loadPurchases(billingData, type, subscriptionInfo)
        ?: PurchasesResult2(false, null, null, "Failed to connect to billing service")
}

suspend fun BillingClient.loadPurchases(
    billingData: BillingConfig,
    type: ProductType2,
    subscriptionInfo: SubscriptionInfo?
): PurchasesResult2 = withContext(Dispatchers.IO) {
    val params = QueryPurchasesParams.newBuilder().setProductType(type.getAsString()).build()
    val purchasesResult = this@loadPurchases.queryPurchasesAsync(params)

    // Pending and other non-purchased states are dropped before CloakAuth checks each purchase
    // with the debug flag.
    val purchases = purchasesResult.purchasesList
        .asSequence()
        .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        .filter { CloakAuth.validatePurchase(it, billingData.debug) }
        .toList()

    // Both branches report success; an empty list skips conversion.
    if (purchases.isEmpty()) {
        PurchasesResult2(true, emptyList())
    } else {
        PurchasesResult2(true, purchases.map { it.convertToExternalPurchase(billingData, type, subscriptionInfo) })
    }
}
