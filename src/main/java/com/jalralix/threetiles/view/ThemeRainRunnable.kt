/*
 * Each run creates one falling item, then asks the view to schedule the next creation after
 * itemDelay.
 */
package com.jalralix.threetiles.view

internal class ThemeRainRunnable(private val rainView: ThemeRainView) : Runnable {

    override fun run() {
        rainView.generateNewFallingItem()
        rainView.scheduleNewItemCreation(rainView.itemDelay)
    }

}
