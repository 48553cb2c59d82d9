package com.talvotix.sdk.network.model

import serialization.JsonField
import com.talvotix.sdk.model.CampaignsContext

internal class ContextResponse {

    @JsonField("id")
    var id: String? = null

    /**
     * Starts as an empty CampaignsContext, so it is never null.
     */
    @JsonField("result")
    var context: CampaignsContext = CampaignsContext()
}
