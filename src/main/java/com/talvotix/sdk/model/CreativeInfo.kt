package com.talvotix.sdk.model

import json.JsonName

/**
 * Every field is nullable and defaults to null, so any may be absent. Several JSON names differ
 * from the property: "key" fills id, "value" fills attributes, "body" fills message.
 */
class CreativeInfo {

    /** Creative ID */
    @JsonName("key")
    var id: String? = null

    /** Creative attributes */
    @JsonName("value")
    var attributes: Map<String, Any>? = null

    /** Page URL */
    @JsonName("url")
    var pageUrl: String? = null

    /** Title text */
    @JsonName("title")
    var title: String? = null

    /** Body text */
    @JsonName("body")
    var message: String? = null

    /** Text on the button */
    @JsonName("action_btn")
    var actionBtn: String? = null

    /** Text on the close button */
    @JsonName("close_btn")
    var closeBtn: String? = null

    /** Landscape creative */
    @JsonName("landscape")
    var landscape: String? = null

    /** Portrait creative */
    @JsonName("portrait")
    var portrait: String? = null

    /** Close button show timeout */
    @JsonName("close_button_show_timeout")
    var showButtonTimeout: Int? = null

    /** Language */
    @JsonName("lang")
    var language: String? = null

    /** Custom attributes */
    @JsonName("customs")
    var customAttributes: Map<String, Any>? = null
}
