package app.lambdas

import app.billing.model.ProductPurchaseResult

// Tells whether a purchase result belongs to the product of the given params
internal class PurchaseMatcher(private val params: PurchaseFlowParams, private val action: Int):
    Function1<Any?, Boolean> {

    /**
     * Matches on product ID alone. Input that isn't a ProductPurchaseResult throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Boolean {
        val args = p1 as ProductPurchaseResult
        return when (action) {
            0 -> args.productId == params.productId
            else -> args.productId == params.productId
        }
    }
}
