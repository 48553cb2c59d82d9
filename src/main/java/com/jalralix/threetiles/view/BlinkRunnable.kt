/*
 * Each run refreshes the blink view's cached bitmap, then schedules the next blink after
 * delayMillis.
 */
package com.jalralix.threetiles.view

class BlinkRunnable(
    private val blinkView: AddCellBlinkView,
    private val delayMillis: Long
) : Runnable {

    override fun run() {
        blinkView.updateCachedBitmap()
        blinkView.scheduleBlink(delayMillis)
    }
}
