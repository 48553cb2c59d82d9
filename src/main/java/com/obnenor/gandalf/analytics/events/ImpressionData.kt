/*
 * Ad impression record whose fields are all nullable, so a partial source still converts. It is
 * filled from a loose key-value map by converting the map through JSON.
 */
package com.obnenor.gandalf.analytics.events

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class ImpressionData(
    @SerializedName("id")
    val id: String?,
    @SerializedName("adgroup_id")
    val adGroupId: String?,
    @SerializedName("adgroup_name")
    val adGroupName: String?,
    @SerializedName("adgroup_priority")
    val adGroupPriority: Int?,
    @SerializedName("adgroup_type")
    val adGroupType: String?,
    @SerializedName("adunit_format")
    val adUnitFormat: String?,
    @SerializedName("adunit_id")
    val adUnitId: String?,
    @SerializedName("adunit_name")
    val adUnitName: String?,
    @SerializedName("country")
    val country: String?,
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("network_name")
    val networkName: String?,
    @SerializedName("network_placement_id")
    val networkPlacementId: String?,
    @SerializedName("precision")
    val precision: String?,
    @SerializedName("publisher_revenue")
    val publisherRevenue: Double?,
    @SerializedName("impression_id")
    val impressionId: String?
) {
    companion object {
        fun createFromMap(map: Map<String, Any>): ImpressionData {
            val gson = Gson()
            val json = gson.toJson(map)
            return gson.fromJson(json, ImpressionData::class.java)
        }
    }
}
