/*
 * Joins the campaign and trigger names with a hyphen, so "promo" and "open" give "promo-open".
 */
package counters

fun keyCampaignWithTrigger(campaignName: String, triggerName: String): String {
    return "$campaignName-$triggerName"
}
