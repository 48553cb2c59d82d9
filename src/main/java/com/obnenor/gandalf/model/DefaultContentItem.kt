package com.obnenor.gandalf.model

import com.google.gson.annotations.SerializedName

/**
 * Represents each element of the default content array.
 */
class DefaultContentItem {
    /**
     * All four are lateinit; reading one never assigned throws.
     */
    @SerializedName("type")
    lateinit var type: String

    @SerializedName("name")
    lateinit var name: String

    @SerializedName("filename")
    lateinit var filename: String

    @SerializedName("image")
    lateinit var image: String
}
