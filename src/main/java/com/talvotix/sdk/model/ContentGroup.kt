package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

/**
 * Items default to an empty list, never null, when unassigned.
 */
class ContentGroup {

    /** Items of this group */
    @SerializedName("items")
    var items: List<ContentItem> = emptyList()

}
