package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so any may be absent. Several JSON names differ
 * from the property: "key" fills id, "value" fills attributes, "body" fills message.
 */
class CreativeInfo {

    /** Creative ID */
    @SerializedName("key")
    var id: String? = null

    /** Creative attributes */
    @SerializedName("value")
    var attributes: Map<String, Any>? = null

    /** Page URL */
    @SerializedName("url")
    var pageUrl: String? = null

    /** Title text */
    @SerializedName("title")
    var title: String? = null

    /** Body text */
    @SerializedName("body")
    var message: String? = null

    /** Text on the button */
    @SerializedName("action_btn")
    var actionBtn: String? = null

    /** Text on the close button */
    @SerializedName("close_btn")
    var closeBtn: String? = null

    /** Landscape creative */
    @SerializedName("landscape")
    var landscape: String? = null

    /** Portrait creative */
    @SerializedName("portrait")
    var portrait: String? = null

    /** Close button show timeout */
    @SerializedName("close_button_show_timeout")
    var showButtonTimeout: Int? = null

    /** Language */
    @SerializedName("lang")
    var language: String? = null

    /** Custom attributes */
    @SerializedName("customs")
    var customAttributes: Map<String, Any>? = null
}
