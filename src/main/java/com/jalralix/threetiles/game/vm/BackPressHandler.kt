package com.jalralix.threetiles.game.vm

import kotlinx.coroutines.CoroutineScope

class BackPressHandler(private val model : GameViewModel) {
    suspend operator fun invoke(scope:CoroutineScope): Boolean {
        // Always forces the back press and returns onBackPressed's result.
        return model.onBackPressed(force = true)
    }
}
