/*
 * Holds one content item read by Gson: a key that must be set before use, preview and tag lists,
 * and an optional link.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

class ContentItem {

    /** Item key */
    @SerializedName("key")
    lateinit var key: String

    /** Preview list */
    @SerializedName("previews")
    var previews: List<String> = emptyList()

    /** Tags list */
    @SerializedName("tags")
    var tags: List<String> = emptyList()

    /** Link */
    @SerializedName("link")
    var link: String? = null
}
