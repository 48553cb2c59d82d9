/*
 * A suspend block to run in a coroutine scope: it emits a consent shown event on the controller's
 * event stream, tagged with the SETTINGS source and the stored form result.
 */
package com.jalralix.threetiles.consent

import analytics.events.ConsentSource
import com.jalralix.threetiles.consent.ConsentController.ConsentShownEvent
import consent2.ConsentFormResult
import kotlinx.coroutines.CoroutineScope

class PrivacyOptionsFormBlock(
    private val controller: ConsentController,
    private val result: ConsentFormResult
) : suspend (CoroutineScope) -> Unit {
    
    /**
     * The scope argument is not used; the event is built only from the SETTINGS source and the
     * stored result.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        controller._consentShownEvent.emit(
            ConsentShownEvent(ConsentSource.SETTINGS, result)
        )
    }
}
