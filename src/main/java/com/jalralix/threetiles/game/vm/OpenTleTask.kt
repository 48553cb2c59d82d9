package com.jalralix.threetiles.game.vm

import analytics.events.TleCategoryKey
import com.jalralix.threetiles.tle.data.TleType
import app.lambdas.SwitchLambda

internal class OpenTleTask(
    private val model: GameViewModel,
    private val key: TleCategoryKey?,
    private val type: TleType,
    private val enabled: Boolean
) {

    suspend operator fun invoke(){
        // enabled goes in as fromIntro; this path never starts from the main screen.
        model.openTleUseCase.start(
            tleSource = key,
            tleType = type,
            fromIntro = enabled,
            fromMainScreen = false,
            starter = { SwitchLambda(18, model, type)(it) }
        )
    }
}
