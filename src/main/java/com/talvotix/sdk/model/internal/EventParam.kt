package com.talvotix.sdk.model.internal

import serialization.JsonName

/**
 * Reading name, type or operation before JSON sets them throws.
 */
internal class EventParam {
    @JsonName("name")
    lateinit var name: String

    @JsonName("type")
    lateinit var type: String

    @JsonName("value")
    var value: Any? = null

    @JsonName("operation")
    lateinit var operation: String

    @JsonName("from")
    var valueFrom: Int? = null

    @JsonName("to")
    var valueTo: Int? = null
}
