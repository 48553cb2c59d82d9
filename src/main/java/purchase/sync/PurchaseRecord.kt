package purchase.sync

/**
 * Equality compares all four fields, and contains and remove on the sync lists depend on it.
 */
data class PurchaseRecord(
    @field:cj.c("object_id")
    val productId: String,

    @field:cj.c("is_subscription")
    val isSubscription: Boolean,

    @field:cj.c("transaction_id")
    val transactionId: String,

    @field:cj.c("purchase_token")
    val purchaseToken: String,
)
