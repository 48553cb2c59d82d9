/*
 * Unlocks once every wrapped lock's wait ends, by unlock or by its default timeout. An empty list
 * unlocks immediately.
 */
package com.jalralix.threetiles.dialogs.wait

import io.reactivex.rxjava3.core.Completable

class CompositeLock(private val locks: List<BaseLock>) : BaseLock() {
    init {
        Completable.mergeArray(
            *locks
                .map { it.wait() }
                .toTypedArray()
        )
            .doOnTerminate(this::unlock)
            .subscribe()
    }
}
