/*
 * Plays one looping background track through ExoPlayer and drives it from app state. The init
 * block folds the music preference, volume, activity lifecycle, a promo-video flag and a tag
 * tracker into two flags, debounced and deduplicated, that pick stop, pause or play. play requests
 * audio focus and hands each focus event to AudioFocusHandler along with startPlayer, stopPlayer,
 * pausePlayer and pause. Every method that touches the player holds one Mutex, so theme switches
 * and focus callbacks cannot interleave. The asset path of the track comes from the current theme.
 */
package app.sound

import android.annotation.SuppressLint
import android.app.Application
import androidx.media.AudioAttributesCompat
import activity.ActivityTracker
import appscope.AppScope
import com.jalralix.threetiles.companypromo.CompanyVideoShowingState
import com.jalralix.threetiles.theme.Theme
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import app.theme.GameThemeHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.prefs.GamePrefs
import app.prefs.asFlow
import app.file.TagTracker
import app.chest.getTheme
import app.chest.getTleType
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.math.abs
import kotlin.time.Duration.Companion.milliseconds

@Singleton
@SuppressLint("CheckResult")
class MusicPlayer @Inject constructor(private val app: Application,
                                      generalPrefs: GamePrefs,
                                      activityTracker: ActivityTracker,
                                      musicVolume: MusicVolume,
                                      companyPromoObserver: CompanyVideoShowingState,
                                      gameThemeHolder: GameThemeHolder,
                                      private val audioFocus: AudioFocusController,
                                      appScope: AppScope) {

    /**
     * Separate scope on the main thread for the focus collection, so cancelling playJob leaves the
     * appScope collectors running.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main.immediate)
    private var player: ExoPlayer? = null
    /**
     * The theme whose track is loaded; onThemeChanged compares against it, and it starts from the
     * holder's current value, which is why the theme flow drops its first emission.
     */
    internal var theme: Theme? = gameThemeHolder.theme.value
    /**
     * The audio focus collection started by play; stop and pause cancel it.
     */
    private var playJob: Job? = null
    private val audioAttributes = lazy {
        AudioAttributesCompat.Builder()
            .setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
            .setUsage(AudioAttributesCompat.USAGE_GAME)
            .build()
    }
    private val mutex = Mutex()

    init {
        // Values are read by index, so the order of these six flows must match the casts below.
        combine<Any?, Pair<Boolean, Boolean>>(
            generalPrefs.isMusicEnabled.asFlow(),
            musicVolume.volume.filterNotNull(),
            activityTracker.observeHasCreatedAsFlow(true),
            activityTracker.observeIsResumedFlow(true),
            companyPromoObserver.observeCompanyVideoShowing().asFlow(),
            TagTracker().isEmpty().map { !it }
        ) { values ->
            val isMusicEnabled = values[0] as Boolean
            val currentVolume = values[1] as Int
            val hasCreated = values[2] as Boolean
            val isResumed = values[3] as Boolean
            val isCompanyVideoShowing = values[4] as Boolean
            val hasTags = values[5] as Boolean
            // first: music may run at all, second: it may be audible right now
            Pair(
                isMusicEnabled && hasCreated && !isCompanyVideoShowing,
                currentVolume > 0 && isResumed && !hasTags
            )
        }.debounce(500.milliseconds)
            .distinctUntilChanged()
            .onEach { (isEnabled, isResumed) ->
                try {
                    // The first flag wins: (false, anything) stops and releases the player, (true,
                    // false) only pauses, and (true, true) plays. Toggles that settle within 500
                    // ms arrive as one value, and a repeated pair is skipped.
                    if (!isEnabled) {
                        stop()
                    } else if (!isResumed) {
                        pause()
                    } else {
                        play()
                    }
                } catch (e: CancellationException) {
                    // Rethrown so the collector ends when appScope is cancelled, while any other
                    // failure is only logged and later emissions still run.
                    throw e
                } catch (e: Throwable) {
                    Timber.e(e)
                }
            }.launchIn(appScope)

        gameThemeHolder.theme
            .drop(1)
            .filterNotNull()
            .onEach {
                try {
                    onThemeChanged(it)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    // failures while switching the track are ignored
                }
            }
            .launchIn(appScope)
    }

    /**
     * If the path changes while the player is playing, the same player gets the new item and is
     * prepared again; otherwise it is released, and the next startPlayer builds one for the new
     * theme. An unchanged path only updates the stored theme.
     */
    private suspend fun onThemeChanged(theme: Theme) {
        mutex.withLock {
            val newTrackPath = getTrack(theme)
            val oldTrackPath = getTrack(this.theme)
            this.theme = theme
            if (newTrackPath != oldTrackPath) {
                val player = this.player
                if (player?.playWhenReady == true) {
                    player.setMediaItem(MediaItem.fromUri(newTrackPath))
                    player.prepare()
                } else {
                    player?.release()
                    this.player = null
                }
            }
        }
    }

    /**
     * The first call builds the player, creates the media source on Dispatchers.Default and loops
     * it with REPEAT_MODE_ONE; a later call resumes a paused player. Volume is 0.2 when ducking
     * and 1 otherwise, and it is written only when it differs by more than 0.0001, so going from 1
     * to 0.2 writes it and 1 to 1 does not.
     */
    private suspend fun startPlayer(duck: Boolean) {
        mutex.withLock {
            Timber.d("startPlayer duck:$duck")
            if (player == null) {
                player = ExoPlayer.Builder(app).build()
                val mediaSource = withContext(Dispatchers.Default) {
                    ProgressiveMediaSource.Factory(DefaultDataSource.Factory(app))
                        .createMediaSource(MediaItem.fromUri(getTrack(theme)))
                }
                player?.setMediaSource(mediaSource)
                player?.repeatMode = Player.REPEAT_MODE_ONE
                player?.prepare()
                player?.play()
            } else if (player?.playWhenReady == false) {
                player?.play()
            }

            val volume = if (duck) 0.2f else 1f
            if (abs(volume - (player?.volume ?: 0f)) > 0.0001f) {
                player?.volume = volume
            }
        }
    }

    /**
     * Nulling the field makes the next startPlayer rebuild the player and reload the track.
     */
    private suspend fun stopPlayer() {
        mutex.withLock {
            Timber.d("stopPlayer")
            player?.release()
            player = null
        }
    }

    /**
     * Keeps the player and its position, so startPlayer can resume without rebuilding.
     */
    private suspend fun pausePlayer() {
        mutex.withLock {
            Timber.d("pausePlayer")
            if(player?.playWhenReady == true) {
                player?.pause()
            }
        }
    }

    private suspend fun stop() {
        try {
            // Focus collection is cancelled and awaited first, so no focus callback can restart
            // the player after the release.
            playJob?.cancelAndJoin()
            playJob = null
            audioFocus.release()
            stopPlayer()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }

    private suspend fun pause() {
        try {
            val current = coroutineContext[Job]
            // When pause runs inside the coroutine held in playJob, joining that job would wait on
            // itself, so it is cancelled only at the end, after focus and the player are released.
            val ownJob = playJob?.takeIf { it === current }
            if (ownJob == null) playJob?.cancelAndJoin()
            playJob = null
            audioFocus.release()
            pausePlayer()
            ownJob?.cancel()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }

    private suspend fun play() {
        Timber.d("play")
        // Each focus event gets a fresh AudioFocusHandler with these methods as callbacks, and it
        // runs in the main-thread scope.
        playJob = audioFocus.request(audioAttributes.value)
            .onEach { AudioFocusHandler(it, ::startPlayer, ::stopPlayer, ::pausePlayer, ::pause).handle() }
            .launchIn(scope)
    }

    internal fun getTrack(theme: Theme?): String {
        // A null theme or a missing tile type falls back to sounds/main_theme.mp3; a type whose
        // directory is "x" gives sounds/x/main_theme.mp3.
        val tleType = theme?.getTleType()
        return if (tleType != null) {
            "file:///android_asset/sounds/${tleType.getTheme().directory}/main_theme.mp3"
        } else {
            "file:///android_asset/sounds/main_theme.mp3"
        }
    }

    /** The application the player was built with; data source factories read it. */
    val applicationContext: Application
        get() = app
}
