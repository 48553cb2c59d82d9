/*
 * Gson model for a version range read from the JSON keys from and to. Either bound may be absent
 * and then stays null.
 */
package com.obnenor.gandalf.model

import com.google.gson.annotations.SerializedName

class VersionLimit {
    @SerializedName("from")
    var versionFrom: String? = null
    @SerializedName("to")
    var versionTo: String? = null
}
