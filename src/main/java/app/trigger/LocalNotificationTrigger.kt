/*
 * Reads typed values out of a trigger's loosely typed context, which is expected to be a map; when
 * it is not a map, every getter falls back to an empty list or null.
 */
package app.trigger

import com.google.gson.annotations.SerializedName
import timber.log.Timber

data class LocalNotificationTrigger(
    @SerializedName("triggerType")
    val triggerType: LocalNotificationTriggerType,
    @SerializedName("triggerContext")
    val triggerContext: Any?,
) {

    fun getDaysOfWeekFromContext(): List<Int> {
        val weekdays = (triggerContext as? Map<*, *>)
            ?.get("weekdays") as? List<*>

        // A non-string entry, or a name toJavaDay does not know, throws here and is not caught.
        return weekdays?.map { toJavaDay(it as String) } ?: emptyList()
    }

    fun getTimeOfDayFromContext(): Pair<Int, Int>? {
        val timeOfDay = (triggerContext as? Map<*, *>)
            ?.get("timeOfDay") as? String

        return if (timeOfDay.isNullOrEmpty()) null
        else {
            try {
                // "14:30" gives 14 to 30, while "14" fails on parts[1] and ends as null; values
                // are not range-checked.
                val (hour, minute) = timeOfDay.split(":")
                    .let { parts -> parts[0].toInt() to parts[1].toInt() }
                hour to minute
            } catch (e: Exception) {
                Timber.Forest.e("Cannot parse time from context $triggerContext")
                null
            }
        }
    }

    fun getXFromContext(): Int? {
        return ((triggerContext as? Map<*, *>)
            ?.get("X") as Number?)?.toInt()
    }

    fun getNFromContext(): Int? {
        return ((triggerContext as? Map<*, *>)
            ?.get("N") as Number?)?.toInt()
    }
}
