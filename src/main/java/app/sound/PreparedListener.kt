package app.sound

import android.media.MediaPlayer
import timber.log.Timber

/**
 * Starts a heavy sound once its player has prepared.
 */
class PreparedListener(private val tag: String) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mediaPlayer: MediaPlayer) {
        Timber.Forest.d("Player is prepared [$tag]")
        mediaPlayer.start()
    }
}
