/*
 * Shows the subscription gift dialog. It lays out up to five booster slots from the view model's
 * bonus and product, chooses a title by offer type, and passes the collect tap to the view model.
 * The enter animation reads boosterTypeByIndex, which setupBoosters fills in onViewCreated. When
 * the enter animation ends, an idle animation is created; it is paused by onStop and by the exit
 * animation, and resumed by onStart.
 */
package com.jalralix.threetiles.subscription.gift

import android.animation.Animator
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.refill.RefillAction
import app.refill.RefillAction.BoosterRefill
import app.altero.AlteroAnimationPlugin
import app.altero.addAlteroPlugin
import app.sound.bindClickSound
import com.jalralix.threetiles.box.view.bonusDialogBoosterIcon
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.databinding.DialogSubscriptionGiftBinding
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import subscription.SubscriptionGift
import tile.master.connect.matching.game.R
import quanero.OfferType
import java.util.HashMap

@AndroidEntryPoint
class SubscriptionGiftDialog : Hilt_SubscriptionGiftDialog<SubscriptionGiftViewModel>(
    SubscriptionGiftViewModel::class
) {
    companion object {
        const val TAG = "SubscriptionGiftDialog"
        const val ARG_BONUS = "bonus"
    }

    override val layoutId: Int = R.layout.dialog_subscription_gift

    val binding by viewBinding(
        DialogSubscriptionGiftBinding::bind
    )

    override val transitionAnimateViews: List<View> by lazy {
        ArrayList()
    }
    private var boostersIdleAnimator: Animator? = null
    private val boosterRotation = -10f
    /**
     * Maps zero-based slot positions to the booster refill shown in each slot. Only boosters with
     * a nonzero amount get an entry, so the positions stay contiguous.
     */
    private val boosterTypeByIndex = HashMap<Int, RefillAction>()

    private fun setupBoosters() {
        val bonus = viewModel.bonus
        val product = viewModel.product

        val ixreRio: List<SubscriptionGift>? = product?.ixreRio
        // Without a configured product, all five booster types are offered in a fixed order; with
        // a product, only its booster-type gifts are offered, in config order.
        val giftBoosterTypes: List<BoosterType> = if (ixreRio != null) {
            ixreRio.mapNotNull {
                val type = it.goodType
                if (type is BoosterRefill) {
                    type.type
                } else {
                    null
                }
            }
        } else {
            listOf(
                BoosterType.HINT,
                BoosterType.SHUFFLE,
                BoosterType.UNDO,
                BoosterType.REVIVE,
                BoosterType.EXTRA_CELL
            )
        }
        var index = 0
        giftBoosterTypes.forEach { boosterType ->
            val type = boosterType
            val amount = bonus.boosterAmount(type)
            // Boosters with a zero amount take no slot; for example, amounts HINT 3, SHUFFLE 0 and
            // UNDO 1 put HINT in slot 1 and UNDO in slot 2.
            val hasBooster = amount != 0
            if (hasBooster) {
                index++
                boosterTypeByIndex[index - 1] =
                    BoosterRefill(type)

                // Index 5 and every higher index map to the fifth slot.
                val (booster, icon, counter) = when (index) {
                    1 -> Triple(binding.booster1, binding.boosterIcon1, binding.boosterCounter1)
                    2 -> Triple(binding.booster2, binding.boosterIcon2, binding.boosterCounter2)
                    3 -> Triple(binding.booster3, binding.boosterIcon3, binding.boosterCounter3)
                    4 -> Triple(binding.booster4, binding.boosterIcon4, binding.boosterCounter4)
                    else -> Triple(binding.booster5, binding.boosterIcon5, binding.boosterCounter5)
                }
                booster.isVisible = true
                icon.setImageResource(
                    bonusDialogBoosterIcon(type)
                )
                counter.text = amount.toString()
            }
        }
    }

    private fun setupText() {
        binding.title.setText(
            when (viewModel.offerType) {
                // The when has no else branch and covers every OfferType entry, so adding an entry
                // requires a title here.
                OfferType.Offer1, OfferType.Offer4 -> R.string.tiles_subscription_bonus_title
                OfferType.Offer2, OfferType.Offer3 -> R.string.tiles_subscription_premium_plus_bonus_title
            }
        )
    }

    override fun buildEnterAnimation(): Animator = buildDialogEnterAnimation(
        binding,
        boosterTypeByIndex,
        boosterRotation
    ).apply {
        addListener(object : Animator.AnimatorListener {
            // The idle animation is created only once the enter animation ends, and it is started
            // only if the fragment is resumed at that moment.
            override fun onAnimationEnd(animation: Animator) {
                boostersIdleAnimator = buildGiftIdleAnimation(
                    binding,
                    boosterRotation
                )
                if (isResumed) {
                    boostersIdleAnimator?.start()
                }
            }

            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    override fun buildExitAnimation(): Animator {
        boostersIdleAnimator?.pause()
        return buildDialogExitAnimation(binding)
    }

    /**
     * onStart and onStop resume and pause the idle animation, which stays null until the enter
     * animation has ended, so these calls do nothing before then.
     */
    override fun onStart() {
        super.onStart()
        boostersIdleAnimator?.resume()
    }

    override fun onStop() {
        super.onStop()
        boostersIdleAnimator?.pause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addAlteroPlugin(AlteroAnimationPlugin(binding.altero))
        setupBoosters()
        setupText()
        with(binding.collectBtn) {
            bindClickSound(
                this,
                listener = {
                    viewModel.onCollectClicked()
                }
            )
        }
    }
}
