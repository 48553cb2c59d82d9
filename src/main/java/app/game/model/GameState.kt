/*
 * Holds the mutable model of one game session: the field with each cell's click state, the tray,
 * move history, shuffle progress and id counters. It is built either from a fresh tile map or from
 * a PersistedGameState, and persisted() converts it back. In both cases the init block rebuilds
 * the field and derives each cell's clickability from whether a tile lies above it. Tray item and
 * triple ids come from counters that only newTrayItem and generateTripleId advance.
 */
package app.game.model

import com.jalralix.threetiles.content.data.ShuffleRule
import com.jalralix.threetiles.content.data.TileMap
import com.jalralix.threetiles.content.data.TilePosition
import com.jalralix.threetiles.content.tile.Tile
import com.jalralix.threetiles.game.vm.state.HistoryStep
import com.jalralix.threetiles.game.vm.state.PersistedGameState
import com.jalralix.threetiles.game.vm.state.PersistedTrayItem
import com.jalralix.threetiles.game.vm.state.ShuffleInfo
import game.rules.hasTileAbove
import tiles.TileCategory
import tiles.isSecret
import java.util.LinkedList

class GameState(
    tiles: TileMap<Tile>,
    val initialTilesCount: Int = tiles.count(),
    val isPersisted: Boolean = false,
    val shuffleRule: ShuffleRule?,
    val isSecondCellEnabled: Boolean = true,
    val isEasyLevel: Boolean,
) {
    /**
     * The primary constructor runs first, including the init block and property initializers, so
     * tray and history already exist here. Field cell states are recomputed from stacking, not
     * restored. This body then overwrites the defaults with the saved values.
     */
    constructor(
        persistedState: PersistedGameState
    ) : this(
        tiles = persistedState.field,
        initialTilesCount = persistedState.initialTilesCount,
        isPersisted = true,
        shuffleRule = persistedState.shuffleRule,
        isSecondCellEnabled = persistedState.isSecondCellEnabled,
        isEasyLevel = persistedState.isEasyLevel
    ) {
        isTrayExtended = persistedState.isTrayExtended
        lastTrayItemId = persistedState.lastTrayItemId
        lastTripleId = persistedState.lastTripleId
        shuffleInfo = persistedState.shuffleInfo
        extraTrayCellsCount = persistedState.extraTrayCellsCount
        // Every restored tray item starts Idle, whatever state it had when saved.
        tray.addAll(persistedState.tray.map { item ->
            val tile = if (item.tile.isSecret) {
                item.tile.copy(category = TileCategory.Regular)
            } else {
                item.tile
            }
            TrayItem(
                tile = tile,
                state = TrayItemState.Idle,
                id = item.id,
                tripleId = item.tripleId
            )
        })
        history.addAll(persistedState.history)
    }

    val field: TileMap<FieldItem>
    val tray: MutableList<TrayItem> = LinkedList()
    val history: MutableList<HistoryStep> = LinkedList()
    /**
     * A new game starts at 0 in READY_TO_TILES_SELECTION; a restored game overwrites this with the
     * saved info.
     */
    var shuffleInfo = ShuffleInfo(0, ShuffleStage.READY_TO_TILES_SELECTION)

    // Seven basic tray cells plus the extra ones
    val trayCapacity: Int
        get() = extraTrayCellsCount + 7

    var isTrayExtended = false

    var extraTrayCellsCount = 0

    /**
     * Not written by persisted(), so a restored game starts with this false.
     */
    var isGameFinished = false

    var lastTrayItemId = 0
    var lastTripleId = 0

    init {
        val fieldItems = tiles.copyStructure<FieldItem>()
        tiles.forEachIndexed { layerIndex, columnIndex, rowIndex, value ->
            if (value == null) return@forEachIndexed
            val position = TilePosition(layerIndex, columnIndex, rowIndex)
            // A tile that hasTileAbove reports as covered starts NotClickable. An uncovered tile
            // starts Clickable, even if it sits on layer 0.
            val state = if (tiles.hasTileAbove(position)) {
                CellState.NotClickable
            } else {
                CellState.Clickable
            }
            fieldItems[layerIndex, columnIndex, rowIndex] = FieldItem(
                tile = value,
                state = state,
                position = position
            )
        }
        field = fieldItems
    }

    fun deactivate(positions: List<TilePosition>) {
        positions.forEach {
            // Positions with no item are silently skipped.
            field[it]?.state = CellState.Deactivated
        }
    }

    /**
     * Every non-empty cell of the layer becomes Deactivated, whatever its current state.
     */
    fun deactivateLayer(layerIndex: Int) {
        val layout = field[layerIndex]
        layout.columns.forEach { column ->
            column.forEach { item ->
                item?.state = CellState.Deactivated
            }
        }
    }

    fun generateTripleId(): Int {
        // Pre-increment, so ids start at 1 when the counter is 0. A restored game continues from
        // the saved counter.
        lastTripleId++
        return lastTripleId
    }

    fun newFieldItem(tile: Tile, position: TilePosition): FieldItem {
        // Always Clickable; unlike init, it does not check for tiles above.
        return FieldItem(
            tile = tile,
            state = CellState.Clickable,
            position = position
        )
    }

    fun newTrayItem(tile: Tile, tripleId: Int? = null): TrayItem {
        // Only creates the item with the next id, for example 5 after 4. The caller must add it to
        // the tray.
        lastTrayItemId++
        return TrayItem(tile, lastTrayItemId, tripleId, TrayItemState.Idle)
    }

    fun persisted(): PersistedGameState {
        // Only tiles are saved. Cell states, including Deactivated, are not, and the restoring
        // constructor recomputes them from stacking.
        val persistedField = field.copyStructure<Tile>()
        field.forEachIndexed { layerIndex, columnIndex, rowIndex, value ->
            val item: FieldItem? = value
            if (item != null) {
                persistedField[layerIndex, columnIndex, rowIndex] = item.tile
            }
        }
        // Collapsing items are left out of the save. The other items are saved without their
        // state.
        val trayItems = tray.filter { it.state != TrayItemState.Collapsing }
        return PersistedGameState(
            field = persistedField,
            tray = trayItems.map { item ->
                PersistedTrayItem(item.tile, item.id, item.tripleId)
            },
            history = history.toList(),
            isTrayExtended = isTrayExtended,
            lastTrayItemId = lastTrayItemId,
            lastTripleId = lastTripleId,
            initialTilesCount = initialTilesCount,
            extraTrayCellsCount = extraTrayCellsCount,
            isSecondCellEnabled = isSecondCellEnabled,
            shuffleRule = shuffleRule,
            shuffleInfo = shuffleInfo,
            isEasyLevel = isEasyLevel
        )
    }
}
