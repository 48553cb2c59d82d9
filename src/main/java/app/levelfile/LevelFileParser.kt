/*
 * Recognises level JSON paths by type and splits a matching path into display name, file name,
 * campaign and level number for a LevelFileInfo.
 */
package app.levelfile

import javax.inject.Inject

class LevelFileParser @Inject constructor() {
    fun isLevelFile(filePath: String, type: LevelFileInfo.LevelFileType): Boolean {
        val pattern = when (type) {
            // Regular files need an S plus digits before "Level". Event and pool files
            // share one looser pattern.
            LevelFileInfo.LevelFileType.Regular -> ".*S\\d+Level\\d+\\.json"
            LevelFileInfo.LevelFileType.Tle -> ".*\\w+Level\\d+\\.json"
            LevelFileInfo.LevelFileType.Pool -> ".*\\w+Level\\d+\\.json"
        }
        return Regex(pattern).matches(filePath)
    }

    fun parse(
        path: String,
        isBundled: Boolean,
        type: LevelFileInfo.LevelFileType
    ): LevelFileInfo = with(path) {
        // The name is the text between the last '/' and the last '.', so "a/S2Level15.json" gives
        // "S2Level15". With no '/', lastIndexOf gives -1 and the slice starts at 0.
        val name = substring(lastIndexOf('/') + 1, lastIndexOf('.'))
        val filename = substring(lastIndexOf('/') + 1, length)

        val campaignName = when (type) {
            LevelFileInfo.LevelFileType.Regular -> {
                // Skips the first character, so "S2Level15" yields campaign "2".
                name.substring(1, name.indexOf("Level"))
            }
            LevelFileInfo.LevelFileType.Tle -> {
                name.substring(0, name.indexOf("Level"))
            }
            LevelFileInfo.LevelFileType.Pool -> ""
        }

        // Reads the text after the last "Level". toInt throws if it is not a number.
        val level = name.split("Level").last().toInt()

        return@with LevelFileInfo(name, type, filename, campaignName, level, path, isBundled)
    }
}
