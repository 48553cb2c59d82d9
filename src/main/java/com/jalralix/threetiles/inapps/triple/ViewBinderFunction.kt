/*
 * Binds an already inflated dialog root view; the fragment's viewBinding delegate is given this
 * function.
 */
package com.jalralix.threetiles.inapps.triple

import android.view.View
import com.jalralix.threetiles.databinding.DialogTripleInappBinding

internal object ViewBinderFunction : (View) -> DialogTripleInappBinding {
    override fun invoke(p1: View): DialogTripleInappBinding {
        return DialogTripleInappBinding.bind(p1)
    }
}
