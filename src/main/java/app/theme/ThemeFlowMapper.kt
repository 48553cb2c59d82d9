/*
 * Maps a flow of theme id strings to Theme values. collect wraps the downstream collector, so each
 * upstream emission is translated and passed on as it arrives, with no buffering. A null id, or an
 * id that findById does not resolve, becomes Theme.Summer.
 */
package app.theme

import com.jalralix.threetiles.theme.Theme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ThemeFlowMapper(
    private val upstream: Flow<String?>
) : Flow<Theme> {

    /**
     * Each collect starts a new collection of upstream.
     */
    override suspend fun collect(collector: FlowCollector<Theme>) {
        upstream.collect(ThemeIdCollector(collector))
    }

    private class ThemeIdCollector(private val collector: FlowCollector<Theme>) : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            val theme = value?.let { Theme.findById(it) } ?: Theme.Summer
            collector.emit(theme)
        }
    }
}
