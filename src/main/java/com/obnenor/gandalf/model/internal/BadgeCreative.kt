package com.obnenor.gandalf.model.internal

import com.google.gson.Gson

/**
 * Badge creative
 */
data class BadgeCreative(
    /* Badge tag */
    val tag: String,
    /* Badge title */
    val title: String,
    /* Badge label text */
    val labelText: String,
    /* Badge resource */
    val resource: CreativeResource,
    /* Badge placeholder */
    val placeholder: String?,
    /* Shows if badge should show badge timer badge */
    val hasTimer: Boolean,
    /* Timer last minutes */
    val lastMinutesTimer: Int?,
    /* Badges additional attributes */
    val attributes: Map<String, Any>
) {
    /**
     * Round-trips the attributes map through JSON so Gson can bind its keys to the given class's
     * fields.
     */
    fun <T> parsedAttributes(classOfT: Class<T>): T? {
        val gson = Gson()
        val json = gson.toJson(attributes)
        return gson.fromJson(json, classOfT)
    }
}
