/*
 * Hands out the progress chest every bonusLevelStep levels, starting at firstBonusLevel or, when
 * that is negative, at bonusLevelStep - 1; other levels, or a non-positive step, get null.
 */
package app.chest

import app.chest.data.ChestConfig

/**
 * This class provides same type of chest after constant number of levels.
 */
data class FixedProgressChestProvider(
    override val final: ChestConfig?,
    val progress: ChestConfig?,
    val settings: LongTleSettings
) : ChestProvider {

    override fun afterLevel(levelIndex: Int): ChestConfig? {
        if (settings.bonusLevelStep > 0) {

            val start = if (settings.firstBonusLevel >= 0) {
                settings.firstBonusLevel
            } else {
                settings.bonusLevelStep - 1
            }
            // With step 5 and firstBonusLevel -1, start is 4, so indices 4, 9 and 14 receive the
            // chest.
            if (levelIndex >= start && (levelIndex - start) % settings.bonusLevelStep == 0) {
                return progress
            }

        }
        return null
    }
}
