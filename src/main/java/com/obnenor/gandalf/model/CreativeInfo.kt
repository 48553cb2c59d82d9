package com.obnenor.gandalf.model

import ff.c_2

/**
 * Annotated names differ from property names: "value" fills attributes, "key" fills id, "body"
 * fills message.
 */
class CreativeInfo {
    @c_2("lang")
    var language: String? = null

    @c_2("url")
    var pageUrl: String? = null

    @c_2("title")
    var title: String? = null

    @c_2("close_button_show_timeout")
    var showButtonTimeout: Int? = null

    @c_2("close_btn")
    var closeBtn: String? = null

    @c_2("body")
    var message: String? = null

    @c_2("action_btn")
    var actionBtn: String? = null

    @c_2("portrait")
    var portrait: String? = null

    @c_2("landscape")
    var landscape: String? = null

    @c_2("value")
    var attributes: Map<String, Any?>? = null

    @c_2("key")
    var id: String? = null

    @c_2("customs")
    var customAttributes: Map<String, Any?>? = null
}
