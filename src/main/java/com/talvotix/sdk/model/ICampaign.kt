package com.talvotix.sdk.model

/**
 * What every campaign carries: its type and its shared info.
 */
interface ICampaign {
    val type: CampaignType
    val info: CampaignInfo
}
