/*
 * Time helpers for limited-time offers: remaining offer time and badge timer visibility.
 */
package promo.badge

import android.graphics.Color
import com.talvotix.sdk.model.LtoInfo
import com.talvotix.sdk.model.internal.BadgeCreative
import java.util.concurrent.TimeUnit

private val String.asColor: Int?
    get() = try {
        Color.parseColor(this)
    } catch (e: IllegalArgumentException) {
        null
    }

val BadgeCreative.lastChanceTimerMillis: Long
    get() = TimeUnit.MINUTES.toMillis(lastMinutesTimer?.toLong() ?: 0L)

/**
 * This turns negative once the end time has passed.
 */
val LtoInfo.endOfferDelayMillis: Long
        get() = endTimeMillis - System.currentTimeMillis()


/**
 * The timer shows if hasTimer is set or the remaining time is below lastMinutesTimer minutes. For
 * example, a value of 5 gives 300000 ms, so an offer with 4 minutes left shows the timer.
 */
fun LtoInfo.isTimerVisible(): Boolean =
        badgeCreative.hasTimer || endOfferDelayMillis < TimeUnit.MINUTES.toMillis(badgeCreative.lastMinutesTimer?.toLong() ?: 0L)
