/*
 * Maps each meta state to its current theme, emitting null when the state is null or already
 * finished, so collectors see a theme only while it is in progress.
 */
package app.norlatix.autointro

import com.jalralix.threetiles.meta.core.MetaState
import com.jalralix.threetiles.theme.Theme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ThemeFlow(
    private val upstream: Flow<MetaState?>,
) : Flow<Theme?> {

    override suspend fun collect(collector: FlowCollector<Theme?>) {
        upstream.collect(ThemeFlowCollector(collector))
    }

    private class ThemeFlowCollector(
        private val collector: FlowCollector<Theme?>,
    ) : FlowCollector<MetaState?> {

        override suspend fun emit(value: MetaState?) {
            val state = value
                ?.takeIf { !it.isFinished }
                ?.theme

            // Null is emitted as well, not skipped.
            collector.emit(state)
        }
    }
}
