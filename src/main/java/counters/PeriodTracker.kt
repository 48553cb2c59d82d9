/*
 * Tracks period impressions, whose event strings are built by keyCampaignTypePeriodLimit. The bulk
 * operations touch only the lone PERIOD entry. The reset overload that takes a limit id clears
 * that limit under every campaign type, so one call covers the limit whichever type counted it.
 */
package counters

import com.talvotix.sdk.core.storage.CounterStorage
import com.talvotix.sdk.model.CampaignType

class PeriodTracker(storage: CounterStorage) :
    CounterTrackerBase<PeriodImpressionCounter>(storage) {

    override fun decrementAll(event: String) {
        PeriodImpressionCounter.entries.forEach { counter ->
            decrement(counter, event)
        }
    }

    override fun incrementAll(event: String) {
        PeriodImpressionCounter.entries.forEach { counter ->
            increment(counter, event)
        }
    }

    /**
     * For limit 7, this resets the event key "<rawValue>-7" once for each CampaignType entry. The
     * inner reset call resolves to the base class overload that takes a String event.
     */
    fun reset(counter: PeriodImpressionCounter, limitId: Long) {
        CampaignType.entries.forEach { campaignType ->
            reset(counter, keyCampaignTypePeriodLimit(campaignType, limitId))
        }
    }
}
