/*
 * Reacts to promo deeplinks by asking the campaign manager to present the deeplink promo bonus
 * campaign once no general obstacle is active. The init subscription filters incoming links by
 * scheme and host on the main thread. onDeeplinkReceived then watches the obstacle flow, lets only
 * false values through FalseOnlyFlow and acts on the first. The nested binding class takes the
 * helper as an injected constructor argument, so building it builds the helper and starts the
 * subscription.
 */
package app.ixnodor

import android.annotation.SuppressLint
import android.net.Uri
import app.analytics.AnalyticsTracker
import app.di.AppConfig
import app.obstacles.ObstacleManager
import appscope.AppScope
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import javax.inject.Inject
import javax.inject.Singleton
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import moduleinit.InitializableModule
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

@Singleton
@SuppressLint("CheckResult")
class DeeplinkPromoBonusHelper @Inject constructor(
    private val gandalfManager: GandalfManager,
    analytics: AnalyticsTracker,
    private val appConfig: AppConfig,
    private val obstacleManager: ObstacleManager,
    private val appScope: AppScope,
) {

    init {
        analytics.adjustDeeplink
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { deepLink: Uri ->
                if (deepLink.scheme?.lowercase(Locale.US) == appConfig.appUrlScheme
                    && deepLink.host?.lowercase(Locale.US) == "start_session_promo"
                ) {
                    onDeeplinkReceived()
                }
            }
    }

    fun onDeeplinkReceived() {
        val timeout: Long = 700L
        // Each call launches its own collection in the app scope, so every matching deeplink can
        // present the campaign once. If the flow never emits false, nothing is presented.
        obstacleManager.observeIsAnyObstacleActiveFlow(timeout, ObstacleManager.GENERAL_OBSTACLES)
            .let(::FalseOnlyFlow)
            .take(1)
            .onEach { gandalfManager.presentCampaign(CampaignEvent.DEEPLINK_PROMO_BONUS) }
            .launchIn(appScope)
    }

    class DeeplinkPromoBonusHelperBinding @Inject constructor(deeplinkPromoBonusHelper: DeeplinkPromoBonusHelper) : InitializableModule()

    // Passes on only false values, i.e. moments when no obstacle is active
    private class FalseOnlyFlow(private val source: Flow<Boolean>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            // Wraps the downstream collector, so filtering happens as the source emits, with no
            // buffering.
            source.collect(FalseOnlyCollector(collector))
        }

        private class FalseOnlyCollector(
            private val collector: FlowCollector<Boolean>
        ) : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                if (!value) {
                    collector.emit(value)
                }
            }
        }

    }

}
