/*
 * Turns a ViewModelStoreOwner producer into a ViewModelStore producer, asking for the owner again
 * on each call.
 */
package com.jalralix.threetiles.inapps.playable

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore {
    return ownerProducer().viewModelStore
  }
}
