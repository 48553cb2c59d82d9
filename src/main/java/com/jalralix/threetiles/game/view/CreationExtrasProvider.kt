/*
 * Supplies the CreationExtras of a lazily resolved ViewModelStoreOwner, and falls back to empty
 * extras when that owner has no default factory.
 */
package com.jalralix.threetiles.game.view

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProvider(
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // Reading value resolves the lazy owner on the first call and reuses it after that.
        val viewModel = owner.value
        return if (viewModel is HasDefaultViewModelProviderFactory) {
            viewModel.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
