/*
 * Acts as a one-argument function whose behavior is fixed by the selector. Each case casts its
 * argument to the type it expects, then does one of four things: tests a character, reads or
 * clears SQLite tables through a SQLiteConnection, forwards to a helper on a dialog or fragment,
 * or builds and compares shake-detector acceleration samples. Callers must pass an argument of the
 * type the chosen case casts to, otherwise the cast throws ClassCastException. A null argument
 * fails the same way for every case. Selectors outside 0..28 fall through to the else branch.
 */
package app.dispatch2

import android.hardware.SensorEvent
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.jalralix.threetiles.ixrerio.wheel.view.DailyWheelDialog
import com.jalralix.threetiles.debug.DebugPreferences
import com.jalralix.threetiles.debug.DebugTweaksFragment
import com.jalralix.threetiles.debug.ShakeDetector
import com.jalralix.threetiles.debug.metaprices.DebugMetaPricesDialog
import com.jalralix.threetiles.game.view.GameFragment
import com.jalralix.threetiles.inapps.playable.CustomPlayableDialog
import app.dialog.DialogOptions
import app.meta.layers.MetaLayerWithConfig
import app.levels.LevelPoolItem
import logging.ErrorLogger
import playable.PlayableJsonConfig
import app.ads.rewards.RobberyLooseState
import kotlin.math.abs

/**
 * Single function class that runs one of several small functions,
 * picked by the selector given at construction.
 */
class SwitchFunction(@JvmField val selector: Int) : (Any?) -> Any? {

    /**
     * The casts to generic List types are unchecked, which is what this suppression covers.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?): Any? {
        return when (selector) {
            0 -> (obj as Char) == ':'
            1 -> (obj as Char) == ':'
            2 -> {
                // The result is true only for '0' through '9', since ':' is the character right
                // after '9'.
                val charValue = obj as Char
                '0' <= charValue && charValue < ':'
            }
            3 -> DailyWheelDialog.getLoadingDelay(obj as RobberyLooseState)
            4 -> {
                val statement = (obj as SQLiteConnection).prepare("SELECT COUNT(*) FROM COLLECTIONS")
                try {
                    // Returns 0 when no row comes back, and narrows the COUNT value from Long to
                    // Int.
                    if (statement.step()) statement.getLong(0).toInt() else 0
                } finally {
                    // Closing in finally releases the prepared statement even when step or a read
                    // throws, and every database case repeats this pattern.
                    statement.close()
                }
            }
            5 -> {
                val statement = (obj as SQLiteConnection).prepare("DELETE FROM COLLECTIONS")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                // The delete cases return Unit so that the function still yields a value of type
                // Any?.
                Unit
            }
            6 -> {
                val statement = (obj as SQLiteConnection).prepare("DELETE FROM LEVELS")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            7 -> {
                val statement = (obj as SQLiteConnection).prepare("DELETE FROM LEVEL_POOL")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            8 -> {
                val statement = (obj as SQLiteConnection).prepare("SELECT id FROM LEVEL_POOL LIMIT 1")
                try {
                    val list = ArrayList<String>()
                    while (statement.step()) {
                        list.add(statement.getText(0))
                    }
                    list
                } finally {
                    statement.close()
                }
            }
            9 -> {
                val statement = (obj as SQLiteConnection).prepare("SELECT * FROM LEVEL_POOL")
                try {
                    // Column positions are looked up by name once before the loop, so SELECT *
                    // works whatever the column order. A missing column throws before any row is
                    // read.
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val pathIndex = getColumnIndexOrThrow(statement, "path")
                    val isBundledIndex = getColumnIndexOrThrow(statement, "isBundled")
                    val isUsedIndex = getColumnIndexOrThrow(statement, "isUsed")
                    val list = ArrayList<LevelPoolItem>()
                    while (statement.step()) {
                        val id = statement.getText(idIndex)
                        val path = statement.getText(pathIndex)
                        // The flag columns are stored as integers, and any nonzero value counts as
                        // true.
                        val isBundled = statement.getLong(isBundledIndex).toInt() != 0
                        val isUsed = statement.getLong(isUsedIndex).toInt() != 0
                        list.add(LevelPoolItem(id, path, isBundled, isUsed))
                    }
                    list
                } finally {
                    statement.close()
                }
            }
            10 -> {
                val statement = (obj as SQLiteConnection).prepare("SELECT id FROM LEVEL_POOL LIMIT 1")
                try {
                    // Returns null when the table is empty or the first id is SQL NULL, otherwise
                    // that id as text.
                    if (statement.step() && !statement.isNull(0)) statement.getText(0) else null
                } finally {
                    statement.close()
                }
            }
            11 -> DebugTweaksFragment.readTweakFlag(obj as DebugPreferences)
            12 -> DebugTweaksFragment.readTweakOverride(obj as DebugPreferences)
            13 -> DebugTweaksFragment.readTweakSetting(obj as DebugPreferences)
            14 -> DebugTweaksFragment.readTweakOption(obj as DebugPreferences)
            15 -> {
                val sensorEvent = obj as SensorEvent
                // Keeps the event time and only the first axis value of the sensor reading.
                ShakeDetector.AccelerationEvent(sensorEvent.timestamp, sensorEvent.values[0])
            }
            // SensorEvent timestamps are in nanoseconds, so dividing by 1e9 gives seconds; the
            // value is read from the second sample in the list.
            16 -> ((obj as List<*>)[1] as ShakeDetector.AccelerationEvent).timestamp / 1.0E9f
            // Treats elements 0 and 2 as numbers and is true when their difference is under one;
            // for example, 2.6 and 3.4 give 0.8, which is true.
            17 -> {
                val list = obj as List<*>
                (list[2] as Number).toFloat() - (list[0] as Number).toFloat() < 1.0f
            }
            18 -> {
                ErrorLogger.instance.w(obj as Throwable)
                Unit
            }
            // The check uses the magnitude, so strong readings in either direction pass; for
            // example, -14 passes and 12 does not.
            19 -> {
                val accelerationEvent = obj as ShakeDetector.AccelerationEvent
                abs(accelerationEvent.x) > 13.0f
            }
            // The product of two x values is negative only when their signs differ; for example, 5
            // and -3 give -15, while a zero in either gives 0, which is false.
            20 -> {
                val list2 = obj as List<*>
                (list2[0] as ShakeDetector.AccelerationEvent).x *
                    (list2[1] as ShakeDetector.AccelerationEvent).x < 0.0f
            }
            // These List<Nothing> casts are unchecked, so element types are not verified here.
            21 -> DebugMetaPricesDialog.mapPriceEntries(obj as List<Nothing>)
            22 -> DebugMetaPricesDialog.filterPriceEntries(obj as List<Nothing>)
            // Marks the options as single-instance and returns Unit, as the else branch also does.
            23 -> {
                (obj as DialogOptions).setSingleInstance(true)
                Unit
            }
            24 -> GameFragment.configureDialogOptions(obj as DialogOptions)
            25 -> CustomPlayableDialog.applyPlayableConfig(obj as PlayableJsonConfig)
            26 -> (obj as MetaLayerWithConfig).layer.isUsed
            // Returns the negation of the layer's isUsed flag.
            27 -> !(obj as MetaLayerWithConfig).layer.isUsed
            28 -> (obj as MetaLayerWithConfig).layer.isUsed
            else -> {
                (obj as DialogOptions).setSingleInstance(true)
                Unit
            }
        }
    }
}
