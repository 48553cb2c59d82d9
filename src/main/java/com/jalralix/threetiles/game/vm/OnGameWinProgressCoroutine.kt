/*
 * Advances level progress after a win, except for TLE levels.
 */
package com.jalralix.threetiles.game.vm

import app.levels.Level

suspend fun GameViewModel.onGameWinProgressCoroutine(level: Level) {
    if (!level.isTle()) {
        levelProgressManager.onLevelComplete()
    }
}
