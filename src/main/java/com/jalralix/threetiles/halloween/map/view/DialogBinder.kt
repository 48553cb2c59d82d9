/*
 * Binds an inflated view to DialogHalloweenBinding as a plain function, which HalloweenMapDialog's
 * viewBinding delegate takes.
 */
package com.jalralix.threetiles.halloween.map.view

import android.view.View
import com.jalralix.threetiles.databinding.DialogHalloweenBinding

object DialogBinder : (View) -> DialogHalloweenBinding {
    override fun invoke(view: View): DialogHalloweenBinding {
        return DialogHalloweenBinding.bind(view)
    }
}
