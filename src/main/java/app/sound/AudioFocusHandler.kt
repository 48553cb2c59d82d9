package app.sound

import android.media.AudioManager

/**
 * Carries out one audio focus state on the music player: full focus plays, a duckable loss plays
 * quietly, a short loss pauses the player, a lasting loss pauses the music and gives up the focus,
 * and no focus (-1) pauses the player.
 */
data class AudioFocusHandler(
    val focus: Int,
    val startPlayer: suspend (duck: Boolean) -> Unit,
    val stopPlayer: suspend () -> Unit,
    val pausePlayer: suspend () -> Unit,
    val pause: suspend () -> Unit,
) {
    suspend fun handle() {
        when (focus) {
            AudioManager.AUDIOFOCUS_GAIN -> startPlayer(false)
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> startPlayer(true)
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> pausePlayer()
            AudioManager.AUDIOFOCUS_LOSS -> pause()
            else -> pausePlayer()
        }
    }
}
