/*
 * Gson-mapped referrer whose JSON "key" fills id; reading id before it is set throws.
 */
package com.obnenor.gandalf.model

import com.google.gson.annotations.SerializedName

class ReferrerItem {
    @SerializedName("key")
    lateinit var id: String
}
