/*
 * Counts the subscription payments that fall due inside a time range. The count is the payments
 * due by the range end minus those due by its start, with the first payment pushed back by any
 * trial period. Test mode uses five-minute cycles and weekly plans use seven-day cycles. Other
 * plans use calendar months, counted by a private helper that compares month, day and time of day.
 */
package app.billing2

import com.obnenor.billing.data.SubscriptionInfo

import java.util.Calendar
import java.util.Date

private fun Calendar.timeOfDayMillis(): Long {
    return get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000L +
            get(Calendar.MINUTE) * 60 * 1000L +
            get(Calendar.SECOND) * 1000L +
            get(Calendar.MILLISECOND)
}

/**
 * Returns how many monthly due dates fall at or before destMillis, counting the one at fromMillis
 * itself. It returns 0 when dest is earlier than from, and 1 anywhere within from's own calendar
 * month.
 */
private fun countMonthsBetween(fromMillis: Long, destMillis: Long): Int {
    if (destMillis < fromMillis) {
        return 0
    }

    val from = Calendar.getInstance().apply {
        time = Date(fromMillis)
    }
    val dest = Calendar.getInstance().apply {
        time = Date(destMillis)
    }
    val fromMonth = from.get(Calendar.MONTH)
    val destMonth = dest.get(Calendar.MONTH)
    val fromYear = from.get(Calendar.YEAR)
    val destYear = dest.get(Calendar.YEAR)

    if (fromYear == destYear && fromMonth == destMonth) {
        return 1
    } else {
        // Counts whole months before dest's month; for example, Jan 15 to Mar 20 gives 1. The day
        // checks below then add dest's month once its anniversary has passed (20 > 15 gives 2),
        // and the final +1 counts the first payment, giving 3.
        var monthsCount = (destYear * 12 + destMonth - 1) - (fromYear * 12 + fromMonth)
        val fromDay = from.get(Calendar.DAY_OF_MONTH)
        val destDay = dest.get(Calendar.DAY_OF_MONTH)
        if (destDay > fromDay) {
            monthsCount++
        } else if (destDay < fromDay) {
            // If dest is the last day of a month shorter than from's day, stepping one day ahead
            // changes the month. For example, Jan 31 to Feb 28 then counts Feb 28 as that month's
            // due date once from's time of day is reached.
            dest.add(Calendar.DAY_OF_MONTH, 1)
            if (dest.get(Calendar.MONTH) > destMonth
                    && dest.timeOfDayMillis() >= from.timeOfDayMillis()) {
                monthsCount++
            }
        } else if (dest.timeOfDayMillis() >= from.timeOfDayMillis()) {
            monthsCount++
        }

        return monthsCount + 1
    }
}

@Suppress("NAME_SHADOWING")
fun SubscriptionInfo.calculatePaymentsNumberInRange(fromMillis: Long,
                                                    toMillis: Long,
                                                    firstPaymentMillis: Long,
                                                    testMode: Boolean): Int {
    if (fromMillis >= toMillis) {
        return 0
    }

    var firstPaymentMillis = firstPaymentMillis
    // A trial delays the first charge by its full length.
    val trialMillis = trialMillis(testMode)
    if (trialMillis > 0) {
        firstPaymentMillis += trialMillis
    }
    // No payment can fall in the range when the first one comes after its end.
    if (firstPaymentMillis > toMillis) {
        return 0
    }

    val firstPaymentNumberBeforeFrom: Int
    val firstPaymentNumberBeforeTo: Int
    if (testMode) {
        // Counts the five-minute due times at or before fromMillis, with the first payment at
        // offset zero counted as 1.
        firstPaymentNumberBeforeFrom = if (fromMillis < firstPaymentMillis) 0 else ((fromMillis - firstPaymentMillis) / (5 * 60 * 1000L) + 1).toInt()
        firstPaymentNumberBeforeTo = if (toMillis < firstPaymentMillis) 0 else ((toMillis - firstPaymentMillis) / (5 * 60 * 1000L) + 1).toInt()
    } else if (!isWeekly) {
        firstPaymentNumberBeforeFrom = countMonthsBetween(firstPaymentMillis, fromMillis)
        firstPaymentNumberBeforeTo = countMonthsBetween(firstPaymentMillis, toMillis)
    } else {
        firstPaymentNumberBeforeFrom = if (fromMillis < firstPaymentMillis) 0 else ((fromMillis - firstPaymentMillis) / (7 * 24 * 60 * 60 * 1000L) + 1).toInt()
        firstPaymentNumberBeforeTo = if (toMillis < firstPaymentMillis) 0 else ((toMillis - firstPaymentMillis) / (7 * 24 * 60 * 60 * 1000L) + 1).toInt()
    }

    // Gives the payments in (fromMillis, toMillis]. For example, on a weekly plan with the first
    // payment on day 0, from day 3 gives 1 and to day 15 gives 3, so the result is 2 (days 7 and
    // 14).
    return firstPaymentNumberBeforeTo - firstPaymentNumberBeforeFrom
}
