/*
 * Returns false at the first broken rule: a negative level, a race with an empty id, no enemies or
 * an unknown enemy, an empty or nonpositive chest, a nonpositive target or duration, no days, or
 * an enemy range with a negative min, a nonpositive max or a max below its min.
 */
package com.jalralix.threetiles.norlatix.race.data.model

internal fun ValraNorConfig.isValid(): Boolean {
    if (availableFromLevel < 0) return false

    for (r in races) {
        if (r.id.isEmpty()) return false

        if (r.enemies.isEmpty()) return false
        for (e in r.enemies) {
            if (enemyConfig[e] == null) return false
        }

        if (r.chest.isEmpty()) return false
        // A size mismatch means an unknown booster name was dropped or a duplicate type was
        // merged.
        if (r.chest.size != r.chestRaw.size) return false
        for (count in r.chest.values) {
            if (count <= 0) return false
        }

        if (r.targetLevelsCount <= 0) return false

        if (r.days.isEmpty()) return false
        // A mismatch here means some raw weekday name matched no DayOfWeek.
        if (r.days.size != r.daysRaw.size) return false

        if (r.durationM <= 0) return false
    }

    for (e in enemyConfig.values) {
        if (e.gameSpeed.minMinutesForLevel < 0) return false
        if (e.gameSpeed.maxMinutesForLevel <= 0) return false
        if (e.gameSpeed.maxMinutesForLevel < e.gameSpeed.minMinutesForLevel) return false
    }

    return true
}
