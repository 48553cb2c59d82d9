/*
 * Holds revenue details for one ad impression, and the SerializedName keys map JSON fields to
 * properties. createFromMap turns the map into JSON with Gson and parses it back through
 * JsonHelper.
 */
package com.obnenor.gandalf.analytics.events

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import json.JsonHelper

data class ApplovinImpressionData(

    @SerializedName("adUnitId") val adUnitId: String?,
    @SerializedName("networkName") val networkName: String?,
    @SerializedName("impression_id") val impressionId: String?,
    @SerializedName("publisher_revenue") val publisherRevenue: Double?,
    @SerializedName("precision") val revenuePrecision: String?,
) {
    companion object {
        /**
         * For example, a map entry "publisher_revenue" to 0.5 fills publisherRevenue with 0.5.
         */
        fun createFromMap(map: Map<String, Any?>): ApplovinImpressionData {
            val gson = Gson()
            return JsonHelper.fromJson(
                gson,
                gson.toJson(map),
                ApplovinImpressionData::class.java
            ) as ApplovinImpressionData
        }
    }
}
