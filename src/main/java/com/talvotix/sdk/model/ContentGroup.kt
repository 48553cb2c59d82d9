package com.talvotix.sdk.model

import json.JsonName

/**
 * Items default to an empty list, never null, when unassigned.
 */
class ContentGroup {

    /** Items of this group */
    @JsonName("items")
    var items: List<ContentItem> = emptyList()

}
