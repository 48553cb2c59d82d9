/*
 * Result of a purchases query, carrying an optional list of Purchase2.
 */
package app.billing.model

class PurchasesResult2(
    success: Boolean,
    val purchases: List<Purchase2>? = null,
    exception: Exception? = null,
    message: String? = null
): Result(success, exception, message)
