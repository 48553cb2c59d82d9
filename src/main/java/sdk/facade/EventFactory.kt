/*
 * Supplier that wraps the SDK's storage in a new SessionCounter on each call.
 */
package sdk.facade

import lifecycle.SessionCounter

class EventFactory(private val owner: TalvotixSdk) :
    () -> SessionCounter {
    override fun invoke(): SessionCounter {
        return SessionCounter(owner.storage)
    }
}
