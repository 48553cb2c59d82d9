/*
 * Pairs a slot container with its position across all slot categories.
 */
package app.badges

import android.view.View

data class SlotInfo(
    val slotView: View,
    val slotIndex: Int
)
