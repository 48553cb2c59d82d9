package com.jalralix.threetiles.ixrerio.wheel.vm

private class NextNotificationTimeContinuation(
    private val manager: DailyWheelManager
) {
    private var result: Any? = null

    private var label = 0

    /**
     * Keeps the resume result, then asks the manager for the next notification time.
     */
    suspend operator fun invoke(result: Any?): Any? {
        this.result = result
        // The sign bit marks the call as a resumption of the suspended function
        this.label = this.label or Integer.MIN_VALUE
        return this.manager.nextNotificationTime()
    }
}
