/*
 * Keeps per-session gameplay counters and flags fed by game events: boosters used, levels won per
 * game mode, whether a move was made, and whether the user may leave after a win or a loss.
 * gameEvent routes each move through firstMoveWasDetectedInSession, and a won GameFinishedEvent
 * sets the win flag and ends the in-progress state. resetCountersForNewSession clears everything
 * except isGameScreenOnTop, which gameScreenStarted and gameScreenStopped set on their own.
 */
package app.session2

import app.game.model.ExtendTrayEvent
import app.game.model.GameEvent
import app.game.model.GameFinishedEvent
import app.game.model.HintEvent
import app.game.model.ReviveEvent
import app.game.model.ShuffleEvent
import app.game.model.TileClickEvent
import app.game.model.UndoEvent
import app.levels.getGameMode
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.theme.Theme
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One shared instance, so the counters hold across screens until resetCountersForNewSession runs.
 */
@Singleton
class SessionStats @Inject constructor() {
    private var mainBoostersUsed = 0
    private var coreLevelsFinished = 0
    private var tleLevelsFinished = 0
    private var stleLevelsFinished = 0

    private var firstMoveDetected = false
    /**
     * Set by any move; cleared only by a successful finish or a reset, so after a failed finish it
     * stays true.
     */
    private var lastPlayedLevelStartedAndWasntFinished = false
    var userIsAboutToLeaveAfterWin = false
        private set
    var userIsAboutToLeaveAfterLose = false
        private set
    var isGameScreenOnTop = false



    fun boosterUsed() {
        mainBoostersUsed++
    }
    fun firstMoveWasDetectedInSession(){
        firstMoveDetected = true
        // A new move cancels any leave flag left over from the previous level's result.
        userIsAboutToLeaveAfterLose = false
        userIsAboutToLeaveAfterWin = false
        lastPlayedLevelStartedAndWasntFinished = true
    }

    fun gameEvent(event: GameEvent, currentTheme:Theme?) {
        when(event){
            is TileClickEvent -> firstMoveWasDetectedInSession()
            // These four are matched by equality and ShuffleEvent by type; both paths count a move
            // and a booster, and events matching no branch change nothing.
            HintEvent, ExtendTrayEvent, ReviveEvent, UndoEvent -> {
                firstMoveWasDetectedInSession()
                boosterUsed()
            }
            is ShuffleEvent ->{
                firstMoveWasDetectedInSession()
                boosterUsed()
            }

            is GameFinishedEvent->{
                if(!event.isSuccess) levelFailed()
                else{
                    // A missing theme or game mode counts as Core; any mode other than Core and
                    // FullTle adds to stleLevelsFinished.
                    when(currentTheme?.getGameMode() ?: GameMode.Core){
                        GameMode.Core -> coreLevelsFinished++
                        GameMode.FullTle -> tleLevelsFinished++
                        else -> stleLevelsFinished++
                    }
                    userIsAboutToLeaveAfterWin = true
                    lastPlayedLevelStartedAndWasntFinished = false
                }
            }
        }
    }

    fun gameScreenStarted(){
        isGameScreenOnTop = true
    }
    fun gameScreenStopped(){
        isGameScreenOnTop = false
    }

    val coreLevelsFinishedInCurrentSession: Int
        get() = coreLevelsFinished

    val firstMoveDetectedInSession: Boolean
        get() = firstMoveDetected

    val lastPlayedLevelStartedAndWasntFinishedInSession: Boolean
        get() = lastPlayedLevelStartedAndWasntFinished

    val levelsFinishedInCurrentSession: Int
        get() = coreLevelsFinished+ tleLevelsFinished+ stleLevelsFinished

    val mainBoostersUsedInCurrentSession: Int
        get() = mainBoostersUsed

    val stleLevelsFinishedInCurrentSession: Int
        get() = stleLevelsFinished

    val tleLevelsFinishedInCurrentSession: Int
        get() = tleLevelsFinished

    /**
     * Only raises the leave-after-lose flag; counters and the in-progress flag stay as they are.
     */
    fun levelFailed() {
        userIsAboutToLeaveAfterLose = true
    }

    fun resetCountersForNewSession() {
        mainBoostersUsed = 0
        coreLevelsFinished = 0
        tleLevelsFinished = 0
        stleLevelsFinished = 0
        firstMoveDetected = false
        lastPlayedLevelStartedAndWasntFinished = false
        userIsAboutToLeaveAfterWin = false
        userIsAboutToLeaveAfterLose = false

    }
}
