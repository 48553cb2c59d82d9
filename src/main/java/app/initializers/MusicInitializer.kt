/*
 * Takes MusicPlayer by injection only, so creating this module provides it.
 */
package app.initializers

import app.sound.MusicPlayer
import javax.inject.Inject
import moduleinit.InitializableModule

class MusicInitializer @Inject constructor(
    musicPlayer: MusicPlayer
) : InitializableModule()
