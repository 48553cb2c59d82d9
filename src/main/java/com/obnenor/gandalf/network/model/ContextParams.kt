/*
 * Context request parameters, sent as Params. Gson renames each field to its snake_case JSON key,
 * and the acquisition fields may be null.
 */
package com.obnenor.gandalf.network.model

import com.google.gson.annotations.SerializedName

internal data class ContextParams(
    @SerializedName("denied_testing_campaign_types")
    val disabledCampaignTypes: Set<String>,
    @SerializedName("media_source")
    val network: String?,
    @SerializedName("acquisition_campaign_name")
    val campaign: String?,
    @SerializedName("acquisition_ad_group_name")
    val adGroup: String?
) : Params
