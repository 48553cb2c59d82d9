/*
 * This Runnable fires the detector's freeze signal once each time it runs.
 */
package com.jalralix.threetiles.companypromo

class FreezeCheckTask(
    private val detector: FreezeDetector,
) : Runnable {
    override fun run() {
        detector.onVideoFreezedSignal.onNext(Unit)
    }
}
