/*
 * Result of a product lookup, carrying optional products and a separate debugMessage.
 */
package app.billing.model

class ProductsResult(
    success: Boolean,
    val products: List<Product2>? = null,
    exception: Exception? = null,
    message: String? = null,
    val debugMessage: String? = null
): Result(success, exception, message)
