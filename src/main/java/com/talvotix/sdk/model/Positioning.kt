/*
 * Gson-mapped placement settings: a period, start and end positions, and a list of fixed
 * positions, each nullable.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

class Positioning {
    @SerializedName("period")
    var period: Int? = null

    @SerializedName("from_value")
    var startPosition: Int? = null

    @SerializedName("to_value")
    var endPosition: Int? = null

    @SerializedName("in_list")
    var fixedPositions: Array<Int>? = null
}
