package app.billing.model

/**
 * Kind of a store product. Subscription is queried as a subscription, every other kind as an
 * in-app product.
 */
enum class ProductType2 {
    Consumable,
    NonConsumable,
    InApp,
    Subscription,
}
