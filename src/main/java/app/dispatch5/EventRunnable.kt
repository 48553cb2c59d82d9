/*
 * Defers one callback so it can run later as a Runnable. The constructor captures a numeric code,
 * a target and an argument, and run() casts both to the types that code expects before making the
 * call. Most codes pass ad load failures, paid events and completed loads to a listener; errors
 * are wrapped in AdRequestError and values go through the utils converters. Other codes notify a
 * creative view listener, pass an EditText to a ViewObserver, force a report send and release a
 * latch, or route an event response code to error handling. A target or argument of the wrong type
 * makes run() throw a ClassCastException.
 */
package app.dispatch5

import android.view.View
import android.widget.EditText

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd

import java.util.concurrent.CountDownLatch

import admanager.AdManagerBanner
import admanager.AdManagerInterstitial
import admanager.AdManagerRewarded
import admanager.AdManagerUtils
import admob.AdMobBanner
import admob.AdMobInterstitial
import admob.AdMobUtils
import crashguard.CrashGuard
import creativeevents.BrokenCreativeEvent
import creativeevents.ZenvaTroParams
import creativeview.CreativeView
import errors.AdRequestError
import eventrequests.EventRequests
import mediation.LoadedAd
import observers.ViewObserver
import reports.ReportQueue
import transport.Priority
import transportruntime.ForcedSender

/**
 * code, target and argument are fixed at construction. Target and argument are untyped so that one
 * class can carry every case, and their real types depend on code alone.
 */
class EventRunnable(
	val code: Int,
	val target: Any?,
	val argument: Any?
) : Runnable {

	// code selects which captured call is run
	@Suppress("UNCHECKED_CAST")
	override fun run() {
		val it = this.target
		val argument = this.argument
		// Any code not listed, such as 12, 13, 15 or 25, falls into the else branch, which treats
		// the target as an AdMobInterstitial.LoadCallback.
		when(this.code) {
			9 -> {
				it as CreativeView
				argument as BrokenCreativeEvent
				// listener is nullable, so when no listener is set the event is dropped without
				// notice.
				it.listener?.onBrokenCreativeEvent(it, argument)
			}
			10 -> {
				it as CreativeView
				argument as ZenvaTroParams
				it.listener?.onOpenZenvaTro(it, argument)
			}
			11 -> {
				it as View
				argument as ViewObserver
				// Once CrashGuard has marked ViewObserver as crashing, the view is skipped
				// entirely. A throw during processing goes to CrashGuard instead of escaping
				// run().
				if (!CrashGuard.isObjectCrashing(ViewObserver::class.java)) {
					try {
						// Views other than EditText are accepted but cause nothing.
						if (it is EditText) {
							argument.processEditText(it)
						}
					} catch (th: Throwable) {
						CrashGuard.handleThrowable(th, ViewObserver::class.java)
					}
				}
			}
			14 -> {
				it as ReportQueue
				argument as CountDownLatch
				try {
					// sendBlocking holds this thread until the send returns. The latch is counted
					// down only afterwards, so a thread waiting on it resumes after the send
					// attempt.
					ForcedSender.sendBlocking(it.transport, Priority.HIGHEST)
				} catch (e: Exception) {
					// a failed forced send is ignored, the latch is released anyway
				}
				argument.countDown()
			}
			16 -> {
				it as AdManagerBanner.LoadCallback
				argument as LoadAdError
				// The SDK's numeric code and message are kept, and LOAD_ERROR is set as the error
				// kind.
				it.listener.onAdLoadFailed(it.ad, AdRequestError(AdRequestError.LOAD_ERROR, argument.code, argument.message))
			}
			17 -> {
				it as AdManagerBanner.PaidListener
				argument as AdValue
				// AdValue is converted by AdManagerUtils here, while the AdMob cases, 27 and else,
				// use AdMobUtils.
				it.listener.onPaidEvent(AdManagerUtils.convertAdValue(argument))
			}
			18 -> {
				it as AdManagerInterstitial.LoadCallback
				argument as AdManagerInterstitialAd?
				val ad = it.ad

				// A null ad gives a null LoadedAd, which is still reported as a load. Otherwise
				// the estimated price is read along a fixed field path and paired with the
				// response info text.
				val loadedAd = argument?.let {
					LoadedAd(
							AdManagerUtils.extractEstimatedPrice(it, arrayOf("zzc", "zza", "a", "a", "k", "ae")),
							it.responseInfo.toString()
					)
				}

				// The ad is updated before its listener hears of the load, so the listener sees an
				// ad that already holds the result.
				ad.onAdLoaded(loadedAd)
				it.listener.onAdLoaded(ad, loadedAd)
			}
			19 -> {
				it as AdManagerInterstitial.LoadCallback
				argument as LoadAdError
				it.listener.onAdLoadFailed(it.ad, AdRequestError(AdRequestError.LOAD_ERROR, argument.code, argument.message))
			}
			20 -> {
				it as AdManagerInterstitial.PaidListener
				argument as AdValue
				it.listener.onPaidEvent(AdManagerUtils.convertAdValue(argument))
			}
			21 -> {
				it as AdManagerRewarded.LoadCallback
				argument as LoadAdError
				it.listener.onAdLoadFailed(it.ad, AdRequestError(AdRequestError.LOAD_ERROR, argument.code, argument.message))
			}
			22 -> {
				it as AdManagerRewarded.LoadCallback
				argument as RewardedAd?
				val ad = it.ad

				// Works like case 18, but with a RewardedAd and a different field path for the
				// price.
				val loadedAd = argument?.let {
					LoadedAd(
							AdManagerUtils.extractEstimatedPrice(it, arrayOf("zzb", "zza", "b", "k", "ae")),
							it.responseInfo.toString()
					)
				}

				ad.onAdLoaded(loadedAd)
				it.listener.onAdLoaded(ad, loadedAd)
			}
			23 -> {
				it as AdManagerRewarded.PaidListener
				argument as AdValue
				it.listener.onPaidEvent(AdManagerUtils.convertAdValue(argument))
			}
			24 -> {
				val processedEvents = argument as List<*>
				// Here the target is the response status code. Only codes outside
				// acceptableResponseCodes reach the error handler, together with the processed
				// events and the value 5; accepted codes do nothing.
				if (!EventRequests.acceptableResponseCodes.contains(it as Int)) {
					EventRequests.Companion.`handleError$facebook_core_release`(it, processedEvents, 5)
				}
			}
			26 -> {
				it as AdMobBanner.LoadCallback
				argument as LoadAdError
				it.listener.onAdLoadFailed(it.ad, AdRequestError(AdRequestError.LOAD_ERROR, argument.code, argument.message))
			}
			27 -> {
				it as AdMobBanner.PaidListener
				argument as AdValue
				it.listener.onPaidEvent(AdMobUtils.convertAdValue(argument))
			}
			28 -> {
				it as AdMobInterstitial.LoadCallback
				argument as LoadAdError
				it.listener.onAdLoadFailed(it.ad, AdRequestError(AdRequestError.LOAD_ERROR, argument.code, argument.message))
			}
			else -> {
				// Uses the same interstitial ad type as case 18 but reads the price through
				// AdMobUtils.
				it as AdMobInterstitial.LoadCallback
				argument as AdManagerInterstitialAd?
				val ad = it.ad

				val loadedAd = argument?.let {
					LoadedAd(
							AdMobUtils.extractEstimatedPrice(it, arrayOf("zzc", "zza", "a", "a", "k", "ae")),
							it.responseInfo.toString()
					)
				}

				ad.onAdLoaded(loadedAd)
				it.listener.onAdLoaded(ad, loadedAd)
			}
		}
	}
}
