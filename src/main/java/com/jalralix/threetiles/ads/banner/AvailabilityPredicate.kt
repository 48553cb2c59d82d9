/*
 * Decides whether a banner may show by mode: Never and EVERYONE are fixed, while ATTRACTED and
 * NON_ATTRACTED compare level + 1 with thresholdLevel.
 */
package com.jalralix.threetiles.ads.banner

import io.reactivex.rxjava3.functions.BiFunction

object AvailabilityPredicate : BiFunction<BannerConfig, Int, Boolean> {

    override fun apply(config: BannerConfig, level: Int): Boolean {
        return when (config.availability) {
            BannerConfig.Availability.Never -> return false
            BannerConfig.Availability.EVERYONE -> return true
            // With thresholdLevel 5, level 4 gives 5 >= 5, so true; NON_ATTRACTED is the exact
            // complement.
            BannerConfig.Availability.ATTRACTED -> return level + 1 >= config.thresholdLevel
            BannerConfig.Availability.NON_ATTRACTED -> return level + 1 < config.thresholdLevel
        }
    }
}
