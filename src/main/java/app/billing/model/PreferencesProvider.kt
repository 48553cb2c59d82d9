package app.billing.model

import android.content.Context
import com.obnenor.billing.data.SubscriptionStore

/**
 * The result is typed Any, so callers must cast it to what the index yields.
 */
class PreferencesProvider(private val source: SubscriptionStore, private val index: Int) : () -> Any {

    // Index 0 opens the raw preferences file, any other index wraps the legacy preferences
    override operator fun invoke(): Any {
        when (index) {
            0 -> return source.application.getSharedPreferences("okjn32jibhu4vgcffx", Context.MODE_PRIVATE)
        }

        // Every index other than 0 lands here, including negative ones.
        return com.f2prateek.rx.preferences2.RxSharedPreferences.create( source.legacyStorage.value)
    }
}
