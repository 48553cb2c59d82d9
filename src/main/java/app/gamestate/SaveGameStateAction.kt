package app.gamestate

import app.levels.Level
import com.jalralix.threetiles.game.vm.state.storage.PersistedGame
import io.reactivex.rxjava3.functions.Action
import kotlinx.serialization.json.Json
import org.json.JSONObject

/**
 * Writes the game to the file of its level's game mode, tagged with the newest state version so
 * that a later read knows which migrations it still needs.
 */
internal class SaveGameStateAction(
    private val storage: GameStateStorage,
    private val level: Level,
    private val game: PersistedGame,
) : Action {

    override fun run() {
        val json = JSONObject((storage.ioScheduler.value as Json).encodeToString(PersistedGame.serializer(), game))
        json.put(VERSION_KEY, storage.migrations.toVersion)
        storage.fileFor(level).writeText(json.toString())
    }

    companion object {
        const val VERSION_KEY = "version"
    }
}
