/*
 * Shows a full-screen dialog listing the bonus boosters from the view model, with up to three
 * slots, each with an icon, a count and a plural title. The dialog then animates them in, loops an
 * idle animation and animates them out toward the game screen. setupBoosters fills
 * boosterTypeByIndex, which maps each used slot to its bonus type; the enter, idle and exit
 * animators all read this map. The idle animator is created only when the enter animation ends,
 * and it is paused or resumed with the fragment's start and stop.
 */
package com.jalralix.threetiles.fullscreen_bonus.view

import android.animation.Animator
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.animation.doOnEnd
import androidx.core.view.isVisible
import booster.BonusType
import boosteranimation.createEnterAnimator
import boosteranimation.createExitAnimator
import boosteranimation.createIdleAnimator
import com.jalralix.threetiles.databinding.DialogFullscreenBonusBinding
import com.jalralix.threetiles.fullscreen_bonus.vm.FullscreenBonusViewModel
import com.jalralix.threetiles.game.view.GameFragment
import com.jalralix.threetiles.theme.Theme
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import tile.master.connect.matching.game.R
import zipper.ZipperAnimator
import zipper.ZipperView

class FullscreenBonusDialog : Hilt_FullscreenBonusDialog<FullscreenBonusViewModel>(
    FullscreenBonusViewModel::class
) {

    // region UI components

    override val layoutId = R.layout.dialog_fullscreen_bonus
    private val binding by viewBinding(DialogFullscreenBonusBinding::bind)
    override val transitionAnimateViews: List<View> by lazy { ArrayList<View>() }
    private var boostersIdleAnimator: Animator? = null

    // endregion

    // region Params

    private val boosterRotation = -10f
    /**
     * Holds only the slots that setupBoosters filled, keyed 0 to 2. A slot with no entry is never
     * made visible by this class.
     */
    private val boosterTypeByIndex = HashMap<Int, BonusType>()

    // endregion

    private fun setupBoosters() {
        val viewModel = getViewModel()
        val bonus = viewModel.bonus

        // Next free booster slot; the layout has only three of them
        var index = 0
        for (bonusType in BonusType.values()) {
            val count = bonus.countOf(bonusType)

            // A type with a zero count uses no slot, so the next type with stock takes the same
            // index.
            if (count == 0) {
                continue
            }

            // Once three slots are filled, index is 3 and the loop ends. For example, if four
            // types have nonzero counts, the fourth one in BonusType.values() order gets no slot.
            if (index > 2) {
                break
            }

            val boosterIcon: ImageView
            val boosterCounter: TextView
            val boosterTitle: TextView

            when (index) {
                0 -> {
                    binding.booster1.isVisible = true
                    boosterIcon = binding.boosterIcon1
                    boosterCounter = binding.boosterCounter1
                    boosterTitle = binding.boosterTitle1
                }

                1 -> {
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

            // Must be recorded for every shown slot, because the animators use this map to decide
            // which slots to animate.
            boosterTypeByIndex[index] = bonusType

            boosterIcon.setImageResource(
                when (bonusType) {
                    BonusType.UNDO -> R.drawable.undo_brick
                    BonusType.HINT -> R.drawable.hint_brick
                    BonusType.SHUFFLE -> R.drawable.shuffle_brick
                    BonusType.REVIVE -> R.drawable.revive_brick
                    BonusType.EXTRA_CELL -> R.drawable.add_cell_brick
                }
            )

            boosterCounter.text = count.toString()

            // getQuantityText picks the plural form from count, so a count of 1 and a count of 3
            // can get different wording.
            boosterTitle.text = resources.getQuantityText(
                when (bonusType) {
                    BonusType.UNDO -> R.plurals.booster_undo_3tiles_plurals
                    BonusType.HINT -> R.plurals.booster_hint_3tiles_plurals
                    BonusType.SHUFFLE -> R.plurals.booster_shuffle_3tiles_plurals
                    BonusType.REVIVE -> R.plurals.booster_revive_3tiles_plurals
                    BonusType.EXTRA_CELL -> R.plurals.booster_extracell_3tiles_plurals
                },
                count
            )

            index++
        }
    }

    /**
     * Only Theme.Xmas gets its own strings; every other theme falls back to the squid title and
     * subtitle.
     */
    private fun setupText() {
        binding.title.setText(
            if (theme == Theme.Xmas) {
                R.string.gp_xmas_tle_start_bonus_title
            } else {
                R.string.gp_squid_tle_start_bonus_title
            }
        )

        binding.subtitle.setText(
            if (theme == Theme.Xmas) {
                R.string.gp_xmas_tle_start_bonus_subtitle
            } else {
                R.string.gp_squid_tle_start_bonus_subtitle
            }
        )
    }

    override fun buildEnterAnimation(): Animator =
        createEnterAnimator(binding, boosterTypeByIndex, boosterRotation)
            .apply {
                // The idle loop is created only after the enter animation finishes, so the two
                // never run at the same time.
                doOnEnd {
                    boostersIdleAnimator =
                        createIdleAnimator(
                            binding,
                            boosterTypeByIndex,
                            boosterRotation
                        )

                    // If the fragment is not resumed when the enter animation ends, the loop is
                    // left unstarted. onStart starts it later.
                    if (isResumed) {
                        boostersIdleAnimator?.start()
                    }
                }
            }

    override fun buildExitAnimation(): Animator {
        // Freezes the idle loop so it does not move the boosters while the exit animation runs.
        boostersIdleAnimator?.pause()

        // This is null when the activity is gone or the container does not hold a GameFragment. In
        // that case the lookup passed to the exit animator returns null for every booster.
        val fragment =
            lifecycleActivity
                ?.supportFragmentManager
                ?.findFragmentById(R.id.fragmentContainer)
                as? GameFragment

        return createExitAnimator(
            binding,
            boosterTypeByIndex,
            { fragment?.boosterButton(it) }
        )
    }

    /**
     * isStarted stays true after onStop pauses the loop, so returning to the screen resumes the
     * loop instead of restarting it.
     */
    override fun onStart() {
        super.onStart()
        // This starts or resumes the idle loop only if it already exists.
        boostersIdleAnimator?.let { if (it.isStarted) it.resume() else it.start() }
    }

    override fun onStop() {
        super.onStop()
        boostersIdleAnimator?.pause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views are set up here, and setupBoosters fills boosterTypeByIndex before the animation
        // builders read it.
        ZipperAnimator.attach(this, ZipperView(binding.altero))
        setupText()
        setupBoosters()

        binding.collectBtn.setClick { closeDialog() }
    }

    companion object {
        const val TAG = "FullscreenBonusDialog"
    }
}
