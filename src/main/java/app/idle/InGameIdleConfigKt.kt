/*
 * A disabled config always passes; an enabled one needs a positive event delay.
 */
package app.idle

import com.jalralix.threetiles.game.vm.idle.InGameIdleConfig

fun InGameIdleConfig.isValid() = if (!isEnabled) true else eventDelayS > 0
