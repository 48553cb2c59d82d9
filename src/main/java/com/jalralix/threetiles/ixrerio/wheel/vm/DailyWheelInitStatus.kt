/*
 * Computes the wheel config handed to the manager's status determination. The config passes
 * through only when the daily wheel badge is on the left or right badge list and enough levels are
 * finished; otherwise null is passed, together with shouldKeepActive.
 */
package com.jalralix.threetiles.ixrerio.wheel.vm

import com.jalralix.threetiles.badge.config.BadgeConfig
import com.jalralix.threetiles.badge.config.MainBadgesConfig
import kotlinx.coroutines.sync.withLock

class DailyWheelInitStatus(
   private val dailyWheelManager: DailyWheelManager
) {
   suspend operator fun invoke(
      badgesConfig: MainBadgesConfig,
      finishedLevelsCount: Int,
      configWithHash: DailyWheelManager.WheelConfig?,
      shouldKeepActive: Boolean,
      trigger: Unit
   ) {
      val hasBadge = (badgesConfig.left.contains(BadgeConfig.DailyWheel)
         || badgesConfig.right.contains(BadgeConfig.DailyWheel))
      // With startLevel 5, four finished levels are enough (4 >= 5 - 1), but three are not.
      val isLevelPassed = (configWithHash != null
         && finishedLevelsCount >= configWithHash.config.startLevel - 1)
      var resultConfig =
         if (hasBadge && isLevelPassed) configWithHash else null
      // Status updates are serialized under the manager's mutex; failures are only logged
      dailyWheelManager.mutex.withLock {
         try {
            dailyWheelManager.determineStatus(resultConfig, shouldKeepActive)
         } catch (e: Exception) {
            dailyWheelManager.timber.e(e)
         }
      }
   }
}
