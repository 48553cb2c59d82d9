/*
 * Takes the current config, the state trigger, the started-race count, the enabled flag and the
 * start signal together as one suspend operator call.
 */
package com.jalralix.threetiles.norlatix.race.data

import com.jalralix.threetiles.norlatix.race.data.model.ValraNorConfig

internal class ConfigCombineFunction {
    suspend operator fun invoke(
        config: ValraNorConfig,
        stateTrigger: Unit,
        startedRacesCount: Int?,
        enabledTrigger: Boolean,
        onStart: Boolean
    ) {
    }
}
