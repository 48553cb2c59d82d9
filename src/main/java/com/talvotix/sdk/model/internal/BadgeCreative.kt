/*
 * Holds a badge's display data and a free-form attribute map, which parsedAttributes converts on
 * demand into a caller-chosen type through the shared JsonUtils instance.
 */
package com.talvotix.sdk.model.internal

import com.talvotix.sdk.utils.JsonUtils

data class BadgeCreative(
    val tag: String,
    val title: String,
    val labelText: String,
    val resource: CreativeResource,
    val placeholder: String?,
    val hasTimer: Boolean,
    val lastMinutesTimer: Int?,
    val attributes: Map<String, Any>
) {

    fun <T> parsedAttributes(classOfT: Class<T>): T? {
        return JsonUtils.instance.createFromMap(attributes, classOfT)
    }
}
