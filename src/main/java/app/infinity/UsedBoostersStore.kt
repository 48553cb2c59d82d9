/*
 * Holds a preference store under a fixed file name and builds, for each game mode, the key of a
 * string set kept there; the key name is "used_" followed by the mode's string form.
 */
package app.infinity

import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetPreferencesKey
import app.prefs.PreferenceStore
import com.jalralix.threetiles.database.entity.GameMode
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UsedBoostersStore @Inject constructor(
    @ApplicationContext context: Context
) : PreferenceStore(context, "tiles3_idfndfdidndidtdy") {

    fun usedBoostersKey(gameMode: GameMode): Preferences.Key<Set<String>> {
        return stringSetPreferencesKey("used_$gameMode")
    }
}
