/*
 * Keeps one consent flag in the private "gdpr" shared preferences, false until granted. grant and
 * revoke write it, isGranted reads it at once, and status streams its current and later values.
 */
package app.gdpr

import android.content.Context
import io.reactivex.Observable
import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences

class GdprConsent(context: Context) {
    val store = GdprPreferences(context)
    /**
     * Declared after store because it reads store during construction; writing the same value
     * twice emits nothing new.
     */
    val status: Observable<Boolean> = store.granted.asObservable()
            .distinctUntilChanged()

    fun grant() {
        store.grantGDPR()
    }

    fun revoke() {
        store.revokeGDPR()
    }

    fun isGranted() = store.isGDPRGranted()

    inner class GdprPreferences(context: Context) {
        val preferences: RxSharedPreferences = RxSharedPreferences.create(context.getSharedPreferences("gdpr", Context.MODE_PRIVATE))
        fun grantGDPR() = granted.set(true)
        fun revokeGDPR() = granted.set(false)
        fun isGDPRGranted(): Boolean = granted.get()
        val granted: Preference<Boolean>
            get() = preferences.getBoolean("granted", false)

    }

}
