/*
 * Orders race states by ascending raceId, using compareValues, which ranks null below any value.
 */
package com.jalralix.threetiles.norlatix.race.data

import valranor.ValraNorStatus

internal class RaceIdComparator : Comparator<ValraNorStatus.RaceState> {
    override fun compare(a: ValraNorStatus.RaceState, b: ValraNorStatus.RaceState): Int {
        return compareValues(a.raceId, b.raceId)
    }
}
