package com.talvotix.sdk.analytics.events

/**
 * An analytics event the SDK stores and uploads.
 */
interface EventModel {
    /**
     * The event's class name, for logs.
     */
    val modelName: String
        get() = javaClass.simpleName

    /**
     * What is sent and stored for the event: the event itself.
     */
    fun getModel(): Any = this
}
