/*
 * Gives Firebase a lazily created, shared FirebaseAnalytics instance guarded by LOCK, plus helpers
 * that fill an event Bundle or a consent map through a builder lambda and pass the result to
 * FirebaseAnalytics.
 */
package analytics.extensions

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app

/**
 * Volatile so that the unlocked fast-path read sees an instance that another thread assigned
 * inside the lock.
 */
@Volatile
var ANALYTICS: FirebaseAnalytics? = null

val LOCK: Any = Any()

val Firebase.analytics: FirebaseAnalytics
    get() {
        // Fast-path: если уже инициализирован - вернем его без синхронизации
        ANALYTICS?.let { return it }

        // Double-checked locking for lazy singleton
        synchronized(LOCK) {
            if (ANALYTICS == null) {
                ANALYTICS = FirebaseAnalytics.getInstance(
                    Firebase.app.applicationContext
                )
            }
        }
        return ANALYTICS!!
    }

inline fun FirebaseAnalytics.logEvent(
    name: String,
    block: EventBuilder.() -> Unit
) {
    // A new builder for each call keeps parameters from one event out of the next.
    val builder = EventBuilder()
    block.invoke(builder)
    logEvent(name, builder.bundle)
}

inline fun FirebaseAnalytics.setConsent(block: com.google.firebase.analytics.ConsentBuilder.() -> Unit) {
    val builder = com.google.firebase.analytics.ConsentBuilder()

    block.invoke(builder)
    setConsent(builder.asMap())
}
