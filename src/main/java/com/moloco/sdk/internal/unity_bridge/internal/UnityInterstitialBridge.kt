/*
 * Bridges Unity calls to interstitial ad loading and showing, and sends each outcome to a Unity
 * callback through a Handler bound to the calling thread's Looper. loadInterstitial creates an ad.
 * loadAd then either reuses a loaded ad already cached under the same ad unit id or starts a load
 * whose listener caches the ad on success. showInterstitial reads that cache and shows only an ad
 * that reports itself loaded. Callers must be on a thread with a prepared Looper, because
 * createHandler throws otherwise.
 */
package com.moloco.sdk.internal.unity_bridge.internal

import android.os.Handler
import android.os.Looper

import collections.CacheMap
import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback
import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.InterstitialAdShowListener
import com.moloco.sdk.publisher.MediationInfo
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError

internal class UnityInterstitialBridge {

    /**
     * Ads keyed by ad unit id; written only in InterstitialLoadListener.onAdLoadSuccess and read
     * by loadAd and showInterstitial.
     */
    private val loadedAds = CacheMap<String, InterstitialAd>()

    fun loadInterstitial(
        mediation: String,
        adUnitId: String,
        bidResponse: String,
        unityLoadCallback: MolocoUnityLoadCallback
    ) {
        // The handler is captured here on the calling thread because the creation callback may run
        // on another thread, where myLooper would differ or be null.
        val mainThreadHandler = createHandler()
        Moloco.createInterstitial(MediationInfo(mediation), adUnitId) { molocoAd, molocoAdError ->
            if (molocoAdError != null) {
                // On a creation error, the error's string form is reported and loading stops, so
                // no ad is cached.
                mainThreadHandler.post { unityLoadCallback.onAdLoadFailed(adUnitId, molocoAdError.toString()) }
                return@createInterstitial
            }
            loadAd(molocoAd as InterstitialAd, adUnitId, bidResponse, mainThreadHandler, unityLoadCallback)
        }
    }

    fun showInterstitial(adUnitId: String, callback: MolocoUnityShowCallback) {
        val mainThreadHandler = createHandler()
        val ad = loadedAds.get(adUnitId)
        // An ad that exists but is not loaded is destroyed and falls through to the failure
        // callback below; a missing ad goes straight to that failure.
        if (ad != null && ad.isLoaded) {
            val listener = InterstitialShowListener(mainThreadHandler, callback)
            ad.show(listener)
            return
        } else {
            ad?.destroy()
        }

        mainThreadHandler.post { callback.onAdShowFailed(adUnitId, "Ad cannot be shown as it was not loaded") }
    }

    fun loadAd(
        ad: InterstitialAd,
        adUnitId: String,
        bidResponse: String,
        mainThreadHandler: Handler,
        callback: MolocoUnityLoadCallback
    ) {
        // If a loaded ad is already cached for this unit, the new ad is destroyed and success is
        // reported at once without using bidResponse; an unloaded cached ad is destroyed and the
        // new one is loaded instead.
        val cachedAd = loadedAds.get(adUnitId)
        if (cachedAd != null) {
            if (cachedAd.isLoaded) {
                ad.destroy()
                mainThreadHandler.post { callback.onAdLoadSuccess(adUnitId) }
                return
            } else {
                cachedAd.destroy()
            }
        }

        // The listener holds the new ad so it can be cached once the load succeeds.
        val adLoadListener = InterstitialLoadListener(adUnitId, ad, mainThreadHandler, callback)
        ad.load(bidResponse, adLoadListener)
    }

    /**
     * Posting to the returned Handler runs the Unity callbacks on the thread that called this
     * method; it throws IllegalStateException on a thread with no Looper.
     */
    fun createHandler(): Handler {
        val myLooper = Looper.myLooper()
        if (myLooper == null) {
            throw IllegalStateException(
                "Can't create handler inside thread " + Thread.currentThread() +
                    " that has not called Looper.prepare()"
            )
        }
        return Handler(myLooper)
    }

    /**
     * Declared inner so that onAdLoadSuccess can write to the bridge's loadedAds.
     */
    private inner class InterstitialLoadListener(
        private val adUnitId: String,
        private val ad: InterstitialAd,
        private val mainThreadHandler: Handler,
        private val callback: MolocoUnityLoadCallback,
    ) : AdLoad.Listener {
        override fun onAdLoadFailed(molocoAdError: MolocoAdError) {
            mainThreadHandler.post { callback.onAdLoadFailed(adUnitId, molocoAdError.toString()) }
        }

        override fun onAdLoadSuccess(molocoAd: MolocoAd) {
            // Caches the ad given at construction, not the molocoAd passed to this method.
            loadedAds[adUnitId] = ad
            mainThreadHandler.post { callback.onAdLoadSuccess(adUnitId) }
        }
    }

    /**
     * Relays each show event to the Unity callback on the handler's thread, taking the ad unit id
     * from the event's ad or error.
     */
    internal class InterstitialShowListener(
        private val mainThreadHandler: Handler,
        private val callback: MolocoUnityShowCallback,
    ) : InterstitialAdShowListener {

        override fun onAdClicked(molocoAd: MolocoAd) {
            mainThreadHandler.post { callback.onAdClicked(molocoAd.adUnitId) }
        }

        override fun onAdHidden(molocoAd: MolocoAd) {
            mainThreadHandler.post { callback.onAdHidden(molocoAd.adUnitId) }
        }

        override fun onAdShowFailed(molocoAdError: MolocoAdError) {
            mainThreadHandler.post { callback.onAdShowFailed(molocoAdError.adUnitId, molocoAdError.toString()) }
        }

        override fun onAdShowSuccess(molocoAd: MolocoAd) {
            mainThreadHandler.post { callback.onAdShowSuccess(molocoAd.adUnitId) }
        }
    }
}
