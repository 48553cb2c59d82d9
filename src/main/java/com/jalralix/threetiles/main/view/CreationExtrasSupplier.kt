/*
 * Provides CreationExtras for view model creation, preferring the given supplier and otherwise the
 * owner's defaults.
 */
package com.jalralix.threetiles.main.view

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasSupplier(
    private val supplier: (() -> CreationExtras)?,
    private val lazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // Only when no supplier was given is the lazy owner resolved.
        supplier?.invoke()?.let { extras ->
            return extras
        }

        val hasDefaultViewModelProviderFactory =
            lazy.value as? HasDefaultViewModelProviderFactory
        // Owners without a default factory yield CreationExtras.Empty.
        return hasDefaultViewModelProviderFactory?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
