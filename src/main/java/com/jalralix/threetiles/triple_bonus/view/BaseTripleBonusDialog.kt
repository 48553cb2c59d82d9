/*
 * Builds a bonus dialog that shows a subclass-supplied title and message, up to three booster
 * slots and a collect button wired to the view model. setupBoosters fills boosterTypeByIndex,
 * which maps slot index to booster type. The enter, idle and exit animation builders all read that
 * map. The idle loop exists only after the enter animation ends. onStart and onStop resume and
 * pause it, and building the exit animation pauses it. The exit animation targets booster buttons
 * on the GameFragment in the fragment container, when one is there.
 */
package com.jalralix.threetiles.triple_bonus.view

import android.animation.Animator
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import app.booster.animation.buildBoostersIdleAnimation
import app.booster.animation.buildDialogEnterAnimation
import app.booster.animation.buildDialogExitAnimation
import app.sound.bindClickSound
import app.util.getColorCompat
import app.altero.AlteroAnimationPlugin
import app.altero.addAlteroPlugin
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.box.view.bonusDialogBoosterColor
import com.jalralix.threetiles.box.view.bonusDialogBoosterIcon
import com.jalralix.threetiles.databinding.DialogTripleBonusBinding
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.jalralix.threetiles.game.view.GameFragment
import com.jalralix.threetiles.inapps.simple.singleBoosterTitle
import com.jalralix.threetiles.triple_bonus.vm.BaseTripleBonusViewModel
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import kotlin.reflect.KClass
import tile.master.connect.matching.game.R

abstract class BaseTripleBonusDialog<VM : BaseTripleBonusViewModel>(
    clazz: KClass<VM>
) : BaseDialogFragment<VM>(clazz) {
    override val layoutId: Int = R.layout.dialog_triple_bonus
    val binding: DialogTripleBonusBinding by viewBinding(DialogTripleBonusBinding::bind)
    abstract val title: String
    abstract val message: String
    
    /**
     * Empty list, so no views reach the base class through this property.
     */
    override val transitionAnimateViews: List<View> by lazy { arrayListOf<View>() }
    /**
     * Null until the enter animation ends, so the resume and pause calls before that do nothing.
     */
    private var boostersIdleAnimator: Animator? = null
    /**
     * Passed to both the enter and idle builders, so they use the same tilt.
     */
    private val boosterRotation = -10f
    /**
     * Keys are slot indexes 0 to 2, written only by setupBoosters.
     */
    private val boosterTypeByIndex = hashMapOf<Int, BoosterType>()


    // Shows at most three boosters that the bonus contains, in BoosterType order.
    private fun setupBoosters() {
        val bonus = viewModel.bonus
        var visibleBoostersCount = 0
        for (boosterType in BoosterType.entries) {
            val boosterCount = bonus.boosterAmount(boosterType)
            // Boosters with a zero amount take no slot. For example, with amounts 0, 2, 1, 0, 5, 3
            // in entry order, the 2nd, 3rd and 5th types fill slots 1 to 3, and the 6th is
            // dropped.
            if (boosterCount == 0) continue
            // This check comes after the zero skip, so the loop stops only when a fourth nonzero
            // booster turns up.
            if (visibleBoostersCount >= 3) break
            visibleBoostersCount++

            boosterTypeByIndex[visibleBoostersCount - 1] = boosterType

            val boosterIcon: ImageView
            val boosterCounter: TextView
            val boosterTitle: TextView
            // The count is 1, 2 or 3 here because of the break, so else means slot 3.
            when (visibleBoostersCount) {
                1 -> {
                    binding.booster1.isVisible = true
                    boosterIcon = binding.boosterIcon1
                    boosterCounter = binding.boosterCounter1
                    boosterTitle = binding.boosterTitle1
                }
                2 -> {
                    binding.booster2.isVisible = true
                    boosterIcon = binding.boosterIcon2
                    boosterCounter = binding.boosterCounter2
                    boosterTitle = binding.boosterTitle2
                }
                else -> {
                    binding.booster3.isVisible = true
                    boosterIcon = binding.boosterIcon3
                    boosterCounter = binding.boosterCounter3
                    boosterTitle = binding.boosterTitle3
                }
            }

            // Icon and title colour are looked up per booster type; the counter shows the raw
            // amount.
            boosterIcon.setImageResource(bonusDialogBoosterIcon(boosterType))
            boosterTitle.setTextColor(requireContext().getColorCompat(bonusDialogBoosterColor(boosterType)))
            boosterCounter.text = boosterCount.toString()
            boosterTitle.setText(singleBoosterTitle(boosterType))
        }
    }

    private fun setupText() {
        binding.title.text = title
        binding.subtitle.text = message
    }

    override fun buildEnterAnimation(): Animator {
        return buildDialogEnterAnimation(binding, boosterTypeByIndex, boosterRotation).also { animator ->
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) = Unit
                override fun onAnimationEnd(animator: Animator) {
                    // The idle loop is built only once the enter animation ends, and it is
                    // paused right away if the fragment is not started at that moment.
                    boostersIdleAnimator = buildBoostersIdleAnimation(binding, boosterTypeByIndex, boosterRotation)
                    boostersIdleAnimator?.start()
                    if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) boostersIdleAnimator?.pause()
                }
                override fun onAnimationCancel(animator: Animator) = Unit
                override fun onAnimationRepeat(animator: Animator) = Unit
            })
        }
    }

    override fun buildExitAnimation(): Animator {
        // The idle loop is paused before the exit animation is built over the same booster views.
        boostersIdleAnimator?.pause()

        // This is null if the activity is gone or the container holds something other than a
        // GameFragment.
        val gameFragment = activity?.supportFragmentManager?.findFragmentById(R.id.fragmentContainer) as? GameFragment
        // The lambda maps each booster type to the game's booster button. With no GameFragment, it
        // returns null for every type.
        return buildDialogExitAnimation(binding, boosterTypeByIndex) { gameFragment?.boosterButton(it) }
    }

    override fun onStart() {
        super.onStart()
        // This resumes after an earlier onStop pause. It does nothing before the enter animation
        // has finished.
        boostersIdleAnimator?.resume()
    }

    override fun onStop() {
        super.onStop()
        // This keeps the idle loop from running while the fragment is stopped.
        boostersIdleAnimator?.pause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addAlteroPlugin(AlteroAnimationPlugin(binding.altero))
        setupText()
        // This fills boosterTypeByIndex, which the animation builders read to find the slots in
        // use.
        setupBoosters()
        // The click plays a sound and hands the collect action to the view model.
        bindClickSound(binding.collectBtn) {
            viewModel.onCollectClicked()
        }
    }

}
