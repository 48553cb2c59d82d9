/*
 * Immutable record of one collected element: its position, the date it was collected and its
 * display flags.
 */
package app.levels

import java.util.Date

data class CollectionElement(

    val index: Int,
    val collectedDate: Date,
    val collectAnimationShown: Boolean,
    val isNew: Boolean = false
)
