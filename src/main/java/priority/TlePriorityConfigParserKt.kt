/*
 * Converts the raw priority config into TlePriorityConfig, turning each comma-separated category
 * string into a list of known categories and copying the alternation flag and interval unchanged.
 */
package priority

import com.jalralix.threetiles.tle.data.TleCategory
import com.jalralix.threetiles.tle.priority.TlePriorityConfigRaw

/**
 * An empty string yields an empty list, because its single blank piece matches no name; a
 * duplicate keeps the position of its first occurrence.
 */
fun TlePriorityConfigRaw.parsed(): TlePriorityConfig =
    TlePriorityConfig(
        staticPriorities = parseCategories(staticPriorities),
        isAlternationEnabled = alternationSettings.isEnabled,
        alternationOrder = parseCategories(alternationSettings.order),
        alternationInterval = alternationSettings.interval,
        liveActivityPriorities = parseCategories(liveActivityPriorities)
    )

// Comma-separated category names; unknown entries are skipped, duplicates removed.
private fun parseCategories(categories: String): List<TleCategory> =
    categories.split(',')
        .asSequence()
        .mapNotNull { category ->
            parseCategory(
                category
            )
        }
        .toSet()
        .toList()

/**
 * Trims the piece and compares it exactly and case-sensitively with enum names, so a padded name
 * matches but a lower-cased one does not.
 */
private fun parseCategory(category: String): TleCategory? =
    TleCategory.values().firstOrNull { it.name == category.trim() }
