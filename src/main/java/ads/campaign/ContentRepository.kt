/*
 * Holds content groups keyed by group id and resolves items by key and tags. Content must be
 * assigned before lookups; while it is null, every query yields an empty list or null.
 */
package ads.campaign

import com.talvotix.sdk.model.ContentGroup
import com.talvotix.sdk.model.ContentItem

internal class ContentRepository {
    var content: Map<String, ContentGroup>? = null

    companion object

    fun getContentList(groupKey: String, contentKey: String, tags: List<String> = emptyList()): List<ContentItem> {
        return content?.get(groupKey)?.items
            ?.filter { it.key == contentKey }
            ?.filter { item -> tags.filter { !it.isBlank() }.run { isEmpty() || toSet().all { tag -> tag in item.tags } } }
            ?: emptyList()
    }
    fun getLatestContent(groupKey: String, contentKey: String): ContentItem? =
        findContentByTag(groupKey, contentKey, "latest")
    fun getEarliestContent(groupKey: String, contentKey: String): ContentItem? =
        findContentByTag(groupKey, contentKey, "earliest")

    /**
     * A single match is returned even without the tag. Otherwise the first tagged item wins, and
     * two untagged matches give null.
     */
    fun findContentByTag(groupId: String, key: String, tag: String): ContentItem? {
        val list = getContentList(groupId, key)
        if (list.size == 1) return list.first()
        return list.firstOrNull { it.tags.contains(tag) }
    }
}
