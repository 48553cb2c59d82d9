/*
 * Presents the daily wheel tapped campaign, optionally only while the wheel's current status is
 * active.
 */
package com.jalralix.threetiles.ixrerio.wheel.vm

import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import javax.inject.Inject

class DailyWheelCampaignOpener @Inject constructor(
   private val dailyWheelManager: DailyWheelManager,
   private val gandalfManager: GandalfManager
) {
   suspend fun open(activeOnly: Boolean) {
      // A null status or null flag counts as inactive.
      if (activeOnly && (dailyWheelManager.status.value?.isActive != true)) {
         return
      }

      gandalfManager.presentCampaign(CampaignEvent.DAILY_WHEEL_TAPPED)
   }
}
