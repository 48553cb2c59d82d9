/*
 * Packs many unrelated one-argument conversions into a single function type, and the integer fixed
 * at construction picks the conversion that every call runs. Each branch casts its argument to the
 * type it expects, so a mismatched argument throws ClassCastException. Some branches consume the
 * output of others, such as pairs built by one type and read by another.
 */
package app.http

import android.view.View
import app.billing2.PurchaseTracker
import com.jalralix.threetiles.badge.view.MainBadgesLayout
import com.jalralix.threetiles.game.view.view.BoosterButton
import com.jalralix.threetiles.game.vm.GameViewModel
import com.jalralix.threetiles.tle.map.view.adapter.TleMapAdapter
import app.dialog.DialogOptions
import app.levels.MetaLayer
import app.game.model.FieldItem
import app.onboarding.OnboardingBuilder
import app.onboarding.OnboardingEvent.*
import app.onboarding.OnboardingStep.*
import onboarding.step
import refill.BoosterTimer
import util.CaseInsensitiveString
import util.MapEntry
import java.io.File

/** Runs one of several small mapping functions, selected by [mapperType]. */
class ValueMapper(@JvmField val mapperType: Int) : (Any?) -> Any? {
    /**
     * The casts to generic Pair and Map.Entry types cannot check their type arguments at runtime,
     * so a wrong element type only fails when that element is used.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p: Any?): Any? {
        return when (mapperType) {
            0 -> {
                // Strips surrounding double quotes from a cookie value
                val cookie = p as Pair<String, String>
                // Both ends must be quotes, so a value written as "abc" with its quotes becomes
                // abc. A single quote character passes this test, but removeSurrounding returns it
                // unchanged because it is shorter than the two delimiters.
                if (cookie.second.startsWith("\"") && cookie.second.endsWith("\"")) {
                    cookie.copy(second = cookie.second.removeSurrounding("\""))
                } else {
                    cookie
                }
            }
            // Types 1, 11 and 12 ignore their argument and return Unit.
            1 -> Unit
            2 -> {
                val (name, value) = p as Pair<String, Any?>
                // ("q", 5) gives q=5, while ("q", null) gives only q, without an equals sign.
                if (value != null) "$name=$value" else name
            }
            3 -> (p as PurchaseTracker.RequestParams).product != null
            4 -> (p as MetaLayer).theme
            5 -> (p as CharSequence).toString()
            // Types 6, 13 and 21 pass their argument to functions on other classes and return
            // whatever those functions return.
            6 -> BoosterButton.warnNoClickListener(p as Boolean)
            7 -> (p as BoosterTimer).infiniteUntil
            8 -> {
                // Registers every onboarding lesson step with the event that completes it
                with(p as OnboardingBuilder) {
                    step(Lesson1Step1TapFirstTile to TileClicked::class)
                    step(Lesson1Step2MatchFirstTriple to TilesMerged::class)
                    step(Lesson1Step3MatchNextTriple to TilesMerged::class)
                    step(Lesson1Step4FinishLevel to LevelFinished::class)
                    step(Lesson2Break to LevelFinished::class)
                    step(Lesson3Step1OrderTutorial to OrderTutorialShown::class)
                    step(Lesson3Step2FinishLevel to LevelFinished::class)
                    step(Lesson4Step1TryMeta to MetaLayerAdded::class)
                    step(Lesson4Step2StartGame to GameStarted::class)

                    step(Lesson5BubbleGum to LevelFinished::class)
                    step(Lesson6BubbleGum to LevelFinished::class)

                    step(Lesson7Step1StartGame to LevelStarted::class)
                    step(Lesson7Step2UnlockUndo to UndoDialogShown::class)
                    step(Lesson7Step3ClickTile to TilePlacedInTray::class)
                    step(Lesson7Step4UseUndo to UndoUsed::class)
                    step(Lesson7Step5FinishGame to LevelFinished::class)

                    step(Lesson8Step1StartGame to LevelStarted::class)
                    step(Lesson8Step2UnlockShuffle to ShuffleDialogShown::class)
                    step(Lesson8Step3UseShuffle to ShuffleUsed::class)
                    step(Lesson8Step4FinishGame to LevelFinished::class)

                    step(Lesson9Step1StartGame to LevelStarted::class)
                    step(Lesson9Step2UnlockHint to HintDialogShown::class)
                    step(Lesson9Step3UseHint to HintUsed::class)
                    step(Lesson9Step4FinishGame to LevelFinished::class)

                    step(Lesson10Break to LevelFinished::class)

                    step(Lesson11Step1StartGame to LevelStarted::class)
                    step(Lesson11Step2UnlockCell to CellDialogShown::class)
                    step(Lesson11Step3UseCell to CellUsed::class)
                    step(Lesson11Step4FinishGame to LevelFinished::class)
                }
                // The value of the with block is discarded, so type 8 always returns Unit.
                Unit
            }
            9 -> (p as CharSequence).length
            10 -> (p as HeaderValue).value.length
            11 -> Unit
            12 -> Unit
            13 -> GameViewModel.configureWinDialog(p as DialogOptions)
            14 -> {
                (p as DialogOptions).shouldCancelAllDialogs = true
                Unit
            }
            15 -> (p as FieldItem).tile.stoneState != null
            // Types 16, 17, 23 and 28 return the Boolean unchanged. The cast still throws for any
            // other type.
            16 -> p as Boolean
            17 -> p as Boolean
            18 -> {
                val view = p as View
                // The safe cast yields null for any other params class, and !! then throws
                // NullPointerException, so each view passed in must carry BadgeLayoutParams.
                view to (view.layoutParams as? MainBadgesLayout.BadgeLayoutParams)!!
            }
            // Types 19 and 20 read the params from a pair shaped like the output of type 18 and
            // compare its side with Left or Right.
            19 -> ((p as Pair<*, *>).second as MainBadgesLayout.BadgeLayoutParams).side == MainBadgesLayout.Side.Left
            20 -> ((p as Pair<*, *>).second as MainBadgesLayout.BadgeLayoutParams).side == MainBadgesLayout.Side.Right
            21 -> TleMapAdapter.defaultItemClick(p as Int)
            22 -> !(p as Boolean)
            23 -> p as Boolean
            24 -> (p as File).isFile
            25 -> (p as File).length()
            26 -> {
                val file = p as File
                // Type 27 takes the file back out of pairs like this one.
                file to file.lastModified()
            }
            27 -> (p as Pair<*, *>).first as File
            28 -> p as Boolean
            else -> {
                // Any other mapperType, negative values included, reaches this branch. It replaces
                // the case-insensitive key with its plain content and keeps the value.
                val entry = p as Map.Entry<CaseInsensitiveString, Any?>
                MapEntry(entry.key.content, entry.value)
            }
        }
    }
}
