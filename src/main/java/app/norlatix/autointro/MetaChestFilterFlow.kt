/*
 * Wraps an upstream flow of pending bonus lists and passes downstream only lists containing at
 * least one bonus whose source type is MetaChest. Other lists are dropped, not emptied, and each
 * list is checked independently as it arrives.
 */
package app.norlatix.autointro

import app.refill2.PendingProductBonus
import com.jalralix.threetiles.inapps.BonusSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MetaChestFilterFlow(
    private val upstream: Flow<List<PendingProductBonus>>,
) : Flow<List<PendingProductBonus>> {

    override suspend fun collect(collector: FlowCollector<List<PendingProductBonus>>) {
        upstream.collect(MetaChestFilterCollector(collector))
    }

    private class MetaChestFilterCollector(
        private val collector: FlowCollector<List<PendingProductBonus>>,
    ) : FlowCollector<List<PendingProductBonus>> {

        override suspend fun emit(value: List<PendingProductBonus>) {
            // A mixed list is forwarded whole, including its non-MetaChest entries.
            if (value.any { it.source.type == BonusSource.PurchaseSourceType.MetaChest }) {
                collector.emit(value)
            }
        }
    }
}
