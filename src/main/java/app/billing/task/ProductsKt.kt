/*
 * Fetches product details from the Play Billing library and turns them into the app's Product2
 * model. getProducts gets a BillingClient through withConnection and passes the work to
 * loadProducts. loadProducts builds one query entry per product id on the IO dispatcher and maps
 * each returned ProductDetails through toProduct. toProduct reads HistoryStorage to decide whether
 * a subscription trial applies. The small helpers translate between ProductType2 and the library's
 * type strings, and between response codes and their names.
 */
package app.billing.task

import app.billing.connection.isSubscription
import app.billing.connection.isSuccess
import app.billing.connection.withConnection
import app.billing.google.BillingClientConnector
import app.billing.model.Product2
import app.billing.model.ProductType2
import app.billing.model.ProductsResult
import billing.HistoryStorage
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.queryProductDetails
import java.util.Currency
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Turns a response code into its constant name for the result's debugMessage; any code not listed
 * here yields an empty string.
 */
private fun BillingResult.getResponseCodeAsString(): String = when (responseCode) {
    BillingClient.BillingResponseCode.NETWORK_ERROR -> "NETWORK_ERROR"
    BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> "SERVICE_TIMEOUT"
    BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> "FEATURE_NOT_SUPPORTED"
    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> "SERVICE_DISCONNECTED"
    BillingClient.BillingResponseCode.OK -> "OK"
    BillingClient.BillingResponseCode.USER_CANCELED -> "USER_CANCELED"
    BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> "SERVICE_UNAVAILABLE"
    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "BILLING_UNAVAILABLE"
    BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> "ITEM_UNAVAILABLE"
    BillingClient.BillingResponseCode.DEVELOPER_ERROR -> "DEVELOPER_ERROR"
    BillingClient.BillingResponseCode.ERROR -> "ERROR"
    BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> "ITEM_ALREADY_OWNED"
    BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> "ITEM_NOT_OWNED"
    else -> ""
}

/**
 * Only the subscription type string maps to Subscription; every other string, INAPP included,
 * becomes Consumable.
 */
fun String.getAsProductType(): ProductType2 = when (this) {
    BillingClient.SkuType.SUBS -> ProductType2.Subscription
    else -> ProductType2.Consumable
}

/**
 * Every type other than Subscription is queried as INAPP.
 */
fun ProductType2.getAsString(): String = when (this) {
    ProductType2.Subscription -> BillingClient.SkuType.SUBS
    else -> BillingClient.SkuType.INAPP
}

/**
 * If the connection scope yields no billingClient, this returns a failed result with a fixed
 * message instead of querying.
 */
suspend fun getProducts(
    connector: BillingClientConnector,
    historyStorage: HistoryStorage,
    productIds: List<String>,
    type: ProductType2
): ProductsResult = withConnection(connector) { queries ->
    queries.billingClient?.loadProducts(historyStorage, productIds, type)
        ?: ProductsResult(false, message = "Failed to connect to billing service")
}

suspend fun BillingClient.loadProducts(
    historyStorage: HistoryStorage,
    productIds: List<String>,
    type: ProductType2
): ProductsResult = withContext(Dispatchers.IO) {
    // Every id is queried with the same type, so mixed subscription and one-time ids need separate
    // calls.
    val productsList = productIds.map {
        QueryProductDetailsParams.Product
            .newBuilder()
            .setProductId(it)
            .setProductType(type.getAsString())
            .build()
    }

    val queryParams = QueryProductDetailsParams
        .newBuilder()
        .setProductList(productsList)
        .build()

    val response = queryProductDetails(queryParams)

    // products stays null when the library returns no detail list; message carries the library's
    // debug text, while debugMessage carries the response code name.
    ProductsResult(
        success = response.billingResult.isSuccess,
        products = response.productDetailsList?.map { it.toProduct(historyStorage) },
        message = response.billingResult.debugMessage,
        debugMessage = response.billingResult.getResponseCodeAsString()
    )
}

fun ProductDetails.toProduct(historyStorage: HistoryStorage): Product2 {
    val isSubscription = this.productType.getAsProductType().isSubscription()

    val price: String
    val priceAmountMicros: Long
    val priceCurrencyCode: String
    val canUseTrial: Boolean
    val billingPeriod: String
    if (isSubscription) {
        // Only the first subscription offer's pricing phases are read.
        val phases = subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList

        // The dearest phase gives the displayed price, so a free trial phase at 0 and a paid phase
        // at 4990000 micros show the paid price.
        val priceDetails = phases?.maxBy { it.priceAmountMicros }

        // A free pricing phase counts only while the product has never been purchased
        val isEligibleForOffer = phases?.any { it.priceAmountMicros == 0L } ?: false
        // A missing or empty stored first purchase token for this product id counts as never
        // subscribed.
        val isFirstSubscription = historyStorage.getFirstPurchaseToken(productId).isNullOrEmpty()

        price = priceDetails?.formattedPrice ?: ""
        priceAmountMicros = priceDetails?.priceAmountMicros ?: 0L
        // With no pricing phase, the currency falls back to the US currency code.
        priceCurrencyCode = priceDetails?.priceCurrencyCode ?: Currency.getInstance(Locale.US).currencyCode
        canUseTrial = isEligibleForOffer && isFirstSubscription
        // The period comes from the first phase with one set, so phases P1W at 0 and P1M at
        // 4990000 give P1W, not the period of the displayed price.
        billingPeriod = phases?.firstOrNull { it.billingPeriod.isNotEmpty() }?.billingPeriod ?: ""
    } else {
        // One-time products have a single price and never a trial or billing period.
        val priceDetails = oneTimePurchaseOfferDetails
        price = priceDetails?.formattedPrice ?: ""
        priceAmountMicros = priceDetails?.priceAmountMicros ?: 0L
        priceCurrencyCode = priceDetails?.priceCurrencyCode ?: Currency.getInstance(Locale.US).currencyCode
        canUseTrial = false
        billingPeriod = ""
    }

    // The raw ProductDetails is kept as original.
    return Product2(
        id = productId,
        type = productType.getAsProductType(),
        price = price,
        priceMicros = priceAmountMicros,
        currency = priceCurrencyCode,
        hasTrial = canUseTrial,
        subsBillingPeriod = billingPeriod,
        original = this
    )
}
