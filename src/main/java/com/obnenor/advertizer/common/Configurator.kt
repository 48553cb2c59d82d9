/*
 * Holds per-format ad settings built from an AdsKeys set, with each format object created on first
 * access and then reused. Runtime switches live in atomic fields, so any thread can read and
 * change them without locks. An empty Amazon id or UUID turns Amazon off for the app or for that
 * format.
 */
package com.obnenor.advertizer.common

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class Configurator(private val keySet: AdsKeys) {

    val appLovinUserId: String? by lazy { keySet.appLovinUserId }

    val amazonAppId: String by lazy { keySet.amazonAppId }

    /**
     * This is evaluated on every read, but amazonAppId is cached by lazy, so the result never
     * changes once it has been read.
     */
    val isAmazonEnabled: Boolean
        get() = amazonAppId.isNotEmpty()

    val banner: Banner by lazy {
        Banner(keySet.bannerAdUnitId, keySet.amazonBannerUUID)
    }

    val interstitial: Interstitial by lazy {
        Interstitial(keySet.interstitialAdUnitId, keySet.amazonInterstitialUUID)
    }

    val rewarded: Rewarded by lazy {
        Rewarded(keySet.rewardedAdUnitId, keySet.amazonRewardedUUID)
    }

    class Banner(val adUnitId: String, val amazonUUID: String) {
        val isAllow = AtomicBoolean(true)
        val isAmazonEnabled = amazonUUID.isNotEmpty()
        /**
         * The value is expected to be POSITION_TOP or POSITION_BOTTOM, and it starts at top.
         */
        val position = AtomicInteger(POSITION_TOP)

        companion object {
            const val POSITION_TOP = 1
            const val POSITION_BOTTOM = 2
        }
    }

    class Interstitial(val adUnitId: String, val amazonUUID: String) {
        val isAllow = AtomicBoolean(true)
        val isAmazonEnabled = amazonUUID.isNotEmpty()
        /**
         * This timeout is in seconds, and Rewarded uses 30 instead.
         */
        val loadTimeOutSec = AtomicInteger(10)
        val isAllowPreCacheOnStart = AtomicBoolean(true)
    }

    class Rewarded(val adUnitId: String, val amazonUUID: String) {
        val isAllow = AtomicBoolean(true)
        val isAmazonEnabled = amazonUUID.isNotEmpty()
        val loadTimeOutSec = AtomicInteger(30)
        val isAllowPreCacheOnStart = AtomicBoolean(true)
    }
}
