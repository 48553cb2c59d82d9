/*
 * Turns Usercentrics SDK callbacks into ConsentManager updates, with kind choosing the behaviour.
 * Kinds 0 and 1 pass a banner response to recordInteraction. Kind 2 stores the ready status and
 * decides whether a consent form should be shown; if not, it publishes the consents and signals
 * that gathering is complete. Any other kind passes the error on and also signals completion.
 */
package consent2

import com.usercentrics.sdk.UsercentricsReadyStatus
import com.usercentrics.sdk.errors.UsercentricsError
import com.usercentrics.sdk.UsercentricsConsentUserResponse
import java.util.concurrent.TimeUnit

// kind 0 and 1: banner layer results, 2: ready status, 3: readiness error
internal class CallbackAdapter(
    private val manager: ConsentManager,
    private val callback: Function1<*, Unit>,
    private val kind: Int
) : (Any?) -> Unit {
    constructor(callback: Function1<*, Unit>, manager: ConsentManager) : this(manager, callback, 3)

    override fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val callback = this.callback as (Any?) -> Unit
        when (kind) {
            0 -> manager.recordInteraction(value as UsercentricsConsentUserResponse?, callback)
            1 -> manager.recordInteraction(value as UsercentricsConsentUserResponse?, callback)
            2 -> {
                val status = value as UsercentricsReadyStatus
                manager.consentStatus = status
                // accepted stays true whenever the SDK asks for consent; otherwise a repeat
                // request is due only when both repeat settings are set, a previous result exists
                // and was not AcceptAll, fewer attempts than the maximum were made, and more than
                // repeatDays have passed. Example: repeatDays 7, maxRepeat 2, count 1, last
                // interaction 8 days ago gives true.
                var accepted = true
                if (!status.shouldCollectConsent) {
                    val repeatDays = manager.repeatIntervalInDays
                    val maxRepeat = manager.maxRepeatAttempts
                    accepted = false
                    if (repeatDays != null && maxRepeat != null) {
                        when (manager.state().userInteractionResult) {
                            null, ConsentInteraction.AcceptAll -> accepted = false
                            else -> {
                                accepted = manager.state().repeatAttemptsCount < maxRepeat &&
                                        System.currentTimeMillis() - manager.state().lastUserInteractionTime >
                                        TimeUnit.DAYS.toMillis(repeatDays.toLong())
                            }
                        }
                    }
                }
                if (accepted) {
                    // Only a repeat request sets pendingRepeat, which recordInteraction later
                    // reads as isRepeat.
                    manager.pendingRepeat = !status.shouldCollectConsent
                } else {
                    // When no form will be shown, consents are applied at once so subscribers do
                    // not wait for a banner.
                    manager.applyConsentSubject.onNext(status.consents)
                    manager.consentGatheringSubject.onNext(Unit)
                }
                callback.invoke(accepted)
            }
            else -> {
                // Completion is still signalled on error, so subscribers waiting for gathering are
                // released.
                callback.invoke(value as UsercentricsError)
                manager.consentGatheringSubject.onNext(Unit)
            }
        }
    }
}
