/*
 * Wraps an upstream config flow so that each collection routes its values through
 * CategoryAwareConfigCollector, which may rewrite Advent configs before they reach the caller's
 * collector.
 */
package com.jalralix.threetiles.tle.provider

import com.jalralix.threetiles.tle.data.LongTleConfig
import com.jalralix.threetiles.tle.data.TleCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CategoryAwareConfigFlow(
    private val configFlow: Flow<LongTleConfig>,
    private val category: TleCategory,
    private val provider: LongTleProvider
) : Flow<LongTleConfig> {

    /**
     * Each collect call builds a new wrapper and collects the upstream anew.
     */
    override suspend fun collect(collector: FlowCollector<LongTleConfig>) = configFlow.collect(
        CategoryAwareConfigCollector(
            collector = collector,
            category = category,
            provider = provider
        )
    )
}
