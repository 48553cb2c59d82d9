package app.gdpr

import android.content.Context
import l20.b0_2
import ub.g_2
import ub.i_2

class GdprConsent(context: Context) {
    val store = GdprPreferences(context)
    val status: b0_2<Boolean> = store.granted.asObservable()
            .distinctUntilChanged()

    fun grant() {
        store.grantGDPR()
    }

    fun revoke() {
        store.revokeGDPR()
    }

    fun isGranted() = store.isGDPRGranted()

    inner class GdprPreferences(context: Context) {
        val preferences: i_2 = i_2.create(context.getSharedPreferences("gdpr", Context.MODE_PRIVATE))
        fun grantGDPR() = granted.set(true)
        fun revokeGDPR() = granted.set(false)
        fun isGDPRGranted(): Boolean = granted.get()
        // The getter runs on every access but always reads the same "granted" key, so grant,
        // revoke and status share one stored value.
        val granted: g_2<Boolean>
            get() = preferences.getBoolean("granted", false)

    }

}
