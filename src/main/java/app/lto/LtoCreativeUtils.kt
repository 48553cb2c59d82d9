package app.lto

import com.talvotix.sdk.model.internal.BadgeCreative

/**
 * Bundled animations of the limited-time offer badges.
 */
object LtoCreativeUtils {

    /**
     * Null for a badge whose tag names no [LtoType].
     */
    fun getLtoType(creative: BadgeCreative): LtoType? =
        LtoType.entries.firstOrNull { it.tag == creative.tag }

    fun getImageAssetName(type: LtoType): String = when (type) {
        LtoType.NO_ADS -> "lottie/lto/no_ads.json"
        LtoType.STAR -> "lottie/lto/star.json"
        LtoType.PROFI -> "lottie/lto/profi.json"
        LtoType.COMBO -> "lottie/lto/combo.json"
        LtoType.X2 -> "lottie/lto/x2.json"
        LtoType.SURVIVAL -> "lottie/lto/survival.json"
        LtoType.WELCOME -> "lottie/lto/welcome.json"
    }
}
