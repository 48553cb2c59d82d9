/*
 * Maps notification trigger types onto TLE data types. tleCategory sorts TLE-related triggers into
 * Short, Full or Advent, and toShortTleType picks a TleType for the nine Short triggers only. The
 * two agree: each type toShortTleType maps also gets TleCategory.Short from tleCategory. Any
 * trigger type that neither when lists yields null, so callers must handle a null result.
 */
package app.trigger

import com.jalralix.threetiles.tle.data.TleCategory
import com.jalralix.threetiles.tle.data.TleType

/**
 * Short covers the nine ShortTLE triggers, Full covers six TLE triggers and Advent covers four.
 * Because of the else branch, any trigger type not listed here returns null instead of failing
 * compilation.
 */
fun LocalNotificationTriggerType.tleCategory(): TleCategory? = when (this) {
    LocalNotificationTriggerType.ShortTLESweetsStarted -> TleCategory.Short
    LocalNotificationTriggerType.ShortTLESweetsNewLevelAvailable -> TleCategory.Short
    LocalNotificationTriggerType.ShortTLESweetsNHoursBeforeFinish -> TleCategory.Short
    LocalNotificationTriggerType.ShortTLEChemistryStarted -> TleCategory.Short
    LocalNotificationTriggerType.ShortTLEChemistryNewLevelAvailable -> TleCategory.Short
    LocalNotificationTriggerType.ShortTLEChemistryNHoursBeforeFinish -> TleCategory.Short
    LocalNotificationTriggerType.ShortTLEMagicStarted -> TleCategory.Short
    LocalNotificationTriggerType.ShortTLEMagicNewLevelAvailable -> TleCategory.Short
    LocalNotificationTriggerType.ShortTLEMagicNHoursBeforeFinish -> TleCategory.Short
    LocalNotificationTriggerType.TleStarted -> TleCategory.Full
    LocalNotificationTriggerType.TleNewLevelAvailable -> TleCategory.Full
    LocalNotificationTriggerType.TleNHoursBeforeFinish -> TleCategory.Full
    LocalNotificationTriggerType.TleNHoursBeforeFinishThenEveryXHours -> TleCategory.Full
    LocalNotificationTriggerType.LeftNLevelsUntilTLEFinish -> TleCategory.Full
    LocalNotificationTriggerType.DidntCompleteAnyTLELevelInSession -> TleCategory.Full
    LocalNotificationTriggerType.AdventTleStarted -> TleCategory.Advent
    LocalNotificationTriggerType.AdventTleNewLevelAvailable -> TleCategory.Advent
    LocalNotificationTriggerType.AdventTleNHoursBeforeFinishThenEveryXHours -> TleCategory.Advent
    LocalNotificationTriggerType.LeftNLevelsUntilAdventTleFinish -> TleCategory.Advent
    else -> null
}

/**
 * Only Short triggers match; Full and Advent ones return null.
 */
fun LocalNotificationTriggerType.toShortTleType(): TleType? = when (this) {
    LocalNotificationTriggerType.ShortTLEChemistryStarted,
    LocalNotificationTriggerType.ShortTLEChemistryNewLevelAvailable,
    LocalNotificationTriggerType.ShortTLEChemistryNHoursBeforeFinish -> TleType.Chemistry

    // Magic triggers map to TleType.T, and Sweets triggers below map to TleType.S.
    LocalNotificationTriggerType.ShortTLEMagicStarted,
    LocalNotificationTriggerType.ShortTLEMagicNewLevelAvailable,
    LocalNotificationTriggerType.ShortTLEMagicNHoursBeforeFinish -> TleType.T

    LocalNotificationTriggerType.ShortTLESweetsStarted,
    LocalNotificationTriggerType.ShortTLESweetsNewLevelAvailable,
    LocalNotificationTriggerType.ShortTLESweetsNHoursBeforeFinish -> TleType.S

    else -> null
}
