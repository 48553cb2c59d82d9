/*
 * Debug-logs the status state through the manager's timber logger, printing null when there is no
 * status.
 */
package com.jalralix.threetiles.ixrerio.wheel.vm

internal class StatusLogCollector(
    private val manager: DailyWheelManager
) {
    suspend operator fun invoke(status: DailyWheelManager.WheelStatus?) = manager.timber.d("Status: ${status?.state}")
}
