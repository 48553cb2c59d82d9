/*
 * Context request parameters that Gson serializes under snake_case keys.
 */
package com.talvotix.sdk.network.model

import com.google.gson.annotations.SerializedName

/**
 * Most Kotlin names differ from their JSON keys: for example, disabledCampaignTypes is sent as
 * denied_testing_campaign_types and network as media_source.
 */
internal data class ContextParams(
    @SerializedName("scopes") val scopes: Set<String>,
    @SerializedName("denied_testing_campaign_types") val disabledCampaignTypes: Set<String>,
    @SerializedName("media_source") val network: String?,
    @SerializedName("acquisition_campaign_name") val campaign: String?,
    @SerializedName("acquisition_ad_group_name") val adGroup: String?
)
