package app.ads.rewards

import com.jalralix.threetiles.inapps.model.RewardedProduct

/**
 * Pairs a rewarded product with a handler id.
 */
data class VideoReward(
    val handlerId: String,
    val product: RewardedProduct
)
