/*
 * Wraps a single hideDimAndHand call, which is given the lifecycle, the binding's and the menu
 * fragment's dim views, the menu fragment's hint hand, the tutorial root, the binding's left
 * button and a false flag.
 */
package com.jalralix.threetiles.main.view.tools.onboarding

import android.view.View
import androidx.lifecycle.Lifecycle
import app.onboarding.OnboardingState
import com.jalralix.threetiles.databinding.FragmentMainBinding
import com.jalralix.threetiles.menu.view.MenuFragment
import com.jalralix.threetiles.view.DialogViewHolder

class HideHintOnboardingLambda(
    private val tutorialView: DialogViewHolder,
    private val lifecycle: Lifecycle,
    private val binding: FragmentMainBinding,
    private val fragment: MenuFragment
) {

    suspend operator fun invoke(
        value: OnboardingState?
    ) {
        // Visibility is read on each call, so when the tutorial root is invisible or gone, nothing
        // is called at all.
        if (tutorialView.root.visibility == View.VISIBLE) {
            hideDimAndHand(
                lifecycle,
                listOf(binding.dim, fragment.dim),
                fragment.hintHand, listOf(tutorialView.root),
                listOf(binding.leftBtn),
                false
            )
        }
    }
}
