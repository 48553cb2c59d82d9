package com.talvotix.sdk.model

import json.JsonName

/**
 * All four properties are lateinit; reading any unset one throws.
 */
class DefaultContentItem {

    /** Item name */
    @JsonName("name")
    lateinit var name: String

    /** Image */
    @JsonName("image")
    lateinit var image: String

    /** Item type */
    @JsonName("type")
    lateinit var type: String

    /** File name */
    @JsonName("filename")
    lateinit var filename: String
}
