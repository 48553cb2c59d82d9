/*
 * Concrete settings that supply only the level count TleSettingsBase requires.
 */
package app.chest

data class ShortTleSettings(
    override val levelsCount: Int
) : TleSettingsBase()
