package com.jalralix.threetiles.game.vm

import kotlinx.coroutines.CoroutineScope

class BackPressHandler(private val model : GameViewModel) {
    suspend operator fun invoke(scope:CoroutineScope): Boolean {
        // Always reports the back press as suppressed and returns onBackPressed's result.
        return model.onBackPressed(suppressed = true)
    }
}
