/*
 * Settings for the long event: level count, bonus-level spacing and game-pass levels.
 */
package app.chest

data class LongTleSettings(
    override val levelsCount: Int,
    val firstBonusLevel: Int = -1,
    val bonusLevelStep: Int = 3,
    val relevantGamePassLevels: Int = 14
) : TleSettingsBase()
