// Stand-in of the store's billing service behind Play Billing's client, which finds no store on this host: it
// connects at once, lists each product asked for at one price (the game's data hold no prices; a subscription at
// that price a week), holds no purchases, and every purchase ends unpaid. Not a class of the library: it sits in
// the library's package for ProductDetails' package-private constructor. Members the game never reaches throw.
package com.android.billingclient.api

import android.app.Activity
import org.json.JSONArray
import org.json.JSONObject

class StandInBillingClient(private val purchasesListener: PurchasesUpdatedListener) : BillingClient() {

    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    override fun startConnection(listener: BillingClientStateListener) = listener.onBillingSetupFinished(result(BillingResponseCode.OK))

    override fun endConnection() {}

    override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val price = JSONObject().put("formattedPrice", "\$0.99").put("priceAmountMicros", 990_000).put("priceCurrencyCode", "USD")
        // A subscription's one offer: one phase at that price a week ("P1W", the game's own period for its weekly products).
        val phases = JSONArray().put(JSONObject(price.toString()).put("billingPeriod", "P1W"))
        listener.onProductDetailsResponse(result(BillingResponseCode.OK), params.zza().map { it as QueryProductDetailsParams.Product }.map {
            val details = JSONObject().put("productId", it.zza()).put("type", it.zzb())
            if (it.zzb() == ProductType.INAPP) details.put("oneTimePurchaseOfferDetails", price)
            else details.put("subscriptionOfferDetails", JSONArray().put(JSONObject().put("offerIdToken", it.zza()).put("pricingPhases", phases)))
            ProductDetails(details.toString())
        })
    }

    override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) =
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), emptyList())

    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult =
        result(BillingResponseCode.BILLING_UNAVAILABLE).also { purchasesListener.onPurchasesUpdated(it, null) }

    override fun isReady(): Boolean = throw UnsupportedOperationException()
    override fun getConnectionState(): Int = throw UnsupportedOperationException()
    override fun isFeatureSupported(feature: String): BillingResult = throw UnsupportedOperationException()
    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) { throw UnsupportedOperationException() }
    override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) { throw UnsupportedOperationException() }
    override fun queryPurchasesAsync(type: String, listener: PurchasesResponseListener) { throw UnsupportedOperationException() }
    override fun queryPurchaseHistoryAsync(params: QueryPurchaseHistoryParams, listener: PurchaseHistoryResponseListener) { throw UnsupportedOperationException() }
    override fun queryPurchaseHistoryAsync(type: String, listener: PurchaseHistoryResponseListener) { throw UnsupportedOperationException() }
    override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) { throw UnsupportedOperationException() }
    override fun getBillingConfigAsync(params: GetBillingConfigParams, listener: BillingConfigResponseListener) { throw UnsupportedOperationException() }
    override fun showInAppMessages(activity: Activity, params: InAppMessageParams, listener: InAppMessageResponseListener): BillingResult = throw UnsupportedOperationException()
    override fun showAlternativeBillingOnlyInformationDialog(activity: Activity, listener: AlternativeBillingOnlyInformationDialogListener): BillingResult = throw UnsupportedOperationException()
    override fun showExternalOfferInformationDialog(activity: Activity, listener: ExternalOfferInformationDialogListener): BillingResult = throw UnsupportedOperationException()
    override fun isAlternativeBillingOnlyAvailableAsync(listener: AlternativeBillingOnlyAvailabilityListener) { throw UnsupportedOperationException() }
    override fun isExternalOfferAvailableAsync(listener: ExternalOfferAvailabilityListener) { throw UnsupportedOperationException() }
    override fun createAlternativeBillingOnlyReportingDetailsAsync(listener: AlternativeBillingOnlyReportingDetailsListener) { throw UnsupportedOperationException() }
    override fun createExternalOfferReportingDetailsAsync(listener: ExternalOfferReportingDetailsListener) { throw UnsupportedOperationException() }
}
