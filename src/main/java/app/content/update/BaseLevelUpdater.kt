package app.content.update

import app.difficulty.LevelSchemeLoader
import app.levelfile.LevelFileInfo
import app.levelfile.LevelFileParser

abstract class BaseLevelUpdater(
    val levelSchemeLoader: LevelSchemeLoader,
    val levelFileNameParser: LevelFileParser,
) {

    /**
     * The unchecked cast at the end relies on the null filter above it.
     */
    @Suppress("UNCHECKED_CAST")
    fun Sequence<String>.filterLevels(
        isNameAllValidationEnabled: Boolean,
        type: LevelFileInfo.LevelFileType,
        shuffleChests: Boolean,
    ): Sequence<LevelFileInfo> {
        return this
            .filter { it.contains(".json") }
            .map {
                levelFileNameParser(
                    fileName = it,
                    levelSchemeProvider = levelSchemeLoader::levelFromFileId,
                    isNameValidationEnabled = isNameAllValidationEnabled,
                    fileType = type,
                )
            }
            .filter { it != null }
            .filter {
                // Keep only files whose grid id resolves to a level scheme; files with shuffled
                // chests pass only when shuffleChests is true.
                levelSchemeLoader.levelFromFileId(it!!.gridId) != null
                        && (shuffleChests || !it.shuffledChests)
            } as Sequence<LevelFileInfo>
    }

    abstract suspend fun update()

}
