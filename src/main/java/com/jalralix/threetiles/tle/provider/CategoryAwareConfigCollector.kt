/*
 * Forwards each config to a downstream collector, but for the Advent category in a debug app
 * config it first swaps in a copy with the AdventEaster event id and a time window around now.
 */
package com.jalralix.threetiles.tle.provider

import com.jalralix.threetiles.tle.data.LongTleConfig
import com.jalralix.threetiles.tle.data.TleCategory
import com.jalralix.threetiles.tle.data.TleType
import kotlinx.coroutines.flow.FlowCollector

internal class CategoryAwareConfigCollector(
    private val collector: FlowCollector<LongTleConfig>,
    private val category: TleCategory,
    private val provider: LongTleProvider,
) : FlowCollector<LongTleConfig> {

    override suspend fun emit(value: LongTleConfig) {
        //for test purposes to test the advent tle
        val generatedConfig: LongTleConfig = if (category == TleCategory.Advent && provider.appConfig.isDebug()) {
            // keeps fields 4..11 of the original, clears fields 12..14, leaves the rest at their current values
            value.copy(
                TleType.AdventEaster.currentEventId,
                (System.currentTimeMillis() - (24 * 60 * 60 * 1000L)) / 1000,
                (System.currentTimeMillis() + (31 * 24 * 60 * 60 * 1000L)) / 1000,
                value.component4(),
                value.component5(),
                value.component6(),
                value.component7(),
                value.component8(),
                value.component9(),
                value.component10(),
                value.component11(),
                null,
                null,
                false
            )
        } else {
            value
        }

        // One value goes downstream per upstream value, in order.
        collector.emit(generatedConfig)
    }
}
