/*
 * A cancelable intro dialog for the first onboarding step. It inflates dialog_meta_intro, binds
 * the view through BindingFunction, and wires the OK button to the view model's close. Its dim
 * background, animation targets and Lottie icon are handed to the base dialog through overridden
 * properties.
 */
package com.jalralix.threetiles.onboarding.intro

import android.os.Bundle
import android.view.View

import clicks.ViewClicks

import com.airbnb.lottie.LottieAnimationView
import com.jalralix.threetiles.R
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

import dagger.hilt.android.AndroidEntryPoint

import dialogfactory.DialogFactoryParams
import dialogfactory.DialogFragmentFactory

@AndroidEntryPoint
class MetaIntroDialog : BaseDialogFragment<MetaIntroViewModel>(
    MetaIntroViewModel::class
) {

    companion object {
        const val TAG = "MetaIntroDialog"
    }

    override val layoutId: Int = R.layout.dialog_meta_intro

    private val binding by viewBinding(BindingFunction)

    /**
     * Lazy, so the binding is not read before the view exists.
     */
    override val transitionAnimateViews: List<View> by lazy {
        mutableListOf<View>(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Attached after super.onViewCreated, so the base dialog's own view setup runs first.
        ViewClicks.setOnClick(this, { viewModel.close() }, binding.okBtn)
    }

    override val isDialogCancelable: Boolean = true

    override val showDim: Boolean = true

    override val dimView: View
        get() = binding.backgroundDim

    override val lottieIcon: LottieAnimationView
        get() = binding.icon

    /**
     * Lets the dialog factory create a fresh MetaIntroDialog instance.
     */
    class Factory(
        params: DialogFactoryParams
    ) : DialogFragmentFactory(params) {
        override fun create(): BaseDialogFragment<*> = MetaIntroDialog()
    }
}
