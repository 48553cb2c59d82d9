/*
 * Maps upstream strings to TleCategory sets. Each collect call wraps the downstream collector in a
 * TleCategoryCollector and collects the upstream flow through it.
 */
package app.badge

import com.jalralix.threetiles.tle.data.TleCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TleCategoryFlow(
    private val upstream: Flow<String?>,
    private val manager: BadgesManager
) : Flow<Set<TleCategory>> {
    override suspend fun collect(collector: FlowCollector<Set<TleCategory>>) {
        val categoryCollector = TleCategoryCollector(collector, manager)
        // Each downstream collection collects the upstream flow again, and this call returns when
        // upstream completes.
        upstream.collect(categoryCollector)
    }
}
