/*
 * Checks event infos against state lists. An info counts as actual when it is Ready, Active or
 * Expired, and as playable only when it is Ready or Active.
 */
package app.chest

import com.jalralix.threetiles.tle.data.TleCategory

/**
 * Walks the categories in enum order and skips absent infos.
 */
fun TleStatus.asTleInfoSequence(): Sequence<TleInfo> =
    TleCategory.entries.asSequence().mapNotNull { this.tleInfo(it) }

fun TleStatus?.isAnyActual(): Boolean = this?.asTleInfoSequence()?.any { it.isActual() } ?: false

fun TleInfo?.isActual(): Boolean =
    this != null && this.isInOneOfTheStates(listOf(TleState.Ready, TleState.Active, TleState.Expired))

fun TleInfo.isInAvailableToPlayState(): Boolean =
    this.isInOneOfTheStates(listOf(TleState.Ready, TleState.Active))

fun TleInfo.isInOneOfTheStates(states: List<TleState>): Boolean {
    states.forEach { if (it == this.state) return true }
    return false
}
