package app.notifications.liveactivity

import com.jalralix.threetiles.tle.data.TleType

/**
 * What the ongoing notification shows: an event that has just started, progress through an event,
 * or progress towards the next memory.
 */
sealed class LiveNotification {

    data class TleStart(val tleType: TleType) : LiveNotification()

    data class TleProgress(
        val completedLevels: Int,
        val totalLevels: Int,
        val tleType: TleType,
    ) : LiveNotification()

    data class NewMemory(
        val completedLevels: Int,
        val totalLevels: Int,
    ) : LiveNotification()
}
