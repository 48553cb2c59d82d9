/*
 * Holds one purchase for storage and upload. Gson writes the properties under snake_case keys, and
 * data-class equality over all four fields decides list contains and remove.
 */
package purchase.sync

data class PurchaseRecord(
    @field:com.google.gson.annotations.SerializedName("object_id")
    val productId: String,

    @field:com.google.gson.annotations.SerializedName("is_subscription")
    val isSubscription: Boolean,

    @field:com.google.gson.annotations.SerializedName("transaction_id")
    val transactionId: String,

    @field:com.google.gson.annotations.SerializedName("purchase_token")
    val purchaseToken: String,
)
