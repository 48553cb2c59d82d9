/*
 * Gson-mapped cache of Lto state entries, marked @Keep so minification leaves it intact, with an
 * empty list as the default.
 */
package com.obnenor.gandalf.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
internal data class LtoCacheModel(
    @SerializedName("state")
    val ltoState: List<LtoInfo> = listOf()
)
