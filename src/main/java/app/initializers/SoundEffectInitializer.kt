/*
 * Calls init on the sound effect player when this module is initialized.
 */
package app.initializers

import app.sound.SoundEffectPlayer
import javax.inject.Inject
import moduleinit.InitializableModule

class SoundEffectInitializer @Inject constructor(
    private val soundEffectPlayer: SoundEffectPlayer,
) : InitializableModule() {

    override fun initialize() {
        soundEffectPlayer.init()
    }
}
