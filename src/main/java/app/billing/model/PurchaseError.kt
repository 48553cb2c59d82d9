package app.billing.model

/**
 * Why a purchase flow ended without a purchase.
 */
enum class PurchaseError {
    Unknown,
    CanceledByUser,
    BillingNotSupported,
    AlreadyPurchased,
    SlowCard,
    Hacked,
}
