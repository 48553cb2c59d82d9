/*
 * Models a weekly recurring window, read by Gson from JSON, with start and end weekdays and
 * "HH:mm:ss" times, and turns it into epoch milliseconds relative to the current moment.
 * getStartTimeMillis uses getPeriodDays to decide whether today falls inside the window before
 * choosing which week's start to return. getEndTimeMillis returns this week's or next week's end.
 * Both then pass the chosen date to adjustDateTime to set its time of day.
 */
package com.talvotix.sdk.model.internal

import android.annotation.SuppressLint

import com.google.gson.annotations.SerializedName

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

data class ActivationPeriod(
    @SerializedName("start_weekday")
    var startDay: WeekDay,

    @SerializedName("start_time")
    var startTime: String,

    @SerializedName("end_weekday")
    var endDay: WeekDay,

    @SerializedName("end_time")
    var endTime: String,

    @SerializedName("is_force_stop")
    var forceStop: Boolean? = false,

    @SerializedName("activation_period_limit")
    var activationLimit: Int? = null

) {

    fun getStartTimeMillis(): Long {
        val now = Calendar.getInstance()
        val startDateTime = now.clone() as Calendar
        startDateTime.set(Calendar.DAY_OF_WEEK, getDayIndex(startDay))
        // If today is one of the period's days, a start later than now is moved back a week.
        // Otherwise a start already past is moved forward a week. These comparisons use the
        // current clock time, because startTime is applied only afterwards.
        if (getPeriodDays().contains(getCurrentDayOfWeek())) {
            if (startDateTime.timeInMillis > now.timeInMillis) startDateTime.add(
                Calendar.DAY_OF_WEEK,
                -7
            )
        } else {
            if (startDateTime.timeInMillis < now.timeInMillis) startDateTime.add(Calendar.DAY_OF_WEEK, 7)
        }

        return adjustDateTime(startDateTime, startTime).timeInMillis
    }

    fun getEndTimeMillis(): Long {
        val now = Calendar.getInstance()
        val endDateTime = now.clone() as Calendar
        endDateTime.set(Calendar.DAY_OF_WEEK, getDayIndex(endDay))
        // When endDay is today, the date equals now and is not moved.
        if (endDateTime.timeInMillis < now.timeInMillis) endDateTime.add(Calendar.DAY_OF_WEEK, 7)
        return adjustDateTime(endDateTime, endTime).timeInMillis
    }

    // Days from startDay to endDay, wrapping past the end of the week when endDay comes first.
    internal fun getPeriodDays(): Set<WeekDay> {
        val filteredDays: MutableList<WeekDay> = mutableListOf()
        WeekDay.entries.forEach {
            if (getDayIndex(endDay) >= getDayIndex(startDay)) {
                if (getDayIndex(it) < getDayIndex(startDay) || getDayIndex(it) > getDayIndex(endDay)) {
                } else filteredDays.add(it)
            } else {
                // In the wrapped case, indexes strictly between endDay's and startDay's are left
                // out. For example, with start index 6 and end index 2, indexes 3 to 5 are skipped
                // and all others are kept.
                if (getDayIndex(it) < getDayIndex(startDay) && getDayIndex(it) > getDayIndex(endDay)) {
                } else filteredDays.add(it)
            }
        }
        return filteredDays.toSet()
    }


    @SuppressLint("SimpleDateFormat")
    private fun adjustDateTime(calendar: Calendar, timeString: String): Calendar {

        val dateFormat: DateFormat = SimpleDateFormat("HH:mm:ss")
        // Parsing in UTC makes the parsed Date's millis equal the offset from midnight.
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        val time = dateFormat.parse(timeString)

        // For example, "09:30:15" gives 34215 seconds, which becomes hour 9, minute 30 and second
        // 15.
        val secondsOfDay: Int = (time.time / 1000).toInt()
        calendar.set(Calendar.HOUR_OF_DAY, secondsOfDay / 3600)
        calendar.set(Calendar.MINUTE, secondsOfDay % 3600 / 60)
        calendar.set(Calendar.SECOND, secondsOfDay % 60)
        return calendar
    }
}
