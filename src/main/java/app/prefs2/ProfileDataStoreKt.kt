package app.prefs2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import app.prefs.PreferenceStore
import app.progress.AvatarProfile

/**
 * Exposes one AvatarProfile DataStore per process on Context, kept in the same file name
 * ProfileDataSerializer logs on corruption.
 */
val Context.profileDataStore: DataStore<AvatarProfile> by dataStore(
    fileName = PreferenceStore.createFileName("t4p13rfsofggfiglgfenboppo4w"),
    serializer = ProfileDataSerializer
)
