/*
 * A mutable event holding a name, an optional Bundle of params and one flag per network, which
 * AnalyticsTracker reads to route the event. By default it goes to Firebase, Gandalf and Metrica,
 * but not to Facebook or Adjust. Because the flags are body properties, data class equality and
 * copy cover only name and params.
 */
package app.analytics

import android.os.Bundle

data class AnalyticEvent(
    val name: String,
    var params: Bundle? = null,
) {
    /**
     * When true, Gandalf gets the event with null params, while the other networks still get the
     * params.
     */
    var skipParamsForGandalf = false
    var isFacebookEnabled = false
    var isFirebaseEnabled = true
    var isGandalfEnabled = true
    var isMetricaEnabled = true
    var isAdjustEnabled = false

    /** Delays the Gandalf event until the level has been updated. */
    var waitLevelStartForGandalf = false

    /**
     * Used only when waitLevelStartForGandalf is false; it holds the Gandalf send until an
     * activity is resumed.
     */
    var ensureSessionIsActiveForGandalf = false

    /**
     * Creates the Bundle on first access, so the put overloads never see null. Reading this on an
     * event without params attaches an empty Bundle, which makes Facebook use its params overload.
     */
    val ensureParams: Bundle
        get() {
            if (params == null) params = Bundle()
            return checkNotNull(params)
        }

    fun disableAllNetworks() {
        isFirebaseEnabled = false
        isGandalfEnabled = false
        isAdjustEnabled = false
        isMetricaEnabled = false
        isFacebookEnabled = false
    }

    fun put(key: String, value: Int) {
        ensureParams.putInt(key, value)
    }

    fun put(key: String, value: Long) {
        ensureParams.putLong(key, value)
    }

    fun put(key: String, value: String) {
        ensureParams.putString(key, value)
    }

    fun put(key: String, value: Boolean) {
        ensureParams.putBoolean(key, value)
    }

    fun put(key: String, value: Double) {
        ensureParams.putDouble(key, value)
    }

    fun put(key: String, value: Float) {
        ensureParams.putFloat(key, value)
    }
}
