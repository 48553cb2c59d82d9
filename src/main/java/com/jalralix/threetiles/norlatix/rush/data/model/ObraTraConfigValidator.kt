/*
 * Checks a parsed config before it is used, returning false at the first broken rule and true only
 * if all rules pass. It checks the level first, then each event, then every enemy's score range.
 * Reading chest and days here triggers their lazy conversion.
 */
package com.jalralix.threetiles.norlatix.rush.data.model

internal fun ObraTraConfig.isValid(): Boolean{

    if (availableFromLevel < 0) {
        return false
    }

    events.forEach { event ->

        if (event.id.isEmpty()) {
            return false
        }

        if (event.enemies.isEmpty()) {
            return false
        }

        // forEach is inline, so this return exits isValid itself.
        event.enemies.forEach { enemyName ->
            if (enemyConfig[enemyName] == null) {
                return false
            }
        }

        if (event.chest.isEmpty()) {
            return false
        }
        // Sizes differ when a raw booster had an unknown type or repeated a type.
        if (event.chest.size != event.chestRaw.size){
            return false
        }

        event.chest.values.forEach { count ->
            if (count <= 0) {
                return false
            }
        }

        if (event.days.isEmpty()) {
            return false
        }
        // Unknown weekday names shorten the list and fail here, but repeated valid names pass.
        if (event.days.size != event.daysRaw.size){
            return false
        }

        if (event.durationM <= 0) {
            return false
        }

    }

    enemyConfig.values.forEach { enemy ->
        if (enemy.resultRange.min < 0) {
            return false
        }
        // This rejects a range of min 0 and max 0. A range of min 5 and max 3 fails the next
        // check.
        if (enemy.resultRange.max <= 0) {
            return false
        }
        if (enemy.resultRange.max < enemy.resultRange.min) {
            return false
        }
    }

    return true
}
