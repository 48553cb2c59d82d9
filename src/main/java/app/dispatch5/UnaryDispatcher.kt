package app.dispatch5

import app.campaign.promo.TalvotixTracker
import analytics.events.getAnalyticsKey
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.gandalf.campaignHandlers.PromoCampaignHandler
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.talvotix.sdk.analytics.model.BonusInfo
import com.talvotix.sdk.model.PromoDestination
import java.util.ArrayList

/**
 * One-argument function with two captured values; the body is selected by [kind].
 */
class UnaryDispatcher(@JvmField val kind: Int, @JvmField val p1: Any?, @JvmField val p2: Any?) : (Any?) -> Any? {
    /**
     * Only kind 3 and the fallback read arg. Every kind above 3 goes to the promo handler.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        1 -> { // reports the finite boosters of a product bonus as a correction transaction
            val tracker = p1 as TalvotixTracker

            val bonus = p2 as ProductBonus

            val bonuses = ArrayList<BonusInfo>()
            for (type in BoosterType.entries) {
                if (bonus.hasFiniteBooster(type)) {
                    // Boosters without a finite amount are skipped, and each listed bonus gets 0
                    // as its third value.
                    bonuses.add(BonusInfo(type.getAnalyticsKey(), bonus.boosterAmount(type), 0))
                }
            }

            // The list is still reported when it is empty, which happens when no booster type is
            // finite.
            tracker.gandalfProvider.gandalf.trackCorrectionTransaction(bonuses)
            Unit
        }

        2 -> {
            val tracker = p1 as TalvotixTracker

            val info = p2 as BonusInfo

            // The single bonus is sent as a one-element list.
            tracker.gandalfProvider.gandalf.trackExpenseTransaction(listOf(info))


            Unit
        }

        else -> when (kind) {
            3 -> {
                GandalfManager.runForKey(p1 as GandalfManager, p2 as String, arg as sdk.facade.TalvotixSdk)
            }

            else -> {
                (p1 as PromoCampaignHandler).handlePromoDestination(arg as PromoDestination, p2 as CampaignEvent)
            }
        }
    }
}
