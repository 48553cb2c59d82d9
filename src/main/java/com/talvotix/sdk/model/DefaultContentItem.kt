/*
 * Holds a default content item with name, image, type and file name; all four are lateinit and
 * throw if read unset.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

class DefaultContentItem {

    /** Item name */
    @SerializedName("name")
    lateinit var name: String

    /** Image */
    @SerializedName("image")
    lateinit var image: String

    /** Item type */
    @SerializedName("type")
    lateinit var type: String

    /** File name */
    @SerializedName("filename")
    lateinit var filename: String
}
