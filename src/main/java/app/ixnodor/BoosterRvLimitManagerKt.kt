/*
 * Builds event parameters holding booster limit counters for a campaign event. The suspend
 * extension writes next reward numbers into a map, and the async wrapper runs it on a fresh map in
 * the given scope.
 */
package app.ixnodor

import com.jalralix.threetiles.gandalf.CampaignEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

suspend fun MutableMap<String, Any>.addBoosterRvLimits(
        boosterRvLimitManager: BoosterRvLimitManager,
        event: CampaignEvent
): Map<String, Any> {
    boosterRvLimitManager.getLimitState(event).also { state ->
        this["limitedBoosterNextRewardNumber"] = state.watchesPerLevel + 1
        this["limitedBoosterNextRewardNumberDaily"] = state.watchesPerDay + 1
    }
    return this
}

fun BoosterRvLimitManager.asyncBoosterRvLimitsParams(scope: CoroutineScope, event: CampaignEvent): Deferred<Map<String, Any>> = scope.async { emptyEventParams().addBoosterRvLimits(this@asyncBoosterRvLimitsParams, event) }
