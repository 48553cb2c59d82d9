/*
 * Packs many small one-argument functions into one class. caseId picks the branch at each call,
 * and argument supplies a fixed integer, so one instance acts like a lambda with that number built
 * in. Branches throw index errors, fetch a level's stats row, put a value into an analytics event,
 * test an item's id, or sum repeating intervals. The helper functions below hold branch bodies
 * that this class and the two-argument dispatcher share.
 */
package app.functional

import app.analytics.AnalyticEvent
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase
import com.jalralix.threetiles.norlatix.rush.ui.rush.ObraTraAdapter
import com.jalralix.threetiles.meta.core.MetaState
import com.jalralix.threetiles.meta.core.getActualRevision
import game.fieldview.HintViewItem
import app.levels.LevelStats
import app.progress.PlayerProfile
import valranor.ValraNorEnemy
import app.game.model.TrayItem

class Function1Dispatch(
    val argument: Int,
    val caseId: Int,
) : (Any?) -> Any? {
    /**
     * Each branch casts p1 to the type it expects, so a value of any other type throws
     * ClassCastException; branches that only change an event return Unit.
     */
    override fun invoke(p1: Any?): Any? = when (caseId) {
        0 -> throw IndexOutOfBoundsException("Sequence doesn't contain element at index $argument.")
        4 -> queryLevelStats(p1 as SQLiteConnection, argument)
        5 -> queryLevelStats(p1 as SQLiteConnection, argument)
        6 -> throw IndexOutOfBoundsException("Collection doesn't contain element at index $argument.")
        7 -> {
            (p1 as AnalyticEvent).put("Grade", argument)
            Unit
        }
        8 -> {
            (p1 as AnalyticEvent).put("minutes", argument)
            Unit
        }
        9 -> {
            (p1 as AnalyticEvent).put("Grade", argument)
            Unit
        }
        10 -> {
            (p1 as AnalyticEvent).put("Grade", argument)
            Unit
        }
        11 -> {
            (p1 as AnalyticEvent).put("Grade", argument)
            Unit
        }
        12 -> (p1 as HintViewItem).id == argument
        13 -> (p1 as TrayItem).id == argument
        14 -> {
            // sum of the first `argument` intervals, cycling through the list
            val enemy = p1 as PlayerProfile
            var total = 0L
            for (index in 0 until argument) {
                // The modulo makes the index wrap: intervals [3, 5] with argument 3 give 3 + 5 + 3
                // = 11. Argument 0 returns 0 without reading the list, while a positive argument
                // needs a non-empty list.
                total += enemy.levelIntervalsList[index % enemy.levelIntervalsList.size].toLong()
            }
            total
        }
        else -> {
            val enemy = p1 as ValraNorEnemy
            var total = 0L
            for (index in 0 until argument) {
                total += enemy.levelIntervals[index % enemy.levelIntervals.size]
            }
            total
        }
    }
}

/**
 * Binds levelIndex as the only parameter and finds each column by name, throwing if one is
 * missing. It reads only the first row and returns null when no row matches; the finally block
 * closes the statement on both return and exception.
 */
private fun queryLevelStats(connection: SQLiteConnection, levelIndex: Int): LevelStats? {
    val statement = connection.prepare("SELECT * FROM LEVEL_STATS  WHERE levelIndex=?")
    try {
        statement.bindLong(1, levelIndex.toLong())
        val levelIndexColumn = getColumnIndexOrThrow(statement, "levelIndex")
        val bestScoreColumn = getColumnIndexOrThrow(statement, "bestScore")
        val bestTimeColumn = getColumnIndexOrThrow(statement, "bestTime")
        return if (statement.step()) {
            LevelStats(
                statement.getLong(levelIndexColumn).toInt(),
                statement.getLong(bestScoreColumn).toInt(),
                statement.getLong(bestTimeColumn),
            )
        } else {
            null
        }
    } finally {
        statement.close()
    }
}

internal fun toPair(a: Any?, b: Any?): Any? = a to b

// higher score first; on a tie the user comes first, then names in reverse order
internal inline fun compareRushItems(a: ObraTraAdapter.RushItem, b: ObraTraAdapter.RushItem): Int {
    // Subtracting gives the comparator its sign directly: a with 10 tiles and b with 7 gives -3,
    // so a sorts first.
    val scoreDiff = b.collectedTiles - a.collectedTiles
    return if (scoreDiff == 0) {
        when {
            a.isMe -> -1
            b.isMe -> 1
            else -> b.name.compareTo(a.name)
        }
    } else {
        scoreDiff
    }
}

/**
 * True when both states match on readiness, theme and the actual revision of layersAndConfigs; two
 * nulls compare equal because every safe call yields null.
 */
internal inline fun defaultMetaStateComparator(a: MetaState?, b: MetaState?): Boolean {
    return a?.areResourcesReady == b?.areResourcesReady &&
        a?.theme == b?.theme &&
        a?.layersAndConfigs?.getActualRevision() == b?.layersAndConfigs?.getActualRevision()
}
