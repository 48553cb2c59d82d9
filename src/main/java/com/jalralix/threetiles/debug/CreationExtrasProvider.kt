/*
 * Supplies CreationExtras for a view model lookup from the first source that has them. It tries
 * the optional producer's result first, then the default extras of the lazily resolved owner if
 * that owner implements HasDefaultViewModelProviderFactory, and otherwise CreationExtras.Empty.
 */
package com.jalralix.threetiles.debug

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class CreationExtrasProvider(
    val extrasProducer: (() -> Any?)?,
    val lazyOwner: Lazy<ViewModelStoreOwner>
) : Lambda<CreationExtras>(0), () -> CreationExtras {
    public override fun invoke(): CreationExtras {
        val extras: CreationExtras? = if (extrasProducer != null) extrasProducer.invoke() as CreationExtras? else null
        if (extras != null) return extras
        // Reading lazyOwner.value resolves the owner here, and only when the producer gave
        // nothing.
        val owner: HasDefaultViewModelProviderFactory? = lazyOwner.value as? HasDefaultViewModelProviderFactory
        if (owner != null) return owner.defaultViewModelCreationExtras
        return CreationExtras.Empty
    }
}
