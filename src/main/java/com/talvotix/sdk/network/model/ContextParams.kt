package com.talvotix.sdk.network.model

import serialization.JsonField

/**
 * Three property names differ from their JSON keys; acquisition fields may be null.
 */
internal data class ContextParams(
    @JsonField("scopes") val scopes: Set<String>,
    @JsonField("denied_testing_campaign_types") val disabledCampaignTypes: Set<String>,
    @JsonField("media_source") val network: String?,
    @JsonField("acquisition_campaign_name") val campaign: String?,
    @JsonField("acquisition_ad_group_name") val adGroup: String?
)
