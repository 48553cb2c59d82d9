package app.audio.ads

import com.jalralix.threetiles.ads.audio.AudioAdManager
import io.oblatec.sdk.OblatecSDK
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Inverts the upstream value into the paused state and resumes or pauses [OblatecSDK] accordingly.
 */
class InvertedBooleanFlow(private val upstream: Flow<Boolean>) : Flow<Boolean> {

    /**
     * Collects [upstream], forwarding each inverted value to [collector].
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(InvertedBooleanCollector(collector))
    }

    private class InvertedBooleanCollector(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<Boolean> {
        override suspend fun emit(shouldPlay: Boolean) {
            val isPaused = shouldPlay.not()
            AudioAdManager.timber().d("isPaused = $isPaused")
            // The SDK is resumed or paused before the downstream emit, so its state changes even
            // if the downstream collector suspends or throws.
            if (shouldPlay) {
                OblatecSDK.onResume()
            } else {
                OblatecSDK.onPause()
            }
            // Downstream receives the paused state, true whenever upstream said not to play.
            collector.emit(isPaused)
        }
    }

}
