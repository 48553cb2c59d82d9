package com.talvotix.sdk.model

/**
 * A limited-time offer campaign.
 */
interface ILtoCampaign : ICampaign {
    val ltoContext: LtoContext
    val offerName: String
}
