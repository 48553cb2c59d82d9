/*
 * Weekly activation window read by Gson, with weekdays and "HH:mm:ss" times. startTimeMillis and
 * endTimeMillis turn it into instants near the current moment: each moves today's calendar to the
 * weekday, shifts it by a week, then sets the clock time through adjustDateTime. periodDays gives
 * the weekdays covered and decides the start shift.
 */
package com.obnenor.gandalf.model.internal

import android.annotation.SuppressLint
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

data class ActivationPeriod(
    @SerializedName("start_weekday") var startDay: WeekDay,
    @SerializedName("start_time") var startTime: String,
    @SerializedName("end_weekday") var endDay: WeekDay,
    @SerializedName("end_time") var endTime: String,
    @SerializedName("is_force_stop") var forceStop: Boolean,
    @SerializedName("activation_period_limit") var activationLimit: Int? = null
) {

    val startTimeMillis: Long
        get() {
            val curCal = Calendar.getInstance()
            val startCal = (curCal.clone() as Calendar).apply {
                set(Calendar.DAY_OF_WEEK, getDayIndex(startDay))
                // If today falls inside the period, the start must not be in the future, so it is
                // moved back a week. Otherwise, a start day already past this week moves to next
                // week. Both checks run before the time of day is set.
                if (periodDays.contains(getCurrentDayOfWeek())) {
                    // Don't add week if we already had distance between starting day
                    // and current to ensure time range
                    if (timeInMillis > curCal.timeInMillis) {
                        add(Calendar.DAY_OF_WEEK, -7)
                    }
                } else if (timeInMillis < curCal.timeInMillis) {
                    add(Calendar.DAY_OF_WEEK, 7)
                }
            }
            return adjustDateTime(startCal, startTime).timeInMillis
        }

    /**
     * The end only ever moves forward. It goes to next week when its weekday has already passed,
     * whatever periodDays holds.
     */
    val endTimeMillis: Long
        get() {
            val curCal = Calendar.getInstance()
            val endCal = (curCal.clone() as Calendar).apply {
                set(Calendar.DAY_OF_WEEK, getDayIndex(endDay))
                // #if we have set of days lets start with next closest
                // occurrence of the day of the week
                if (timeInMillis < curCal.timeInMillis) {
                    // #shift to next week
                    add(Calendar.DAY_OF_WEEK, 7)
                }
            }
            return adjustDateTime(endCal, endTime).timeInMillis
        }

    /**
     * Shading given calendar on new
     * hours, minutes and seconds
     */
    @SuppressLint("SimpleDateFormat")
    private fun adjustDateTime(calendar: Calendar, time: String): Calendar {
        val sdf = SimpleDateFormat("HH:mm:ss").apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        // The time is parsed in UTC, so its millis are seconds since midnight times 1000. For
        // example, "01:30:15" gives 5415, which splits into 1 h, 30 min and 15 s.
        val epochTime = (sdf.parse(time).time / 1000).toInt()
        val hours = epochTime / 3600
        val minutes = (epochTime % 3600) / 60
        val seconds = epochTime % 60

        return calendar.apply {
            set(Calendar.HOUR_OF_DAY, hours)
            set(Calendar.MINUTE, minutes)
            set(Calendar.SECOND, seconds)
        }
    }

    /**
     * With start index 5 and end index 1, the period wraps: days with index ≥5 or ≤1.
     */
    internal val periodDays: Set<WeekDay>
        get() {
            return WeekDay.values()
                .filter { getDayIndex(endDay) >= getDayIndex(startDay) &&
                          getDayIndex(it) >= getDayIndex(startDay) &&
                          getDayIndex(it) <= getDayIndex(endDay) ||
                          getDayIndex(endDay) < getDayIndex(startDay) &&
                          (getDayIndex(it) >= getDayIndex(startDay) ||
                          getDayIndex(it) <= getDayIndex(endDay)) }.toSet()
        }
}
