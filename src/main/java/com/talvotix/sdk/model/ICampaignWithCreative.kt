package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.Creative

/**
 * A campaign shown through a creative.
 */
interface ICampaignWithCreative {
    val creative: Creative
}
