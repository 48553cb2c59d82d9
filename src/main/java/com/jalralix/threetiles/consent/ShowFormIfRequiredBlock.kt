/*
 * A suspend block that emits a consent shown event on the controller's event stream, carrying the
 * caller-supplied source and form result rather than a fixed SETTINGS source.
 */
package com.jalralix.threetiles.consent

import analytics.events.ConsentSource
import com.jalralix.threetiles.consent.ConsentController.ConsentShownEvent
import consent2.ConsentFormResult
import kotlinx.coroutines.CoroutineScope

class ShowFormIfRequiredBlock(
    private val controller: ConsentController,
    private val source: ConsentSource,
    private val result: ConsentFormResult
) : suspend (CoroutineScope) -> Unit {
    
    /**
     * The scope parameter is ignored; each invocation builds a new event from the stored source
     * and result.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        controller._consentShownEvent.emit(
            ConsentShownEvent(source, result)
        )
    }
}
