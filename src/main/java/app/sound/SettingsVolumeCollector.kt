/*
 * Turns each settings-change tick into a fresh music-volume read that is emitted into
 * MusicVolume's state; with(musicVolume) is needed because volume() is a member extension of
 * MusicVolume.
 */
package app.sound

import android.media.AudioManager
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for settings updates.
 */
internal class SettingsVolumeCollector(
    private val musicVolume: MusicVolume,
    private val manager: AudioManager,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        musicVolume.volumeState.emit(
            value = with(musicVolume) {
                manager.volume()
            },
        )
    }
}
