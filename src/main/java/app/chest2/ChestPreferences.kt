/*
 * Exposes three integer preferences from the "3t_chest" preference file; each getter asks the
 * store again and returns a Preference bound to a fixed key.
 */
package app.chest2

import android.app.Application
import app.prefs.PrefsBase
import com.f2prateek.rx.preferences2.Preference
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ChestPreferences @Inject constructor(
        app: Application,
) : PrefsBase(app, "3t_chest") {
    val garlaLinStep: Preference<Int>
        get() = store.getInteger("garlaLinStep")

    val chestLevel: Preference<Int>
        get() = store.getInteger("chestLevel")

    val chestMaxSlots: Preference<Int>
        get() = store.getInteger("chestMaxSlots")
}
