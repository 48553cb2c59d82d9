/*
 * Optional from and to version strings read from JSON, each null when absent.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

class VersionLimit {
    @SerializedName("from") var versionFrom: String? = null
    @SerializedName("to") var versionTo: String? = null
}
