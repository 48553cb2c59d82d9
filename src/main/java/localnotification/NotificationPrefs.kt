/*
 * Preferences in the 3t_custom_notifications store: the set of scheduled notification ids, and a
 * version number and ETag for both icons and strings.
 */
package localnotification

import android.app.Application
import app.prefs.PrefsBase
import javax.inject.Inject
import javax.inject.Singleton
import com.f2prateek.rx.preferences2.Preference

@Singleton
class NotificationPrefs @Inject constructor(app: Application) :
    PrefsBase(app, "3t_custom_notifications") {
    /**
     * Each read of these properties calls store again. scheduledIds defaults to an empty set and
     * both versions default to 0.
     */
    val scheduledIds: Preference<Set<String>>
        get() = store.getStringSet("scheduledIds", emptySet())

    val iconsVersion: Preference<Int>
        get() = store.getInteger("icons_version", 0)

    val iconsEtag: Preference<String>
        get() = store.getString("icons_sync_etag")

    val stringsVersion: Preference<Int>
        get() = store.getInteger("strings_version", 0)

    val stringsEtag: Preference<String>
        get() = store.getString("strings_sync_etag")
}
