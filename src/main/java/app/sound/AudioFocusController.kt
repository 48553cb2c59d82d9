/*
 * Holds at most one audio-focus request at a time and reports focus changes through a single
 * shared StateFlow. request builds a gain request, asks the system for focus and returns the flow.
 * release abandons the request and resets the flow to -1. Both run on the main dispatcher and push
 * the system calls to Dispatchers.Default. The focusRequest field is only read and written on the
 * main thread.
 */
package app.sound

import android.app.Application
import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class AudioFocusController @Inject constructor(private val app: Application) {

    /**
     * Focus-change callbacks are emitted through this scope, so emissions run on the main thread.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main.immediate)

    private val audioManager: AudioManager by lazy {
        app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    private var focusRequest: AudioFocusRequestCompat? = null

    /**
     * The system delivers focus changes on the main Looper, as set in request, and each one is
     * forwarded into focusState.
     */
    private val focusChangeListener: AudioManager.OnAudioFocusChangeListener =
        AudioManager.OnAudioFocusChangeListener {
            scope.launch {
                focusState.emit(it)
            }
        }

    // -1 stands for "no focus held"
    private val focusState = MutableStateFlow(-1)

    /**
     * With no request held this does nothing more. Otherwise it abandons focus, publishes -1 to
     * the flow and only then clears the field.
     */
    suspend fun release() {
        withContext(Dispatchers.Main.immediate) {
            val focusRequest = focusRequest
            if (focusRequest == null) {
                this@AudioFocusController.focusRequest = null
                return@withContext
            }
            withContext(Dispatchers.Default) {
                AudioManagerCompat.abandonAudioFocusRequest(audioManager, focusRequest)
            }
            focusState.emit(-1)
            this@AudioFocusController.focusRequest = null
        }
    }

    /**
     * A second call while a request is held returns the same flow without asking for focus again.
     * A failed or denied request publishes -1 and clears the field, so the next call tries again.
     */
    suspend fun request(audioAttributes: AudioAttributesCompat): Flow<Int> {
        return withContext(Dispatchers.Main.immediate) {
            if (focusRequest != null) {
                return@withContext focusState
            }

            this@AudioFocusController.focusRequest = AudioFocusRequestCompat.
                Builder(AudioManager.AUDIOFOCUS_GAIN).
                setOnAudioFocusChangeListener(focusChangeListener, Handler(Looper.getMainLooper())).
                setAudioAttributes(audioAttributes).
                build()

            // Cancellation is rethrown. Any other error is logged and becomes null, which the
            // check below treats as not granted.
            val focus = withContext(Dispatchers.Default) {
                try {
                    AudioManagerCompat.requestAudioFocus(
                        audioManager,
                        this@AudioFocusController.focusRequest!!
                    )
                } catch (ce: CancellationException) {
                    throw ce
                } catch (t: Throwable) {
                    Timber.Forest.e(t)
                    null
                }
            }

            if (focus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                focusState.emit(AudioManager.AUDIOFOCUS_GAIN)
            } else {
                focusState.emit(-1)
                this@AudioFocusController.focusRequest = null
            }

            focusState
        }
    }
}
