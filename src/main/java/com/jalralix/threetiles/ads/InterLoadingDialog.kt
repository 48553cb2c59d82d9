/*
 * Shows a Hilt-injected ad-loading dialog. It configures its base dialog with a large Lottie
 * header, its own content layout, no close button and a dimmed background. It starts the content's
 * progress animation only when afterAnimation reports an entering transition.
 */
package com.jalralix.threetiles.ads

import com.jalralix.threetiles.databinding.DialogAdLoadingContentBinding
import com.jalralix.threetiles.dialogs.DialogHeaderType
import com.jalralix.threetiles.dialogs.StubDialogViewModel
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class InterLoadingDialog :
    Hilt_InterLoadingDialog<StubDialogViewModel>(StubDialogViewModel::class) {

    override val dialogHeaderType = DialogHeaderType.BIG_LOTTIE_HEADER
    override val headerAnimationName = "lottie/dialog_ads_loading_header_animation.json"
    override val contentLayoutId = R.layout.dialog_ad_loading_content
    override val showCloseBtn = false
    override val showDim = true

    private val contentBinding: DialogAdLoadingContentBinding by viewBinding(DialogAdLoadingContentBinding::bind)

    override fun afterAnimation(enter: Boolean) {
        super.afterAnimation(enter)

        // Only the call with enter set to true starts the progress animation, so the exit call
        // leaves it as it is.
        if (enter) {
            contentBinding.progress.playAnimation()
        }
    }

    companion object {
        const val TAG = "AdLoadingDialog"

        fun newInstance() = InterLoadingDialog()
    }

}
