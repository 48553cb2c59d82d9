/*
 * Picks the ViewModelProvider.Factory to use. It takes the lazily resolved owner's default factory
 * when the owner implements HasDefaultViewModelProviderFactory, and otherwise falls back to the
 * fragment's own default factory.
 */
package com.jalralix.threetiles.debug

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class FactoryProvider(
    val fragment: Fragment,
    val lazyOwner: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    public override fun invoke(): ViewModelProvider.Factory {
        // The first call resolves lazyOwner; later calls reuse the same owner.
        val owner: HasDefaultViewModelProviderFactory? = lazyOwner.value as? HasDefaultViewModelProviderFactory
        if (owner != null) {
            val factory: ViewModelProvider.Factory? = owner.defaultViewModelProviderFactory
            if (factory != null) return factory
        }
        return fragment.defaultViewModelProviderFactory
    }
}
