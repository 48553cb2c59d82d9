/*
 * Gson-mapped content of one creative: page, title, button texts, portrait and landscape strings
 * and two free-form maps. Every field is nullable, so a missing JSON key leaves it null.
 */
package com.obnenor.gandalf.model

import com.google.gson.annotations.SerializedName

class CreativeInfo {
    @SerializedName("lang")
    var language: String? = null

    @SerializedName("url")
    var pageUrl: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("close_button_show_timeout")
    var showButtonTimeout: Int? = null

    @SerializedName("close_btn")
    var closeBtn: String? = null

    @SerializedName("body")
    var message: String? = null

    @SerializedName("action_btn")
    var actionBtn: String? = null

    @SerializedName("portrait")
    var portrait: String? = null

    @SerializedName("landscape")
    var landscape: String? = null

    /**
     * The JSON key is value, not attributes; with Gson's default handling, nested JSON numbers
     * arrive as Double.
     */
    @SerializedName("value")
    var attributes: Map<String, Any?>? = null

    @SerializedName("key")
    var id: String? = null

    @SerializedName("customs")
    var customAttributes: Map<String, Any?>? = null
}
