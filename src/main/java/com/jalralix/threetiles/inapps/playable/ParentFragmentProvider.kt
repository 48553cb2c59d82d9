/*
 * Returns the same fragment on every call; it supplies the ViewModelStoreOwner.
 */
package com.jalralix.threetiles.inapps.playable

import androidx.fragment.app.Fragment

class ParentFragmentProvider(private val fragment: Fragment) : () -> Fragment {
  override fun invoke(): Fragment {
    return fragment
  }
}
