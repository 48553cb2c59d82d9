/*
 * Ticks every second for HalloweenMapDialog, recomputing each remaining time from the wall clock
 * and the status end times instead of using millisUntilFinished.
 */
package com.jalralix.threetiles.halloween.map.view

import android.os.CountDownTimer
import timing.TleStatus

class TleCountdownTimer(
    private val status: TleStatus,
    private val dialog: HalloweenMapDialog,
    millis: Long
) : CountDownTimer(millis, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        val now = System.currentTimeMillis()
        // The level timer updates only when a positive level end time is set.
        if (status.levelEndMillis() > 0) {
            (dialog.binding.viewPager.adapter as? HalloweenPagerAdapter)
                ?.updateLevelTimer(status.levelEndMillis() - now)
        }
        dialog.binding.tleTimer.text = dialog.formatter.formatDuration(status.tleEndMillis() - now)
    }

    override fun onFinish() {
    }
}
