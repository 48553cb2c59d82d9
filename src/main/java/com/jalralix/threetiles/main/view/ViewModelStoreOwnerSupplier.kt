/*
 * Forwards to the given function on each call, so nothing is cached here.
 */
package com.jalralix.threetiles.main.view

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerSupplier(
    private val supplier: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return supplier()
    }
}
