/*
 * Builds a period limit's event key by joining a campaign type's raw value and the limit id with a
 * hyphen; for limit 7 this gives "<rawValue>-7".
 */
package counters

import com.talvotix.sdk.model.CampaignType

fun keyCampaignTypePeriodLimit(campaignType: CampaignType, limitId: Long): String {
    return "${campaignType.rawValue}-$limitId"
}
