/*
 * Holds a header's Lottie asset path plus optional color overrides keyed by KeyPath.
 */
package belnoro

import com.airbnb.lottie.model.KeyPath

data class DialogBoosterHeader(
    val lottieAsset: String,
    val customColors: List<Pair<KeyPath, Int>>? = null
)
