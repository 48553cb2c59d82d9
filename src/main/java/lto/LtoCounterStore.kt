/*
 * Keeps counters and timestamps for each named offer in the prefs that CounterStorage provides
 * under lto.prefs. Each value sits under its own prefixed key, and any key never written reads as
 * 0. Each increment reads the current count, adds one and writes it back.
 */
package lto

import android.content.Context
import com.talvotix.sdk.core.storage.CounterStorage

class LtoCounterStore(context: Context) : CounterStorage(context, "lto.prefs") {

    /**
     * Returns 0 for a name never incremented, or for one cleared by resetCountersPerActivation.
     */
    fun getImpressionsPerActivation(name: String) =
        prefs.getInt(impressionsKey(name), 0)

    /**
     * On the first call for a name the stored count goes from 0 to 1.
     */
    fun incrementImpressionsPerActivation(name: String) {
        val nextValue = getImpressionsPerActivation(name) + 1
        prefs.edit().putInt(impressionsKey(name), nextValue).apply()
    }

    fun getRewardGrantsPerActivation(name: String) =
        prefs.getInt(rewardsGrantKey(name), 0)

    fun incrementRewardGrantsPerActivation(name: String) {
        val nextValue = getRewardGrantsPerActivation(name) + 1
        prefs.edit().putInt(rewardsGrantKey(name), nextValue).apply()
    }

    /**
     * A result of 0 means no activation time has been recorded.
     */
    fun getLastActivationTime(name: String) =
        prefs.getLong(activationTimeKey(name), 0)

    fun setLastActivationTime(name: String, millis: Long) {
        prefs.edit().putLong(activationTimeKey(name), millis).apply()
    }

    fun getLastCompletionTime(name: String) =
        prefs.getLong(completeTimeKey(name), 0)

    fun setLastCompletionTime(name: String, millis: Long) {
        prefs.edit().putLong(completeTimeKey(name), millis).apply()
    }

    /**
     * Only the two counters are cleared; both times stay, and the cleared getters fall back to 0.
     */
    fun resetCountersPerActivation(name: String) {
        prefs.edit().remove(impressionsKey(name)).apply()
        prefs.edit().remove(rewardsGrantKey(name)).apply()
    }

    /**
     * Counter comes before event, so counter impressions and event a give impressions.a, the same
     * shape as the companion keys.
     */
    override fun buildKey(event: String, counter: String) = "$counter.$event"

    companion object {
        private fun activationTimeKey(name: String) = "activateTime.$name"

        private fun completeTimeKey(name: String) = "completeTime.$name"

        private fun impressionsKey(name: String) = "impressions.$name"

        private fun rewardsGrantKey(name: String) = "rewards.$name"
    }
}
