/*
 * Each of the five subclasses only passes its Campaign to the base class and adds no state of its
 * own.
 */
package app.ixnodor

import com.talvotix.sdk.model.Campaign

/**
 * Because the class is sealed, a `when` over CampaignAction can cover all five subclasses without
 * an else branch.
 */
sealed class CampaignAction(val campaign: Campaign) {

    class PrimaryCampaignAction(campaign: Campaign) : CampaignAction(campaign)

    class SecondaryCampaignAction(campaign: Campaign) : CampaignAction(campaign)

    class TertiaryCampaignAction(campaign: Campaign) : CampaignAction(campaign)

    class QuaternaryCampaignAction(campaign: Campaign) : CampaignAction(campaign)

    class QuinaryCampaignAction(campaign: Campaign) : CampaignAction(campaign)
}
