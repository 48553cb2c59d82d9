/*
 * Implements CrashReporter by passing each call straight to the FirebaseCrashlytics method of the
 * same purpose, with no filtering or buffering.
 */
package app.analytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CrashlyticsReporter @Inject constructor() : CrashReporter {

    /**
     * Fetched lazily, so constructing this singleton through injection does not call
     * FirebaseCrashlytics.getInstance; that call happens on the first reporting method.
     */
    private val crashlytics by lazy { FirebaseCrashlytics.getInstance() }

    override fun log(msg: String) {
        crashlytics.log(msg)
    }

    override fun postException(throwable: Throwable) {
        crashlytics.recordException(throwable)
    }

    override fun setUserIdentifier(identifier: String) {
        crashlytics.setUserId(identifier)
    }

    override fun setCustomKey(key: String, value: String) {
        crashlytics.setCustomKey(key, value)
    }

    override fun setCustomKey(key: String, value: Int) {
        crashlytics.setCustomKey(key, value)
    }

    override fun setCustomKey(key: String, value: Long) {
        crashlytics.setCustomKey(key, value)
    }

    override fun setCustomKey(key: String, value: Float) {
        crashlytics.setCustomKey(key, value)
    }

    override fun setCustomKey(key: String, value: Double) {
        crashlytics.setCustomKey(key, value)
    }

    override fun setCustomKey(key: String, value: Boolean) {
        crashlytics.setCustomKey(key, value)
    }
}
