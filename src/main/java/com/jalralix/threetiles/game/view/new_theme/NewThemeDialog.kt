/*
 * Shows a dialog announcing a new theme. The creator stores the Theme in the arguments. The view
 * model's newTheme stream fills the message and header image, and the primary button reports to
 * the view model. A NewThemeSelectedResult arriving through dialogClosedEvent is forwarded to
 * whichever host the callback getter finds.
 */
package com.jalralix.threetiles.game.view.new_theme

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import app.dialog.DialogCreator
import app.dialog.DialogType
import app.optional.putEnum
import app.sound.bindThrottledClickSound
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.jalralix.threetiles.dialogs.DialogHeaderType
import com.jalralix.threetiles.dialogs.wait.BaseLock
import com.jalralix.threetiles.game.vm.new_theme.NewThemeDialogViewModel
import com.jalralix.threetiles.theme.Theme
import firework.addFireworkPlugin
import dialogresult.NewThemeSelectedResult
import dialogresult.NewThemeDialogResult
import app.theme.nameResId
import tile.master.connect.matching.game.R

class NewThemeDialog :
    Hilt_NewThemeDialog<NewThemeDialogViewModel>(NewThemeDialogViewModel::class) {

    /**
     * Lazy, so getString runs on first access, when the fragment must already be attached to a
     * context.
     */
    override val title: CharSequence by lazy {
        resolveTitle()
    }
    override val primaryBtnTextResId: Int by lazy {
        primaryButtonTextResId()
    }

    interface ThemeDialogHost {
        fun newThemeDialogCallbacks(): NewThemeCallbacks
    }

    /**
     * onDialogDismissed has an empty default, so hosts need only implement onContinueClicked.
     */
    interface NewThemeCallbacks : BaseDialogFragment.DialogCallback {
        fun onContinueClicked(theme: Theme)

        override fun onDialogDismissed() {}
    }

    /**
     * Resolved on each access: the parent fragment if it is a ThemeDialogHost, else the first
     * started ThemeDialogHost among the parent's child fragments, else the activity; null when
     * none matches.
     */
    override val callback: NewThemeCallbacks?
        get() {
            val newParentFragment = (parentFragment as? ThemeDialogHost)
                ?: parentFragment?.childFragmentManager?.fragments?.firstOrNull {
                    it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && it is ThemeDialogHost
                } as? ThemeDialogHost

            return (newParentFragment ?: (activity as? ThemeDialogHost))?.newThemeDialogCallbacks()
        }

    override val enterAnimationLock: BaseLock? = null

    override val showCloseBtn: Boolean = false

    override val dialogHeaderType: DialogHeaderType =
        DialogHeaderType.BIG_LOTTIE_HEADER

    init {
        addFireworkPlugin()
    }

    private fun bindThemeToViews(theme: Theme) {
        with(binding) {
            // The theme's display name is inserted into the subtitle format string.
            tvDialogMessage.text = getString(
                R.string.tiles_levels_new_subtitle,
                getString(theme.nameResId)
            )

            imvAnimatedHeader.setImageResource(getDialogHeaderImageResId(theme))
        }
    }

    private fun primaryButtonTextResId(): Int {
        return R.string.tiles_levels_new_button
    }

    private fun resolveTitle(): String {
        return getString(R.string.tiles_levels_new_title)
    }

    override val showDim: Boolean
        get() = true

    class NewThemeDialogCreator(private val theme: Theme) :
        DialogCreator(DialogType.NewTheme) {

        override fun getInstance(): NewThemeDialog {
            return NewThemeDialog().apply {
                arguments = Bundle().apply {
                    // The theme travels as an enum in the arguments under THEME, which the
                    // fragment keeps across recreation.
                    putEnum(Companion.THEME, this@NewThemeDialogCreator.theme)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers use viewLifecycleOwner, so they are removed with the view rather than
        // piling up when the view is recreated.
        viewModel.newTheme.observe(viewLifecycleOwner) {
            bindThemeToViews(it)
        }
        viewModel.dialogClosedEvent.observe(viewLifecycleOwner) { result ->
            onNewThemeResult(result)
        }
    }

    private fun onNewThemeResult(result: NewThemeDialogResult?) {
        // Only NewThemeSelectedResult reaches the host; any other result is ignored here.
        when (result) {
            is NewThemeSelectedResult -> {
                // With no host found, callback is null and the selection is dropped.
                callback?.onContinueClicked(result.newTheme)
            }

            else ->
                Unit
        }
    }

    override fun setupHeader() {
        super.setupHeader()
        binding.imvAnimatedHeader.isVisible = true
    }

    /**
     * Only shows the message view; its text comes from bindThemeToViews.
     */
    override fun setupMessage() {
        binding.tvDialogMessage.isVisible = true
    }

    override fun setupPrimaryButton() {
        super.setupPrimaryButton()
        bindThrottledClickSound(binding.btnCenterGreen) {
            onPrimaryButtonClicked(it)
        }
    }

    private fun onPrimaryButtonClicked(it: View) {
        viewModel.onButtonClicked()
    }

    companion object {
        private const val THEME = "theme"

        const val TAG = "NewThemeDialog"
    }


}
