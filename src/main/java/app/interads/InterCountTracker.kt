/*
 * Counts closed interstitial ads over three spans (all time, current day and current session) and
 * persists them through InterCountPrefs. Construction registers two listeners: a session start
 * zeroes the session count, and each close event first rolls the day over if needed, then bumps
 * all three counters. getCounts runs the same day check before reading, so a daily count from a
 * past UTC day is not returned.
 */
package app.interads

import android.annotation.SuppressLint
import android.text.format.DateUtils
import app.ads.inter.InterAdController
import app.file.observeSessionStart
import app.prefs.increment
import app.session3.ActivitySessionTracker
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
@SuppressLint("CheckResult")
class InterCountTracker @Inject constructor(
    interManager: InterAdController,
    private val countPrefs: InterCountPrefs,
    sessionTracker: ActivitySessionTracker
) {
    private val totalCount by lazy { countPrefs.totalCount }
    private val dayCount by lazy { countPrefs.dailyCount }
    private val sessionCount by lazy { countPrefs.inSessionCount }
    private val dayStart by lazy { countPrefs.dayStart }

    init {
        sessionTracker.observeSessionStart(this::resetSession)

        interManager.observeInterClosedEvent()
            .subscribe {
                // Runs before incrementing so the first close on a new day starts from zero
                // instead of adding to the previous day's count.
                resetDayIfNeeded()
                totalCount.increment()
                dayCount.increment()
                sessionCount.increment()
            }
    }

    private fun resetSession() {
        sessionCount.set(0)
    }

    fun resetDayIfNeeded() {
        val actualTime = System.currentTimeMillis()
        // Integer division truncates to a UTC day boundary: 90,000,000 ms with an 86,400,000 ms
        // day gives 86,400,000.
        val actualDayStart = actualTime / DateUtils.DAY_IN_MILLIS * DateUtils.DAY_IN_MILLIS
        val storedDayStart = dayStart.get()
        if (actualDayStart != storedDayStart) {
            dayCount.set(0)
            dayStart.set(actualDayStart)
        }
    }

    fun getCounts(): Counts {
        resetDayIfNeeded()

        return Counts(totalCount.get(), dayCount.get(), sessionCount.get())
    }

    data class Counts(
        val total: Int,
        val day: Int,
        val session: Int
    )
}
