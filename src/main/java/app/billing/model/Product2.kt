/*
 * Holds one store product's price data; priceAsDouble divides the micros by a million, so 1990000
 * gives 1.99.
 */
package app.billing.model

data class Product2(
    val id: String,
    val type: ProductType2,
    val price: String,
    val priceMicros: Long,
    val currency: String,
    val hasTrial: Boolean,
    val subsBillingPeriod: String,
    val original: Any
) {
    val priceAsDouble: Double
        get() = priceMicros/1000000.0
}
