package app.norlatix.autointro

import com.jalralix.threetiles.theme.Theme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits the theme once at least 10 levels in it are won, null otherwise.
internal class ThemeWhenEnoughFlow(
    private val upstream: Flow<Int>,
    private val theme: Theme
) : Flow<Theme?> {
    override suspend fun collect(collector: FlowCollector<Theme?>) {
        // Emits once per upstream count, so a count that falls below 10 turns the result back to
        // null.
        upstream.collect { wonLevels: Int ->
            collector.emit(theme.takeIf { wonLevels >= 10 })
        }
    }
}
