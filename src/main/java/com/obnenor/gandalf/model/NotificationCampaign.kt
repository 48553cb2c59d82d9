/*
 * Notification campaign with a type, info and creative. copyCampaign ignores its argument and
 * returns a data-class copy that shares the same three references.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.Creative

data class NotificationCampaign(
    override val type: CampaignType,
    override val info: CampaignInfo,
    override val creative: Creative,
) : Campaign(), ICampaignWithCreative {

    override fun copyCampaign(nestedCampaigns: List<NestedCampaign>?): NotificationCampaign {
        return this.copy()
    }

}
