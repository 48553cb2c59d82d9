package app.ads.rewards

import com.jalralix.threetiles.inapps.model.RewardedProduct

/**
 * Pairs a rewarded product with a handler id.
 */
data class VideoReward(
    val handlerId: String,
    val product: RewardedProduct
)

/**
 * The same reward for the product with [productId].
 */
fun VideoReward.withProductId(productId: String): VideoReward = copy(product = product.copy(id = productId))
