package app.levelfile

import app.levels.Season

/**
 * One level file found in the assets or in downloaded content, as LevelFileParser reads its name.
 * Regular files are named like "S1Level12.json", event files like "HalloweenLevel3.json".
 */
data class LevelFileInfo(
    val levelName: String,
    val type: LevelFileType,
    val fileName: String,
    val seasonFileId: String,
    val numberInSeason: Int,
    val srcPath: String,
    val isBundled: Boolean,
) {

    /**
     * Downloaded files are copied to "3t_levels" under the app files directory, where
     * LevelSchemeLoader looks for levels that are not bundled.
     */
    val path: String
        get() = if (isBundled) srcPath else "3t_levels/$fileName"

    /**
     * Event files name their season by its file id; regular files belong to the first season.
     */
    val season: Season
        get() = Season.findByFileId(seasonFileId) ?: Season.Season1

    enum class LevelFileType {
        Regular,
        Tle,
        Pool,
    }
}
