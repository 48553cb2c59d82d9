/*
 * Returns the ViewModelStore of a lazily resolved owner; the owner is computed on the first call
 * and reused after that.
 */
package com.jalralix.threetiles.game.view

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
