/*
 * Binds an already inflated view to FragmentTriplePlayableBinding and serves as the fragment's
 * viewBinding factory.
 */
package com.jalralix.threetiles.inapps.playable

import android.view.View
import com.jalralix.threetiles.databinding.FragmentTriplePlayableBinding

object BindingFactory : (View) -> FragmentTriplePlayableBinding {
  override fun invoke(p1: View): FragmentTriplePlayableBinding {
    return FragmentTriplePlayableBinding.bind(p1)
  }
}
