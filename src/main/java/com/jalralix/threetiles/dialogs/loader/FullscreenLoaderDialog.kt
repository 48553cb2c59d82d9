/*
 * Full-screen loader dialog fragment backed by a stub view model. It inflates its own layout and
 * asks the base dialog for the dim layer. It also lists its whole root view as the view to animate
 * in transitions.
 */
package com.jalralix.threetiles.dialogs.loader

import android.view.View
import com.jalralix.threetiles.databinding.DialogFullscreenLoaderBinding
import com.jalralix.threetiles.dialogs.StubDialogViewModel
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class FullscreenLoaderDialog : Hilt_FullscreenLoaderDialog<StubDialogViewModel>(StubDialogViewModel::class) {

    private val binding by viewBinding(DialogFullscreenLoaderBinding::bind)

    override val showDim: Boolean = true

    override val layoutId: Int get() {
        return R.layout.dialog_fullscreen_loader
    }

    override val transitionAnimateViews: List<View> get() {
        // Reads through the view binding, so it is valid only while the fragment's view exists.
        return mutableListOf(binding.root)
    }

    companion object {
        const val TAG = "FullscreenLoaderFragment"
    }

}
