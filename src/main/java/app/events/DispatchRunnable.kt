/*
 * Runs one deferred job, picked by the integer type given at construction, against a target that
 * each branch casts to the type it expects. A type and target that do not match throw a
 * ClassCastException inside run. Any type not listed falls through to the last branch, which
 * treats the target as a TimeoutWebViewClient. The first two branches copy dirty state and clear
 * its mark while holding a lock, then write to the store after the lock is released.
 */
package app.events

import adloading.AdLoadInfo
import adloading.PendingAction
import adsession.AdCallback
import adsession.AdSession
import bannerads.BannerAd
import bannerads.BannerPriceReader
import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.jalralix.threetiles.norlatix.race.ui.race.view.RaceCloudsView
import logging.ErrorLogger
import crashshield.CrashShield
import displayads.DisplayAd
import displayads.DisplayPriceReader
import inlineads.InlineAd
import inlineads.InlinePriceReader
import tracking.Tracker
import app.file.TimeoutWebViewClient
import webplayer.WebPlayer

class DispatchRunnable(val target: Any, val type: Int) : Runnable {
    override fun run() {
        when(type){
            0 -> {
                target as ItemState
                var dirtyUserId: String? = null
                var changed = false
                // Reading the id and clearing the mark in one locked block keeps the two
                // consistent, and the slower store write stays outside the lock.
                synchronized(target.userIdReference) {
                    if (target.userIdReference.isMarked) {
                        dirtyUserId = target.userId
                        target.userIdReference.set(dirtyUserId, false)
                        changed = true
                    }
                }
                if (changed) {
                    target.store.writeUserData(target.sessionId, dirtyUserId)
                }
            }
            1 -> {
                target as ItemState.KeyData
                // queuedWrite is cleared before the keys are read, so anything set on it after
                // this point is not wiped by this run.
                target.queuedWrite.set(null)
                var dirtyKeyData: Map<String, String>? = null
                synchronized(target) {
                    if (target.keysReference.isMarked) {
                        dirtyKeyData = target.keysReference.reference.keys
                        // The same map is kept and only the mark is cleared. If dirtyKeyData stays
                        // null, nothing was marked and no write happens.
                        target.keysReference.set(target.keysReference.reference, false)
                    }
                }
                if (dirtyKeyData != null) {
                    target.owner.store.writeKeyData(target.owner.sessionId, dirtyKeyData, target.isInternal)
                }
            }
            6 ->{
                target as PendingAction
                // A failure in the action is logged and swallowed, so it does not escape run.
                try {
                    target.perform()
                } catch (e: Throwable) {
                    ErrorLogger.w(e)
                }
            }
            7 ->{
               ApsInterstitialActivity.b(target as ApsInterstitialActivity)
            }
            8 ->{
                target as AdSession
                val ad = target.currentState()
                target.dispatch(ad, 1028, AdCallback(ad, 4))
                // Listeners are released only after the dispatch call returns.
                target.listeners.release()
            }
            18 ->{
                (target as WebPlayer.Listener).onPrepared()
            }
            20 ->{
                target as BannerAd.AdHolder
                val banner = target.banner
                // ad is null when there is no adView, or when neither a price nor response info
                // can be read. Otherwise it carries whichever of the two exist. The banner is told
                // before the listener.
                val ad = banner.adView?.let {
                    val price = BannerPriceReader.readEstimatedPrice(it, arrayOf("zza", "zzj", "zza", "a", "a", "k", "ae"))
                    val responseInfo = it.responseInfo?.toString()
                    if (price != null || responseInfo != null) AdLoadInfo(price, responseInfo) else null
                }
                banner.onAdLoaded(ad)
                target.listener.onAdLoaded(banner, ad)
            }
            23 ->{
                target as DisplayAd.AdHolder
                val banner = target.banner
                // Same steps as type 20, using DisplayPriceReader.
                val ad = banner.adView?.let {
                    val price = DisplayPriceReader.readEstimatedPrice(it, arrayOf("zza", "zzj", "zza", "a", "a", "k", "ae"))
                    val responseInfo = it.responseInfo?.toString()
                    if (price != null || responseInfo != null) AdLoadInfo(price, responseInfo) else null
                }
                banner.onAdLoaded(ad)
                target.listener.onAdLoaded(banner, ad)
            }
           24 ->{
                val target = target as RaceCloudsView
                // runCatching drops any failure from spawnClouds. Clouds spawn only while the view
                // is attached to a window.
                Result.runCatching {
                    if (target.isAttachedToWindow) {
                        target.spawnClouds()
                    }
                }
            }
            25 ->{
                target as Tracker
                // Once CrashShield reports Tracker as crashing, the flush is skipped. A throw from
                // flush is handed to CrashShield under Tracker.
                if (!CrashShield.isObjectCrashing(Tracker::class.java)) {
                    try {
                        target.flush()
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(e, Tracker::class.java)
                    }
                }
            }
            28 ->{
                val target = target as InlineAd.YtAdHolder
                val banner = target.banner
                // Same steps as type 20, using InlinePriceReader.
                val ad = banner.adView?.let {
                    val price = InlinePriceReader.readEstimatedPrice(it, arrayOf("zza", "zzj", "zza", "a", "a", "k", "ae"))
                    val responseInfo = it.responseInfo?.toString()
                    if (price != null || responseInfo != null) AdLoadInfo(price, responseInfo) else null
                }

                banner.onAdLoaded(ad)
                target.listener.onAdLoaded(banner, ad)

            }
            else ->{
                target as TimeoutWebViewClient
                target.timeoutFailed()
            }
        }
    }

}
