package com.obnenor.gandalf.model

import ff.c_2

/**
 * Items default to an empty list, never null.
 */
class ContentGroup {
    @c_2("items")
    var items: List<ContentItem> = emptyList()
}
