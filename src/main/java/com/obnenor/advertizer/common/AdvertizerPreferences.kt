/*
 * Stores when interstitial and rewarded ads were last shown as millisecond timestamps in the
 * private "advertizer" preferences file, while the show counter lives only in memory.
 */
package com.obnenor.advertizer.common

import android.content.Context
import java.util.concurrent.atomic.AtomicInteger

class AdvertizerPreferences(context: Context) {
    private val sharedPreferences = context.getSharedPreferences("advertizer", Context.MODE_PRIVATE)

    /**
     * Starts at zero for each instance and is never written to preferences; AtomicInteger allows
     * safe increments from several threads.
     */
    val interstitialShowCount = AtomicInteger(0)

    fun registerInterstitialShown(time: Long = System.currentTimeMillis()) {
        sharedPreferences.edit()
                .putLong(LAST_SHOWN_TIME_INTERSTITIAL, time)
                .apply()
    }

    fun registerRewardedShown(time: Long = System.currentTimeMillis()) {
        sharedPreferences.edit()
                .putLong(LAST_SHOWN_TIME_REWARDED, time)
                .apply()
    }

    companion object {
        private const val LAST_SHOWN_TIME_INTERSTITIAL = "last_shown_time_interstitial"
        private const val LAST_SHOWN_TIME_REWARDED = "last_shown_time_rewarded"
    }
}
