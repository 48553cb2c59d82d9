/*
 * Forwards each consent-shown event from the consent controller to analytics, passing its source
 * and an outcome mapped from the event's interaction. Collection starts in the constructor and
 * runs in the app scope for as long as that scope lives.
 */
package app.analytics2

import analytics.events.trackConsentShown
import app.analytics.AnalyticsTracker
import appscope.AppScope
import com.jalralix.threetiles.consent.ConsentController
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import moduleinit.InitializableModule

@Singleton
class ConsentEventsTracker @Inject constructor(
    private val analytics: AnalyticsTracker,
    consentController: ConsentController,
    appScope: AppScope
) {

    init {
        consentController.consentShownEvent.onEach { event ->

            analytics.trackConsentShown(
                source = event.source,
                outcome = ConsentInteractionMapper.getToOutcome(
                    event.result.interaction!!
                )
            )

        }.launchIn(appScope)
    }

    /**
     * Injecting this provider constructs the singleton tracker, and that starts the event
     * collection in its init block.
     */
    class ConsentEventsTrackerProvider @Inject constructor(
        tracker: ConsentEventsTracker
    ) : InitializableModule()

}
