package app.billing

import adaptive.render.AdaptiveLog
import adaptive.UriHandler
import android.content.Context
import android.media.AudioTrack
import android.net.Uri
import android.os.Handler
import android.view.View
import android.widget.ImageView
import callbacks.CallbackRunnable
import campaign.CampaignListener
import campaign.CampaignPresenter
import campaign.FullscreenDialog
import campaigns.isCancelable
import com.facebook.internal.j0_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.talvotix.sdk.model.Campaign
import com.yandex.div.core.images.DivImageDownloadCallback
import crashshield.CrashGuard
import errors.LoadError
import io.appmetrica.analytics.impl.F0
import io.appmetrica.analytics.impl.L0
import io.appmetrica.analytics.plugins.PluginErrorDetails
import io.bidmachine.media3.exoplayer.audio.AudioSink
import io.bidmachine.media3.exoplayer.audio.DefaultAudioSink
import java.lang.reflect.Proxy
import java.util.Locale
import kotlin.jvm.internal.a1_2
import kotlin.jvm.internal.v0
import links.OpenCallback
import links.UrlOpener
import media.MediaLoadData
import app.events.UserMetadata
import metadata.UserMetadataWriter
import ml.ModelManager
import org.json.JSONObject
import prediction.FeatureExtractor
import prediction.PredictionHistory
import prediction.ViewClickListener
import render.RenderController
import render.RenderListener
import scheduler.EventScheduler
import scheduling.ScheduleCallback
import transport.TransportContext
import transport.TransportEvent
import webview.WebContainer
import webview.WebOptions
import yads.bn1
import yads.cn1
import yads.hm1
import yads.nh0
import yads.ym1

/**
 * One Runnable serves many unrelated tasks, chosen by kind. Receiver and args are cast per branch,
 * so a kind that does not match its arguments throws ClassCastException when run.
 */
class DelegatedRunnable(
    val kind:     Int,
    val receiver: Any?,
    val arg1:     Any?,
    val arg2:     Any?,
    val arg3:     Any?,
) : Runnable {

    override fun run() {
        when (kind) {

            0 -> {
                this.receiver as BillingConnector

                val listenerClass = receiver.productQueryListenerClass
                val completionHandler = arg1 as Runnable
                val productType = arg2 as BillingReflector.BillingProductType
                val productIds = arg3 as ArrayList<String>

                if (!CrashGuard.isObjectCrashing(BillingConnector::class.java)) {
                    try {
                        // Unlike ProductQueryTask, this handler gets only the completion handler
                        // and not the product type.
                        val listener = Proxy.newProxyInstance(listenerClass.classLoader, arrayOf(listenerClass), receiver.BillingProxyHandler(arrayOf<Any>(completionHandler)))
                        val query = receiver.createProductQuery(productType, productIds)
                        // A null query skips the purchase call, so the proxy listener is never
                        // handed to the client.
                        if (query != null) {
                            val billingClientClass = receiver.billingClientClass
                            val purchaseMethod = receiver.purchaseMethod
                            val billingClient = receiver.billingClient
                            BillingReflector.invokeMethod(billingClientClass, purchaseMethod, billingClient, query, listener)
                        }
                    } catch (t: Throwable) {
                        CrashGuard.handleThrowable(t, BillingConnector::class.java)
                    }
                }
            }

            1 -> F0.a(
                this.receiver as F0,
                this.arg1 as String,
                this.arg2 as String,
                this.arg3 as String,
            )

            2 -> L0.a(
                this.receiver as L0,
                this.arg1 as String,
                this.arg2 as String,
                this.arg3 as PluginErrorDetails,
            )

            // releases the track, then notifies the listener and retires the shared release executor
            3 -> {
                this.receiver as AudioTrack

                val listener = this.arg1 as AudioSink.b_2?
                val handler = this.arg2 as Handler
                val config = this.arg3 as AudioSink.a_2?

                try {
                    // The finally block runs even if flush or release throws, so the listener
                    // still hears about it and the counter below is still decremented.
                    receiver.flush()
                    receiver.release()
                } finally {
                    // Posting is skipped when the handler's looper thread has died, because a post
                    // there would never run.
                    if (listener != null && handler.looper.thread.isAlive) {
                        handler.post(
                            CallbackRunnable(
                                22,
                                listener,
                                config,
                            ),
                        )
                    }
                    // The counter is changed only under this lock. When it drops to zero, the
                    // shared executor is shut down and the field is cleared.
                    synchronized(DefaultAudioSink.l0) {
                        if (--DefaultAudioSink.n0 == 0) {
                            DefaultAudioSink.m0.shutdown()
                            DefaultAudioSink.m0 = null
                        }
                    }
                }
            }

            4 -> {
                this.receiver as JSONObject
                val buttonText = this.arg1 as String
                val listener = this.arg2 as ViewClickListener

                val pathId = this.arg3 as String

                if (!CrashGuard.isObjectCrashing(ViewClickListener::class.java)) {
                    try {
                        // Exceptions thrown while predicting are swallowed here. Only
                        // non-Exception Throwables reach CrashGuard.
                        try {
                            val appName = j0_2.getAppName(
                                com.facebook.c.getApplicationContext(),
                            ).lowercase(Locale.getDefault())
                            val denseFeatures =
                                FeatureExtractor.getDenseFeatures(receiver, appName)
                            val textFeature =
                                FeatureExtractor.getTextFeature(buttonText, listener.screenName, appName)
                            // When dense features cannot be extracted, nothing is predicted or
                            // recorded.
                            if (denseFeatures != null) {
                                val predict =
                                    ModelManager.predict(
                                        ModelManager.Task.MTML_APP_EVENT_PREDICTION,
                                        arrayOf(denseFeatures),
                                        arrayOf(textFeature),
                                    )
                                if (predict != null) {
                                    // One row is passed in, so only the first result is used. It
                                    // is stored under pathId even when it is "other", but "other"
                                    // is never processed further.
                                    val prediction = predict[0]
                                    PredictionHistory.addPrediction(pathId, prediction)
                                    if (prediction != "other") {
                                        ViewClickListener.processPredictedResult(
                                            prediction,
                                            buttonText,
                                            denseFeatures,
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // a failed prediction is ignored
                        }
                    } catch (t: Throwable) {
                        CrashGuard.handleThrowable(t, ViewClickListener::class.java)
                    }
                }
            }

            5 -> {
                this.receiver as EventScheduler

                val transportContext = this.arg1 as TransportContext
                val callback = this.arg2 as ScheduleCallback
                val event = this.arg3 as TransportEvent
                val logger = EventScheduler.LOGGER

                try {
                    val backend = this.receiver.backendRegistry.get(transportContext.backendName)
                    // An unregistered backend is reported to the callback as
                    // IllegalArgumentException instead of being thrown.
                    if (backend == null) {
                        val message = "Transport backend '" + transportContext.backendName + "' is not registered"
                        logger.warning(message)
                        callback.onSchedule(IllegalArgumentException(message))
                    } else {
                        val decorated = backend.decorate(event)
                        // The event is decorated before the critical section. Success is signalled
                        // only after the section returns, and any exception from it goes to the
                        // callback instead.
                        this.receiver.guard.runCriticalSection(androidx.transition.a_2(this.receiver, 12, transportContext, decorated))
                        callback.onSchedule(null)
                    }
                } catch (e: Exception) {
                    val errorMessage = "Error scheduling event " + e.message
                    logger.warning(errorMessage)
                    callback.onSchedule(e)
                }

            }

            6 -> (this.receiver as bn1).a(
                this.arg1 as cn1,
                this.arg2 as ym1,
                this.arg3 as hm1,
            )

            7 -> nh0.a(
                this.receiver as a1_2,
                this.arg1 as nh0,
                this.arg2 as String,
                this.arg3 as ImageView?,
            )

            8 -> nh0.a(
                this.receiver as a1_2,
                this.arg1 as nh0,
                this.arg2 as String,
                this.arg3 as DivImageDownloadCallback?,
            )

            9 -> {
                this.receiver as UserMetadata
                val sessionIdentifier = this.arg1 as String
                val customAttributes = this.arg2 as Map<String, String>
                val rolloutFlags = this.arg3 as List<*>

                val userMetadataWriter: UserMetadataWriter = this.receiver.writer
                // Each part is written only when present. A null user id, an empty attribute map
                // or an empty rollout list each skip their write.
                if (receiver.userId != null) {
                    userMetadataWriter.writeUserData(sessionIdentifier, receiver.userId)
                }

                if (!customAttributes.isEmpty()) {
                    userMetadataWriter.writeKeyData(sessionIdentifier, customAttributes)
                }

                if (!rolloutFlags.isEmpty()) {
                    userMetadataWriter.writeRolloutState(sessionIdentifier, rolloutFlags)
                }
            }

            10 -> {
                receiver as View
                val full = this.arg1 as FullscreenDialog
                val campaignPresenter = this.arg2 as CampaignPresenter
                val campaign = this.arg3 as Campaign

                receiver.visibility = View.VISIBLE
                // The dialog can be cancelled if either the presenter or the campaign allows it.
                full.setCancelable(campaignPresenter.creativesCancelable || campaign.isCancelable)
            }

            // impression timeout
            11 -> {
                this.receiver as v0

                val isShown = this.arg1 as v0
                val callback = this.arg2 as CampaignListener
                val campaign = this.arg3 as Campaign

                // The receiver's flag is cleared first. A timeout failure is reported only if
                // isShown.b is still false when this runs.
                receiver.b = false
                if (!isShown.b) {
                    callback.onCampaignImpressionFail(campaign.type, "Timeout")
                }
            }

            12 -> {
                val dispatcher = this.receiver as com.google.android.exoplayer2.source.j.a_2
                val listener = this.arg1 as com.google.android.exoplayer2.source.j
                val mediaPeriodId = this.arg2 as com.google.android.exoplayer2.source.i_2.b_2
                val loadData = this.arg3 as MediaLoadData
                listener.onUpstreamDiscarded(dispatcher.a, mediaPeriodId, loadData)
            }

            13 -> InMobiSdk.a(
                this.receiver as Context,
                this.arg1 as SdkInitializationListener,
                this.arg2 as String,
                this.arg3 as JSONObject,
            )

            14 -> {
                this.receiver as UriHandler

                val context = this.arg1 as Context
                val uri = this.arg2 as Uri
                // The callback may be null, and it is passed on as it is.
                val callback = this.arg3 as OpenCallback?

                UrlOpener.findEndpointAndOpenUrl(context, uri.toString(), callback)
            }

            15 -> IronSourceNativeAdAdapter.a(
                this.receiver as IronSourceNativeAdAdapter,
                this.arg1 as JSONObject,
                this.arg2 as NativeAdSmashListener,
                this.arg3 as String,
            )

            16 -> LevelPlayNativeAd.b(
                this.receiver as LevelPlayNativeAd,
                this.arg1 as AdapterNativeAdData,
                this.arg2 as AdapterNativeAdViewBinder,
                this.arg3 as AdInfo,
            )

            else -> {
                this.receiver as RenderController

                val options = this.arg1 as WebOptions?
                val baseUrl = this.arg2 as String?
                val preparedSource = this.arg3 as String

                try {
                    val context = this.receiver.context
                    val viewListener = this.receiver.viewListener
                    val listItems = this.receiver.listItems()
                    val millis = 1000L
                    val dispatcherProvider = this.receiver.dispatcherProvider
                    val eventCallback = this.receiver.eventCallback

                    val listener = RenderListener(this.receiver, dispatcherProvider, eventCallback, viewListener)
                    val container = WebContainer(context, options, baseUrl, null, listItems, null, millis, listener)
                    container.load(preparedSource)
                    // The view listener is told after loading has started. The container is stored
                    // on the receiver only if every step before this succeeded.
                    viewListener?.onViewCreated(container.webView)

                    this.receiver.webView = container
                } catch (throwable: Throwable) {
                    AdaptiveLog.logThrowable(throwable)
                    this.receiver.reportError(LoadError.Companion.create(throwable))
                }
            }
        }
    }
}
