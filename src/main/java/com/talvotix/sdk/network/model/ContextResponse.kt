/*
 * A response envelope that holds a request id and a CampaignsContext under the result key.
 */
package com.talvotix.sdk.network.model

import com.google.gson.annotations.SerializedName
import com.talvotix.sdk.model.CampaignsContext

class ContextResponse {

    @SerializedName("id")
    var id: String? = null

    /**
     * When the result key is absent, this keeps its default empty CampaignsContext.
     */
    @SerializedName("result")
    var context: CampaignsContext = CampaignsContext()
}
