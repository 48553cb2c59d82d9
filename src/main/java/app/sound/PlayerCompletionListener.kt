/*
 * Releases a MediaPlayer once it finishes playing. It logs the tag, then hands the player to the
 * owner's releasePlayer in a coroutine launched on Dispatchers.Default in the owner's appScope.
 */
package app.sound

import android.media.MediaPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

internal class PlayerCompletionListener(
    private val tag: String,
    private val owner: HeavySoundPool
) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mediaPlayer: MediaPlayer) {
        Timber.Forest.d("Player is complete [$tag]")
        owner.appScope.launch(Dispatchers.Default) {
            owner.releasePlayer(mediaPlayer)
        }
    }
}
