/*
 * Plays asset sound files with one MediaPlayer per call, keeping each live player in a list
 * guarded by a coroutine mutex. play opens the asset on a background dispatcher, then sets volume,
 * optional speed and listeners on the main thread, records the player and starts asynchronous
 * preparation. Players leave the list one at a time through releasePlayer, which the completion
 * listener can reach through the pool passed to it, or all at once through release.
 */
package app.sound

import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import android.media.MediaPlayer
import android.media.PlaybackParams
import app.optional.equalsDelta
import appscope.AppScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.LinkedList
import java.util.concurrent.CancellationException

class HeavySoundPool @Inject constructor(
    @ApplicationContext private val context: Context,
    internal val appScope: AppScope
) {

    /**
     * Holds every player not yet freed, and is only read or changed while holding mutex.
     */
    private val players = LinkedList<MediaPlayer>()
    private val mutex = Mutex()

    fun play(filePath: String, duck: Boolean, speed: Float) {
        appScope.launch(Dispatchers.Main.immediate) {
            // If the asset cannot be opened, the block yields null and the launch ends without
            // creating a player.
            val mediaPlayer = withContext(Dispatchers.Default) {
                val afd = try {
                    context.assets.openFd(filePath)
                } catch (error: Throwable) {
                    return@withContext null
                }

                val mediaPlayer = MediaPlayer()
                mediaPlayer.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                // The descriptor is closed as soon as setDataSource returns.
                afd.close()
                return@withContext mediaPlayer
            } ?: return@launch

            // A ducked sound plays at 20% volume on both channels.
            val volume = if (duck) 0.2f else 1.0f
            mediaPlayer.setVolume(volume, volume)

            // A speed close to 1.0 leaves the default playback params untouched, while 1.5, for
            // example, sets a speed of 1.5.
            if (!speed.equalsDelta(1.0f)) {
                val playbackParams = PlaybackParams()
                playbackParams.speed = speed
                mediaPlayer.playbackParams = playbackParams
            }

            mediaPlayer.setOnPreparedListener(PreparedListener(filePath))
            mediaPlayer.setOnCompletionListener(PlayerCompletionListener(filePath, this@HeavySoundPool))
            // The player is tracked before prepareAsync, so release can free it even while it is
            // still preparing.
            mutex.withLock {
                players.add(mediaPlayer)
            }
            try {
                mediaPlayer.prepareAsync()
            } catch (e: Exception) {
                Timber.e(e)
                mutex.withLock {
                    // Failures while releasing are ignored; cancellation still propagates.
                    try {
                        mediaPlayer.release()
                        players.remove(mediaPlayer)
                    } catch (cancellation: CancellationException) {
                        throw cancellation
                    } catch (error: Throwable) {
                    }
                }
            }
        }
    }

    /**
     * Frees a player that has finished and stops tracking it.
     */
    suspend fun releasePlayer(mediaPlayer: MediaPlayer) {
        mutex.withLock {
            // Freeing and removal happen under one lock, so release never sees a freed player
            // still in the list.
            mediaPlayer.release()
            players.remove(mediaPlayer)
        }
    }

    fun release() {
        // Returns at once, and every tracked player is freed later under the lock.
        appScope.launch(Dispatchers.Default) {
            mutex.withLock {
                players.forEach {
                    it.release()
                }
                players.clear()
            }
        }
    }
}
