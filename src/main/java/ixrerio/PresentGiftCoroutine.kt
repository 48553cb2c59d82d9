/*
 * Suspends until hasGift emits a non-null value, and if it is false, records presentTime and sets
 * the gift state.
 */
package ixrerio

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import timber.log.Timber

suspend fun IxreRioManager.presentGift(presentTime: Long) {
    if (hasGift.filterNotNull().first()) {
        return
    }
    Timber.d("presentGift")
    presentedGiftTime.set(presentTime)
    updateGiftState(true)
}
