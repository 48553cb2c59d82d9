package com.jalralix.threetiles.game.vm

import analytics.events.TleCategoryKey
import com.jalralix.threetiles.tle.data.TleType
import app.lambdas.SwitchLambda

internal class OpenTleTask(
    private val model: GameViewModel,
    private val key: TleCategoryKey,
    private val type: TleType,
    private val enabled: Boolean
) {

    suspend operator fun invoke(){
        // enabled goes in as isFromPause; this path always passes isFromOnboarding false.
        model.openTleUseCase.start(
            props = key,
            type = type,
            isFromPause = enabled,
            isFromOnboarding = false,
            callback = SwitchLambda(18, model, type)
        )
    }
}
