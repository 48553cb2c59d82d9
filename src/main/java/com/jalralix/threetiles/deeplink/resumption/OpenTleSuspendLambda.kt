/*
 * Suspending helper that emits an OpenTle result into the handler's events.
 */
package com.jalralix.threetiles.deeplink.resumption

internal suspend fun MainAppResumptionHandler.openTleSuspendLambda(tleItem: MainAppResumptionHandler.ResumeResult.OpenTle) {
    mutableEvents.emit(tleItem)
}
