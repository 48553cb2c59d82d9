/*
 * Builds a ContentObserver with no Handler; each onChange pushes Unit into the given producer with
 * non-suspending trySend, and the result of that send is ignored.
 */
package app.sound

import android.database.ContentObserver
import kotlinx.coroutines.channels.ProducerScope

/**
 * Single OnChange box for settings observer callback.
 */
@Suppress("FunctionName")
internal fun SettingsObserver(channel: ProducerScope<Unit>): ContentObserver =
    object : ContentObserver(null) {
        override fun onChange(selfChange: Boolean) {
            channel.trySend(Unit)
        }
    }
