package com.jalralix.threetiles.ads.banner

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Remote setting of who sees the banner: everyone, no one, or only players past (ATTRACTED) or
 * before (NON_ATTRACTED) [thresholdLevel]. Without a remote value everyone sees it.
 */
@Keep
data class BannerConfig(
    @SerializedName("availability")
    val availability: Availability = Availability.EVERYONE,
    @SerializedName("thresholdLevel")
    val thresholdLevel: Int = 0,
) {
    enum class Availability {
        Never,
        EVERYONE,
        ATTRACTED,
        NON_ATTRACTED
    }
}
