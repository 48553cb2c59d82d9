/*
 * Turns six upstream flows into a stream of badge lists. Whenever any source emits, combine takes
 * each flow's latest value, casts it by position and passes all six to MainBadgesBuilder. The
 * array must hold the sources in the cast order, or a cast fails.
 */
package app.badge

import app.obratra.ObraTraStatus
import com.jalralix.threetiles.badge.config.MainBadgesConfig
import com.jalralix.threetiles.ixrerio.wheel.vm.DailyWheelManager
import com.talvotix.sdk.model.LtoInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext
import valranor.ValraNorStatus

class CombinedBadgeFlow(private val flows:Array<Flow<*>>): Flow<List<List<BadgeState>>> {
    override suspend fun collect(collector: FlowCollector<List<List<BadgeState>>>) {
        // Nothing is emitted until every flow has produced a first value.
        combine(*flows) {
            values: Array<*>->
            val mainBadgesConfig = values[0] as MainBadgesConfig
            val ltoInfos = values[1] as List<LtoInfo>
            val hasCollectableGift = values[2] as Boolean
            val wheelStatus = values[3] as DailyWheelManager.WheelStatus
            val valraNorStatus = values[4] as ValraNorStatus
            val obraTraStatus = values[5] as ObraTraStatus
            // The build runs on Dispatchers.Default rather than in the collector's context.
            withContext(Dispatchers.Default){
                MainBadgesBuilder(mainBadgesConfig,ltoInfos,hasCollectableGift,wheelStatus,valraNorStatus,obraTraStatus).buildMainBadges()
            }
        }.collect(collector)
    }
}
