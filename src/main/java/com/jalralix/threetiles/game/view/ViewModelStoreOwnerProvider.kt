/*
 * Exposes the fragment from the wrapped FragmentProvider as a ViewModelStoreOwner; the cast holds
 * because the AndroidX Fragment implements that interface.
 */
package com.jalralix.threetiles.game.view

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerProvider(
    private val provider: FragmentProvider
) : (() -> ViewModelStoreOwner) {

    override fun invoke(): ViewModelStoreOwner = provider() as ViewModelStoreOwner
}
