/*
 * Returns the viewModelStore of the lazily resolved owner; the first call resolves lazyOwner, and
 * later calls reuse that same owner.
 */
package com.jalralix.threetiles.debug

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelStoreProvider(
    val lazyOwner: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
    public override fun invoke(): ViewModelStore {
        return lazyOwner.value.viewModelStore
    }
}
