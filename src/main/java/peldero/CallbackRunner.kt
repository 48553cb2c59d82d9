/*
 * Runs one deferred callback as a Runnable, picking the handler by the integer kind and casting
 * the untyped target and payload to the types that kind expects. The ad kinds do one of three
 * things: turn a loaded ad into an AdLoadResult for both the ad and its listener, wrap a
 * LoadAdError into a MediationError for the listener, or convert an AdValue for a paid-event
 * listener. The other kinds log an app event, schedule or send app indexing work behind
 * CrashShield guards, or run a DRM session step. A kind paired with the wrong target or payload
 * types throws ClassCastException when run() executes.
 */
package peldero

import android.util.Log
import android.os.Bundle
import android.content.Context
import admanager.AdManagerAd
import admanager.AdManagerInterstitial
import admanager.AdManagerRevenue
import admanager.AdManagerRewarded
import appindexing.AppIndexer
import appindexing.EventLogger
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.facebook.internal.Utility
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.n
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import crashshield.CrashShield
import errors.MediationError
import java.util.Timer
import java.util.TimerTask
import mediation.AdLoadResult
import util.Checks

/**
 * Kinds 0 through 15 have their own branches. Any other value reaches the else branch, which needs
 * a LevelPlayNativeAd target and an IronSourceError payload.
 */
class CallbackRunner(val kind: Int, val target: Any?, val payload: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // The payload must be a non-null AdValue. AppLogger converts it before it reaches the
            // paid listener.
            0 -> (target as AdMobAd.BonusSource).paidListener.onPaidEvent(AppLogger.convertAdValue(payload as AdValue))
            1 -> {
                val callback = target as AdMobRewarded.LoadCallback
                // The payload may be null. A null ad still counts as loaded, and the ad and the
                // listener both receive a null result.
                val rewardedAd = payload as RewardedAd?
                val ad = callback.ad
                val result = if (rewardedAd != null) AdLoadResult(AppLogger.estimatePrice(rewardedAd, arrayOf("zzb", "zza", "b", "k", "ae")), rewardedAd.responseInfo.toString()) else null
                // The ad receives the result before the listener is called, so the listener sees
                // an ad that already holds it.
                ad.onAdLoaded(result)
                callback.loadListener.onAdLoaded(ad, result)
            }
            2 -> {
                val callback = target as AdMobRewarded.LoadCallback
                val ad = callback.ad
                // The error is read through its AdError supertype, and its code and message are
                // copied into a LOAD_FAILED MediationError. Only the listener hears of the
                // failure; the ad itself gets no call.
                val error: AdError = payload as LoadAdError
                val mediationError = MediationError(MediationError.LOAD_FAILED, error.code, error.message)
                callback.loadListener.onAdLoadFailed(ad, mediationError)
            }
            3 -> (target as AdMobRewarded.PaidEventListener).paidListener.onPaidEvent(AppLogger.convertAdValue(payload as AdValue))
            4 -> {
                val eventName = target as String
                val parameters = payload as Bundle
                // If CrashShield has flagged EventLogger, the event is dropped without notice.
                // Otherwise any Throwable from logging goes to CrashShield instead of propagating
                // out of run().
                if (!CrashShield.isObjectCrashing(EventLogger::class.java)) {
                    try {
                        val applicationContext: Context = FacebookSdk.getApplicationContext()
                        AppEventsLogger.newLogger(applicationContext).logEvent(eventName, parameters)
                    } catch (t: Throwable) {
                        CrashShield.handleThrowable(t, EventLogger::class.java)
                    }

                }
            }
            5 -> {
                val indexer = target as AppIndexer
                val indexingTask: TimerTask = payload as AppIndexer.IndexingTask
                if (!CrashShield.isObjectCrashing(AppIndexer::class.java)) {
                    try {
                        // The inner catch only logs ordinary Exceptions from scheduling. Errors
                        // get past it and reach the outer catch, which hands them to CrashShield.
                        try {
                            val indexingTimer = indexer.indexingTimer
                            // Any earlier timer is cancelled first, so an earlier timer does not
                            // keep firing beside the new one.
                            indexingTimer?.cancel()
                            // Clearing the stored digest makes the next tree processed by kind 6
                            // count as changed, even if it matches the last one sent.
                            indexer.previousDigest = null
                            val timer = Timer()
                            // The task runs at once (delay 0) and then once every 1000 ms at a
                            // fixed rate.
                            timer.scheduleAtFixedRate(indexingTask, 0L, 1000L)
                            indexer.indexingTimer = timer
                        } catch (e: Exception) {
                            Log.e(AppIndexer.TAG, "Error scheduling indexing job", e)
                        }
                    } catch (t: Throwable) {
                        CrashShield.handleThrowable(t, AppIndexer::class.java)
                    }

                }
            }
            6 -> {
                val tree = target as String
                val indexer = payload as AppIndexer
                if (!CrashShield.isObjectCrashing(AppIndexer::class.java)) {
                    try {
                        // A tree whose hash equals previousDigest is skipped. A null digest never
                        // matches, so a tree that cannot be hashed is always sent.
                        val digest = Utility.md5hash(tree)
                        val currentAccessToken = AccessToken.getCurrentAccessToken()
                        if (digest == null || digest != indexer.previousDigest) {
                            // The request combines the tree, the current access token (which may
                            // be null) and the application id under the "app_indexing" label. The
                            // new digest is passed along with it.
                            indexer.processRequest(AppIndexer.buildAppIndexingRequest(tree, currentAccessToken, FacebookSdk.getApplicationId(), "app_indexing"), digest)
                        }
                    } catch (t: Throwable) {
                        CrashShield.handleThrowable(t, AppIndexer::class.java)
                    }

                }
            }
            7 -> {
                val reference = target as DefaultDrmSessionManager.d
                val format = payload as n
                val manager = reference.`this$0`
                if (manager.p != 0 && !reference.e) {
                    reference.c = manager.a(Checks.checkNotNull(manager.t), reference.b, format, false)
                    manager.n.add(reference)
                }
            }
            8 -> {
                val callback = target as AdManagerAd.LoadCallback
                val ad = callback.ad
                val error: AdError = payload as LoadAdError
                val mediationError = MediationError(MediationError.LOAD_FAILED, error.code, error.message)
                callback.loadListener.onAdLoadFailed(ad, mediationError)
            }
            // Kinds 9, 12 and 15 convert through AdManagerRevenue, while kinds 0 and 3 use
            // AppLogger.
            9 -> (target as AdManagerAd.PaidEventListener).paidListener.onPaidEvent(AdManagerRevenue.convertAdValue(payload as AdValue))
            10 -> {
                val callback = target as AdManagerInterstitial.LoadCallback
                val ad = callback.ad
                // The payload is cast as a nullable AdManagerInterstitialAd and held through its
                // InterstitialAd supertype for the price estimate.
                val interstitialAd: InterstitialAd? = payload as AdManagerInterstitialAd?
                val result = if (interstitialAd != null) AdLoadResult(AdManagerRevenue.estimatePrice(interstitialAd, arrayOf("zzc", "zza", "a", "a", "k", "ae")), interstitialAd.responseInfo.toString()) else null
                ad.onAdLoaded(result)
                callback.loadListener.onAdLoaded(ad, result)
            }
            11 -> {
                val callback = target as AdManagerInterstitial.LoadCallback
                val ad = callback.ad
                val error: AdError = payload as LoadAdError
                val mediationError = MediationError(MediationError.LOAD_FAILED, error.code, error.message)
                callback.loadListener.onAdLoadFailed(ad, mediationError)
            }
            12 -> (target as AdManagerInterstitial.PaidEventListener).paidListener.onPaidEvent(AdManagerRevenue.convertAdValue(payload as AdValue))
            13 -> {
                val callback = target as AdManagerRewarded.LoadCallback
                val ad = callback.ad
                val error: AdError = payload as LoadAdError
                val mediationError = MediationError(MediationError.LOAD_FAILED, error.code, error.message)
                callback.loadListener.onAdLoadFailed(ad, mediationError)
            }
            14 -> {
                val callback = target as AdManagerRewarded.LoadCallback
                val ad = callback.ad
                val rewardedAd = payload as RewardedAd?
                val result = if (rewardedAd != null) AdLoadResult(AdManagerRevenue.estimatePrice(rewardedAd, arrayOf("zzb", "zza", "b", "k", "ae")), rewardedAd.responseInfo.toString()) else null
                ad.onAdLoaded(result)
                callback.loadListener.onAdLoaded(ad, result)
            }
            // As with kinds 3, 9 and 12, the paid listener is reached through the cast target
            // object, not through the target itself.
            15 -> (target as AdManagerRewarded.PaidEventListener).paidListener.onPaidEvent(AdManagerRevenue.convertAdValue(payload as AdValue))
            else -> LevelPlayNativeAd.e(target as LevelPlayNativeAd, payload as IronSourceError)
        }
    }
}
