/*
 * A binder for the viewBinding delegate that attaches DialogBoxBinding to the fragment's existing
 * root view.
 */
package com.jalralix.threetiles.box.view

import android.view.View
import com.jalralix.threetiles.databinding.DialogBoxBinding

object DialogBoxBinder : (View) -> DialogBoxBinding {
    override fun invoke(p1: View): DialogBoxBinding {
        return DialogBoxBinding.bind(p1)
    }
}
