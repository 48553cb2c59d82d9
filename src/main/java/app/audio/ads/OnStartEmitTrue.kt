/*
 * Emits a single true into the receiving Boolean collector, then returns.
 */
package app.audio.ads

import kotlinx.coroutines.flow.FlowCollector

object OnStartEmitTrue {

    suspend fun FlowCollector<Boolean>.transform() {
        emit(true)
    }

}
