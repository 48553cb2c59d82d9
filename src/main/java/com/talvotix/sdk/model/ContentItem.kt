package com.talvotix.sdk.model

import json.JsonName

/**
 * Reading key before it is set throws; lists default empty.
 */
class ContentItem {

    /** Item key */
    @JsonName("key")
    lateinit var key: String

    /** Preview list */
    @JsonName("previews")
    var previews: List<String> = emptyList()

    /** Tags list */
    @JsonName("tags")
    var tags: List<String> = emptyList()

    /** Link */
    @JsonName("link")
    var link: String? = null
}
