/*
 * Gson-mapped position rule with a from/to range, a fixed list and a period; any absent key leaves
 * its field null.
 */
package com.obnenor.gandalf.model

import com.google.gson.annotations.SerializedName

class Positioning {
    @SerializedName("to_value") var endPosition: Int? = null
    @SerializedName("in_list") var fixedPositions : Array<Int>? = null
    @SerializedName("period") var period: Int? = null
    @SerializedName("from_value") var startPosition: Int? = null
}
