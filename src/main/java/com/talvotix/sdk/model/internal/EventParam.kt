package com.talvotix.sdk.model.internal

import com.google.gson.annotations.SerializedName

/**
 * Reading name, type or operation before JSON sets them throws.
 */
internal class EventParam {
    @SerializedName("name")
    lateinit var name: String

    @SerializedName("type")
    lateinit var type: String

    @SerializedName("value")
    var value: Any? = null

    @SerializedName("operation")
    lateinit var operation: String

    @SerializedName("from")
    var valueFrom: Int? = null

    @SerializedName("to")
    var valueTo: Int? = null
}
