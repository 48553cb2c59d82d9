/*
 * Receives rollout state changes and maps every rollout assignment, field by field, into the user
 * metadata through updateRolloutsState. A debug message is logged after each update.
 */
package crashlytics.rollouts

import crashlytics.rollouts.e
import app.events.l
import app.events.o_2
import vi.f

class CrashlyticsRolloutsListener(private val userMetadata: o_2) : f {

    override fun onRolloutsStateChanged(rolloutsState: vi.e) {
        userMetadata.updateRolloutsState(
            rolloutsState.rolloutAssignments.map {
                l.create(
                    it.rolloutId,
                    it.parameterKey,
                    it.parameterValue,
                    it.variantId,
                    it.templateVersion
                )
            })
        e.getLogger().d("Updated Crashlytics Rollout State")
    }
}
