/*
 * Parsed category priorities: a static order, optional alternation with its order and interval,
 * and a live-activity order.
 */
package priority

import com.jalralix.threetiles.tle.data.TleCategory

data class TlePriorityConfig(
    val staticPriorities: List<TleCategory>,
    val isAlternationEnabled: Boolean,
    val alternationOrder: List<TleCategory>,
    val alternationInterval: Int,
    val liveActivityPriorities: List<TleCategory>,
)
