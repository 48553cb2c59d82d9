/*
 * Computes daily level unlocks. Levels below the initial count are open from the start time, and
 * one more opens at each local midnight after the start day's midnight, using the device time zone
 * offset.
 */
package levels

import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import java.util.Calendar
import javax.inject.Inject

private const val DAY_IN_MILLIS = 86_400_000L

class LevelUnlockScheduler @Inject constructor(@ApplicationContext private val context: Context) {

    fun computeAvailableLevelsCount(
        startTime: Long,
        initiallyAvailableLevels: Int,
        levelsCount: Int,
        currentTime: Long = System.currentTimeMillis()
    ): Int {
        val countdownTime = computeTimeOfLevelsCountdown(startTime)
        // Division truncates toward zero, so 2.5 days elapsed adds 2, and a current time less than
        // a day before the countdown adds 0.
        val additionalDays = ((currentTime - countdownTime) / DAY_IN_MILLIS).toInt()
        return (initiallyAvailableLevels + additionalDays).coerceIn(
            minimumValue = 0,
            maximumValue = levelsCount
        )
    }

    // Start of the local day that contains startTime.
    fun computeTimeOfLevelsCountdown(startTime: Long) : Long {
        val localTime = startTime + Calendar.getInstance().timeZone.getOffset(startTime)
        // Example at UTC+3: a start at 22:00 UTC is 01:00 local, so the remainder is one hour and
        // the result is 21:00 UTC, which is local midnight.
        return startTime - (localTime % DAY_IN_MILLIS)
    }

    fun computeTimeToUnlockLevel(
        index: Int,
        startTime: Long,
        initiallyAvailableLevels: Int,
        currentTime: Long = System.currentTimeMillis()
    ): Long {
        val unlockTime = computeUnlockTime(
            index = index,
            startTime = startTime,
            initiallyAvailableLevels = initiallyAvailableLevels
        )
        // Levels that are already unlocked report 0 rather than a negative wait.
        return (unlockTime - currentTime).coerceAtLeast(0)
    }

    fun computeUnlockTime(
        index: Int,
        startTime: Long,
        initiallyAvailableLevels: Int
    ) : Long {
        if (index < initiallyAvailableLevels) {
            return startTime
        }
        // With 3 initial levels, index 3 unlocks one day after that midnight, when
        // computeAvailableLevelsCount first returns 4.
        return (index - initiallyAvailableLevels + 1) * DAY_IN_MILLIS +
                computeTimeOfLevelsCountdown(startTime)
    }

    fun localTime(gmtTime: Long) : Long {
        return gmtTime - Calendar.getInstance().timeZone.getOffset(gmtTime)
    }

}
