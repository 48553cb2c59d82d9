/*
 * Calls producer on every invoke and casts the result to ViewModelStoreOwner; any other result
 * throws ClassCastException.
 */
package com.jalralix.threetiles.debug

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class OwnerProvider(
    val producer: () -> Any?
) : Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {
    public override fun invoke(): ViewModelStoreOwner {
        return producer.invoke() as ViewModelStoreOwner
    }
}
