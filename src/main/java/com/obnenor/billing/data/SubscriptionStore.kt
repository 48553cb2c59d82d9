/*
 * Wraps a plain SharedPreferences kept for legacy use and an RxSharedPreferences that backs typed
 * Preference handles for subscription info, state id and first-payment tracking. It can also
 * recover a sync state from an older JSON status stored under "k1". Each getter calls the store on
 * every access.
 */
package com.obnenor.billing.data

import android.app.Application
import app.billing.model.PreferencesProvider
import app.billing.model.SubscriptionInfoSerializer
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.obnenor.billing.data.SubscriptionStatus.State as SyncState
import android.content.SharedPreferences
import org.json.JSONObject
import com.f2prateek.rx.preferences2.Preference

class SubscriptionStore(
    internal val application: Application
) {
    internal val legacyStorage = lazy { PreferencesProvider(this, 0)() as SharedPreferences }
    private val storage by lazy { PreferencesProvider(this, 1)() as RxSharedPreferences }

    fun extractSubscriptionStateFromDeprecatedStatus(): SyncState? {
        val prefs: String = storage.getString("k1").get()
        // An empty stored value means no status, so null is returned before any parsing.
        if (prefs.isEmpty()) return null

        try {
            val json = JSONObject(prefs)
            // -1 marks a missing "j2". In that case "j1" true picks ActiveTrial, while false or
            // absent picks Inactive.
            var state = json.optInt("j2", -1)
            if (state == -1) {
                // no state id stored, derive it from the trial flag
                state = if (json.optBoolean("j1")) {
                    SyncState.ActiveTrial.id
                } else {
                    SyncState.Inactive.id
                }
            }

            return SyncState.findById(state)
        } catch (t: Exception) {
            // Malformed JSON throws here and is reported as null rather than failing the caller.
            return null
        }
    }

    val subscriptionInfo: Preference<SubscriptionInfo>
        get() {
            // A missing key yields SubscriptionInfo.empty, whose blank token makes isEmpty true.
            return storage.getObject("k7", SubscriptionInfo.empty, SubscriptionInfoSerializer())
        }

    val subscriptionStateId: Preference<Int>
        get() {
            return storage.getInteger("k6")
        }

    val isFirstPaymentTracked: Preference<Boolean>
        get() {
            return storage.getBoolean("k5", false)
        }
}
