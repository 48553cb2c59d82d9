/*
 * Exposes the cached, change-only mediator as a distinctUntilChanged extension.
 */
package io.oblatec.internal.timer

import androidx.lifecycle.LiveData

internal fun <X> LiveData<X>.distinctUntilChanged(): LiveData<X> {
    return LiveDataCache.getOrCreate(this)
}
