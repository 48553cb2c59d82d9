/*
 * Holds one purchase's token, order and timing data; singleProductId takes the first list entry
 * and throws if productIdList is empty.
 */
package app.billing.model

data class Purchase2(
    val productIdList: List<String>,
    val purchaseToken: String,
    val orderId: String,
    val isAutoRenewing: Boolean,
    val isTrial: Boolean,
    val purchaseTime: Long,
    val original: Any
) {

    val singleProductId: String
        get() = productIdList.first()
}
