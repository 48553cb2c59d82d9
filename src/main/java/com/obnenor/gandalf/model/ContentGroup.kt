/*
 * Wraps the list of content items for one entry of the context's content map.
 */
package com.obnenor.gandalf.model

import com.google.gson.annotations.SerializedName

class ContentGroup {
    @SerializedName("items")
    var items: List<ContentItem> = emptyList()
}
