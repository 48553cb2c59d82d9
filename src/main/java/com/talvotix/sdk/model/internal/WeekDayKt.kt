/*
 * Maps WeekDay to Calendar day numbers and finds today's WeekDay by reverse lookup through that
 * mapping.
 */
package com.talvotix.sdk.model.internal

import java.util.Calendar

/**
 * The Calendar.DAY_OF_WEEK value of a week day.
 */
internal fun getDayIndex(day: WeekDay): Int = when (day) {
    WeekDay.MONDAY -> Calendar.MONDAY
    WeekDay.TUESDAY -> Calendar.TUESDAY
    WeekDay.WEDNESDAY -> Calendar.WEDNESDAY
    WeekDay.THURSDAY -> Calendar.THURSDAY
    WeekDay.FRIDAY -> Calendar.FRIDAY
    WeekDay.SATURDAY -> Calendar.SATURDAY
    WeekDay.SUNDAY -> Calendar.SUNDAY
}

internal fun getCurrentDayOfWeek(): WeekDay {
    val index = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
    // The mapping covers all seven Calendar days, so first always finds one.
    return WeekDay.entries.first { getDayIndex(it) == index }
}
