/*
 * Asks the TLE manager for the next level of this type. With none, it closes the TLE. Otherwise it
 * waits for the level-bonus event helper and then starts that level.
 */
package com.jalralix.threetiles.game.vm

import com.jalralix.threetiles.tle.data.TleType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx3.asFlow
import app.sentinel.SentinelBase

internal class TleLevelPrizedTask(
    private val model: GameViewModel,
    private val type: TleType,
    private val sentinel: SentinelBase
) {

    suspend operator fun invoke() {
        val nextLevel = model.tleManager.nextLevel(type)
        if (nextLevel == null) {
            model.closeTle()
        } else {
            // Only the first emission is awaited and its value is ignored; it just holds back
            // startGame. If the stream completes without emitting, first() throws
            // NoSuchElementException and the next level never starts.
            model.levelBonusCollectedEventHelper.showEventAndGetNextLevelAllowance(
                type,
                sentinel
            ).toObservable().asFlow().first()
            model.startGame(nextLevel.id, nextLevel, false)
        }
    }
}
