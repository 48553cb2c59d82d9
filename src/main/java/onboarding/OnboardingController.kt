package onboarding

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import com.jalralix.threetiles.databinding.DialogMetaEditorBinding
import com.jalralix.threetiles.meta.editor.vm.MetaEditorViewModel
import javax.inject.Inject

/**
 * The meta editor's first-use hint: the dim with its cutout, the pointing hand and the use bubble,
 * shown until the player taps a layer's use button.
 */
class OnboardingController @Inject constructor() {

    private var shown = false

    fun isShown() = shown

    /**
     * Shows the hint only while the screen is at least started.
     */
    fun show(lifecycle: Lifecycle, binding: DialogMetaEditorBinding, viewModel: MetaEditorViewModel) {
        if (shown || !lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        shown = true
        setHintVisible(binding, true)
    }

    fun hide(lifecycle: Lifecycle, binding: DialogMetaEditorBinding) {
        if (!shown) return
        shown = false
        setHintVisible(binding, false)
    }

    private fun setHintVisible(binding: DialogMetaEditorBinding, visible: Boolean) {
        binding.cutoutDim.isVisible = visible
        binding.hintHand.isVisible = visible
        binding.useBubble.isVisible = visible
    }
}
