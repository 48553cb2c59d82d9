/*
 * Restarts the current mode on every TLE type received, whatever the type.
 */
package com.jalralix.threetiles.game.vm

import com.jalralix.threetiles.tle.data.TleType

class TleTypeRestartHandler(private val model:GameViewModel) {
    suspend operator fun invoke(type : TleType) {
        model.restartMode()
    }
}
