/*
 * Publishes the music-stream volume as a StateFlow that starts at null and gets its first value
 * when a coroutine on the app scope reads AudioManager. After that, every change notification
 * under Settings.System, including its descendants, makes SettingsVolumeCollector read the level
 * again. So the flow follows the system music volume, and StateFlow drops a re-read that equals
 * the current value.
 */
package app.sound

import android.app.Application
import android.content.Context
import android.media.AudioManager
import android.provider.Settings
import appscope.AppScope
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.launch

/**
 * **DETECTS MUSIC (STREAM_MUSIC) VOLUME CHANGES**
 *
 * This class listens for actual music volume changes by filtering Settings.System observer events
 * using AudioManager.
 */
@Singleton
class MusicVolume @Inject constructor(
    private val app: Application,
    appScope: AppScope
) {
    /**
     * Null means the first read has not happened yet, which is why SoundEffectPlayer filters nulls
     * out; it is internal so that SettingsVolumeCollector can write to it.
     */
    internal val volumeState = MutableStateFlow<Int?>(null)
    val volume = volumeState.asStateFlow()

    init {
        appScope.launch(Dispatchers.Default) {
            val audioManager = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // Seeding the value before observing settings gives the flow a value even if no
            // setting ever changes.
            volumeState.emit(audioManager.volume())

            settingsUpdatesFlow().collect(
                SettingsVolumeCollector(
                    musicVolume = this@MusicVolume,
                    manager = audioManager,
                ),
            )
        }
    }

    /**
     * DROP_OLDEST means a burst of notifications never leaves trySend without room; each tick only
     * triggers a re-read, so dropping older ticks loses no data.
     */
    private fun settingsUpdatesFlow(): Flow<Unit> =
        callbackFlow {
            val observer = SettingsObserver(this)
            app.contentResolver.registerContentObserver(
                Settings.System.CONTENT_URI,
                true,
                observer
            )
            // Suspends until the app scope is cancelled, which keeps the producer and its observer
            // alive.
            awaitCancellation()
        }
            .buffer(
                onBufferOverflow = BufferOverflow.DROP_OLDEST
            )

    /**
     * Both the first read and SettingsVolumeCollector's later reads use this one definition of the
     * level.
     */
    internal fun AudioManager.volume(): Int =
        getStreamVolume(AudioManager.STREAM_MUSIC)
}
