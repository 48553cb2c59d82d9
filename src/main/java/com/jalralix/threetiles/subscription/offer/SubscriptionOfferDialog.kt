/*
 * Shows a subscription offer dialog. Once the entry transition ends, it plays the header
 * animation, spins a glow image and keeps launching short particle bursts. Two view model LiveData
 * streams fill in the content: productData drives the bonus rows and the delayed close control,
 * and productPriceData formats the price and enables the continue button. Two main-thread handlers
 * and two animator fields hold the running timers and animations. onDestroyView clears and cancels
 * them before the base class tears the view down.
 */
package com.jalralix.threetiles.subscription.offer

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.core.animation.addListener
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.billing.model.Product2
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.databinding.DialogSubscriptionOfferBinding
import com.jalralix.threetiles.inapps.simple.boosterPlurals
import com.jalralix.threetiles.subscription.SubscriptionConfig
import com.jalralix.threetiles.utils.view.scale
import com.jalralix.threetiles.view.delegateClickTo
import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import subscription.SubscriptionGift
import java.util.Currency
import java.util.Locale
import logging.ErrorLogger
import app.billing3.createPriceNumberFormat
import app.refill.RefillAction
import app.sound.bindClickSound
import tile.master.connect.matching.game.R
import app.util.getColorCompat
import app.util.openWebPage

@AndroidEntryPoint
class SubscriptionOfferDialog :
    Hilt_SubscriptionOfferDialog<SubscriptionOfferDialogViewModel>(
        SubscriptionOfferDialogViewModel::class
    ) {

    override val layoutId: Int = R.layout.dialog_subscription_offer
    private val binding by viewBinding(DialogSubscriptionOfferBinding::bind)
    /**
     * Lazy because binding exists only after the view is created; only the content container takes
     * part in the transition.
     */
    override val transitionAnimateViews: List<View> by lazy { mutableListOf<View>(binding.content) }
    override val lottieIcon: TrueLottieAnimationView get() = binding.header
    override val isPromoDialog: Boolean = true
    override val dimView: View
        get() = binding.dim

    /**
     * Holds only the delayed close-control reveal, so onDestroyView can drop it before the binding
     * goes away.
     */
    private val closeButtonsHandler = Handler(Looper.getMainLooper())
    /**
     * Carries the 150 ms loop from scheduleParticleAnimation; clearing this handler is what ends
     * that loop.
     */
    private var particleHandler = Handler(Looper.getMainLooper())
    private var glowAnimator: Animator? = null
    /**
     * Holds only the most recently started particle set; each new burst overwrites it, so
     * onDestroyView cancels just that one.
     */
    private var particleAnimator: Animator? = null

    /**
     * Six fixed slots in layout order; setupBonus fills slot i from gift i.
     */
    private val bonusViews by lazy {
        listOf(
            BonusViews(
                binding.imvBonus1,
                binding.tvBonus1,
                binding.groupBonus1
            ),
            BonusViews(
                binding.imvBonus2,
                binding.tvBonus2,
                binding.groupBonus2
            ),
            BonusViews(
                binding.imvBonus3,
                binding.tvBonus3,
                binding.groupBonus3
            ),
            BonusViews(
                binding.imvBonus4,
                binding.tvBonus4,
                binding.groupBonus4
            ),
            BonusViews(
                binding.imvBonus5,
                binding.tvBonus5,
                binding.groupBonus5
            ),
            BonusViews(
                binding.imvBonus6,
                binding.tvBonus6,
                binding.groupBonus6
            )
        )
    }

    /**
     * setupPrice sets this formatter's currency on every call before formatting, so the latest
     * product's currency is used.
     */
    private val priceFormat by lazy {
        createPriceNumberFormat()
    }

    /**
     * Five groups holding 2, 2, 4, 2 and 4 views. A pick chooses a group, then a view, so a view
     * in a two-view group has a 1/5 × 1/2 = 1/10 chance and one in a four-view group has 1/20.
     */
    private val particles by lazy {
        listOf(
            ParticlesGroup(1, listOf(binding.particle1, binding.particle2)),
            ParticlesGroup(2, listOf(binding.particle3, binding.particle4)),
            ParticlesGroup(
                3,
                listOf(binding.particle5, binding.particle6, binding.particle7, binding.particle8)
            ),
            ParticlesGroup(4, listOf(binding.particle9, binding.particle10)),
            ParticlesGroup(
                5,
                listOf(binding.particle11, binding.particle12, binding.particle13, binding.particle14)
            )
        )
    }

    override fun afterAnimation(enter: Boolean) {
        super.afterAnimation(enter)
        // The header, glow and particles start only after the entry transition; nothing starts on
        // exit.
        if (enter) {
            binding.header.playAnimation()
            startGlowAnimation()
            scheduleParticleAnimation()
        }
    }

    // starts one particle animation and re-posts itself until the handler is cleared
    private fun scheduleParticleAnimation() {
        // Each burst lasts 1000 ms, so with a new pick every 150 ms about seven bursts can
        // overlap. Picks that land on a busy view are skipped by the tag check.
        val delay = 150L
        startParticlesAnimation()
        particleHandler.postDelayed({
            scheduleParticleAnimation()
        }, delay)
    }

    override fun onDestroyView() {
        // Posted callbacks and animators are stopped before super so none of their listeners run
        // against a destroyed binding. Cancelling the glow fires its onEnd, which resets
        // glowAnimator.
        closeButtonsHandler.removeCallbacksAndMessages(null)
        particleHandler.removeCallbacksAndMessages(null)
        glowAnimator?.cancel()
        particleAnimator?.cancel()
        super.onDestroyView()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupMessage()
        underlineBottomText()

        // Both close controls call the same action; setupCloseButtons leaves only one of them
        // visible.
        bindClickSound(binding.btnClose) { viewModel.onCloseClicked() }
        bindClickSound(binding.tvClose) { viewModel.onCloseClicked() }
        bindClickSound(binding.tvTerms) { requireContext().openWebPage(viewModel.getTermsOfUseLink()) }
        bindClickSound(binding.tvPrivacy) { requireContext().openWebPage(viewModel.getPrivacyPolicyLink()) }
        bindClickSound(binding.continueBtn) { viewModel.onSubscribeClicked() }

        // clicks on these views are passed on to the subscribe button
        binding.background.delegateClickTo(binding.continueBtn)
        binding.header.delegateClickTo(binding.continueBtn)
        binding.bgNoAds.delegateClickTo(binding.continueBtn)

        // The !! throws if productData ever emits null.
        viewModel.productData.observe(viewLifecycleOwner) { setupContent(it!!) }
        // Price data arrives on its own stream; only setupPrice hides the progress view and
        // enables continue.
        viewModel.productPriceData.observe(viewLifecycleOwner) { data ->
            setupPrice(data.product, data.subscriptionProduct.isTrial)
        }
    }

    private fun underlineBottomText() {
        // The OR keeps any paint flags already set and only adds the underline.
        binding.tvClose.paintFlags =
            binding.tvClose.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.tvTerms.paintFlags =
            binding.tvTerms.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.tvPrivacy.paintFlags =
            binding.tvPrivacy.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    private fun setupBonus(ixreRio: List<SubscriptionGift>) {
        // Gifts past the sixth are not shown, and an empty list hides every group. With four
        // gifts, groups 1–4 are filled and shown while groups 5 and 6 are hidden.
        bonusViews.forEachIndexed { index, bonusViews ->
            val bonus = ixreRio.getOrNull(index)
            if (bonus == null) {
                bonusViews.group.isVisible = false
            } else {
                // The group is filled before it is made visible.
                setupBonusGroup(bonus, bonusViews)
                bonusViews.group.isVisible = true
            }
        }
    }

    private fun setupBonusGroup(bonus: SubscriptionGift, bonusViews: BonusViews) {
        // Only booster refills map to an icon; for any other good the icon keeps whatever image it
        // already had.
        val goodIcon = when (val good = bonus.goodType) {
            is RefillAction.BoosterRefill -> {
                when (good.type) {
                    BoosterType.HINT -> R.drawable.subscription_hint_brick
                    BoosterType.SHUFFLE -> R.drawable.subscription_shuffle_brick
                    BoosterType.EXTRA_CELL -> R.drawable.subscription_add_cell_brick
                    BoosterType.REVIVE -> R.drawable.subscription_revive_brick
                    BoosterType.UNDO -> R.drawable.subscription_undo_brick
                }
            }
            else -> null
        }
        if (goodIcon != null) {
            bonusViews.icon.setImageResource(goodIcon)
        }

        // Equal bounds give a single number such as "3"; otherwise a range such as "2-5".
        val amountText = if (bonus.minValue == bonus.maxValue) {
            bonus.minValue.toString()
        } else {
            "${bonus.minValue}-${bonus.maxValue}"
        }

        // The plural label is chosen by maxValue and the amount goes on a second line. For 2–5
        // hints, the quantity form for 5 comes first, then "2-5". For non-booster goods the text
        // is set to null, which leaves the row label empty.
        val bonusText = amountText.let {
            val good = bonus.goodType
            when (good) {
                is RefillAction.BoosterRefill -> {
                    val boosterPlurals = boosterPlurals(good.type)
                    resources.getQuantityText(
                        boosterPlurals,
                        bonus.maxValue
                    ).toString() + "\n" + it
                }
                else -> null
            }
        }
        bonusViews.text.text = bonusText

        // The colours follow the same booster types as the icons; any other good gets a black
        // colour resource.
        val textColor = when (val good = bonus.goodType) {
            is RefillAction.BoosterRefill -> {
                when (good.type) {
                    BoosterType.HINT -> R.color.orange_yellow
                    BoosterType.SHUFFLE -> R.color.periwinkle
                    BoosterType.EXTRA_CELL -> R.color.old_lace
                    BoosterType.REVIVE -> R.color.melon
                    BoosterType.UNDO -> R.color.flavescent2
                }
            }
            else -> com.ironsource.adqualitysdk.sdk.R.color.black
        }
        bonusViews.text.setTextColor(requireContext().getColorCompat(textColor))
    }

    private fun setupCloseButtons(globalSettings: SubscriptionConfig.GlobalSettings) {
        // In cross mode the text close is hidden at once and the cross appears after
        // closeButtonShowDelayS seconds; otherwise the roles swap. For example, a delay of 3 posts
        // after 3000 ms, and 0 still waits for the next main-loop pass.
        if (globalSettings.isCloseButtonCross) {
            binding.tvClose.isGone = true

            closeButtonsHandler.postDelayed({
                binding.btnClose.isVisible = true
            }, globalSettings.closeButtonShowDelayS * 1000L)
        } else {
            closeButtonsHandler.postDelayed({
                binding.tvClose.isVisible = true
            }, globalSettings.closeButtonShowDelayS * 1000L)

            binding.btnClose.isGone = true
        }
    }

    private fun setupContent(info: ProductInfo) {
        setupBonus(info.subscriptionProduct.ixreRio)
        setupCloseButtons(info.globalSettings)
    }

    private fun setupMessage() {
        binding.message.setText(R.string.tiles_subscription_subtitle)
    }

    private fun setupPrice(product: Product2, isTrial: Boolean) {
        // An unknown currency code makes getInstance throw; the error is logged and the default
        // locale's currency is used instead.
        priceFormat.currency = try {
            Currency.getInstance(product.currency)
        } catch (e: Exception) {
            ErrorLogger.e(e)
            Currency.getInstance(Locale.getDefault())
        }

        val price = priceFormat.format(product.priceAsDouble)

        // With a trial, the price line shows the conditions with the price and tvNoPayments shows
        // a fixed payments text. Without a trial, the conditions with the price move into
        // tvNoPayments and the price line is hidden.
        if (isTrial) {
            binding.price.text = getString(R.string.tiles_subscription_conditions, price)
            binding.price.isVisible = true
            binding.tvNoPayments.text = getString(R.string.tiles_subscription_payments)
        } else {
            binding.tvNoPayments.text =
                getString(R.string.tiles_subscription_conditions_no_trial, price)
            binding.price.isGone = true
        }
        binding.tvNoPayments.isVisible = true
        binding.progress.isGone = true
        // Continue becomes enabled once a price has been shown.
        binding.continueBtn.isEnabled = true
    }

    private fun startGlowAnimation() {
        // Cancelling first keeps repeated calls from stacking rotations. The old animator's onEnd
        // nulls the field before the new one is stored below.
        glowAnimator?.cancel()
        // A linear 0 to −360 sweep over 15 s gives one counter-clockwise turn every 15 s, about
        // 24° per second, repeating until cancelled.
        val animator = ValueAnimator.ofFloat(0f, -360f).apply {
            duration = 15000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                binding.imvGlow.rotation = it.animatedValue as Float
            }
            addListener(
                onEnd = {
                    glowAnimator = null
                }
            )
        }
        animator.start()
        glowAnimator = animator
    }

    private fun startParticlesAnimation() {
        val particle = particles.random().particles.random()
        // A non-null tag means a burst is already running on this view, so this tick does nothing
        // rather than picking again.
        if (particle.tag != null) {
            return
        }
        // A random integer from 100 to 130 inclusive, divided by 100, gives a peak scale of
        // 1.00–1.30; for example, 117 gives 1.17.
        val scaleValue: Float = (100..130).random().toFloat() / 100f

        // The view grows from its current scale to the peak and then shrinks to 0, so each burst
        // ends at zero size.
        val scaleAnimator = ValueAnimator.ofFloat(particle.scaleX, scaleValue, 0f)
            .apply {
                duration = 1000L
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener {
                    particle.scale(it.animatedValue as Float)
                }
            }
        // The view turns from 0 to 300 degrees during the same second as the scale change.
        val translateAnimator = ValueAnimator.ofFloat(0f, 300f)
            .apply {
                duration = 1000L
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener {
                    particle.rotation = it.animatedValue as Float
                }
            }
        AnimatorSet().apply {
            playTogether(scaleAnimator, translateAnimator)
            // onStart stores the set in the view's tag to mark it busy. onEnd, which also runs
            // when the set is cancelled, clears the tag and hides the view so it can be picked
            // again.
            addListener(
                onStart = {
                    particle.tag = this@apply
                    particle.isVisible = true
                }
            )
            addListener(
                onEnd = {
                    particle.tag = null
                    particle.isGone = true
                }
            )
        }.also {
            it.start()
            particleAnimator = it
        }
    }

    companion object {

        const val TAG = "SubscriptionOfferDialog"

        @JvmStatic
        fun onOfferAnimationUpdate(animator: ValueAnimator, view: View) {
            view.scale(animator.animatedValue as Float)
        }

        @JvmStatic
        fun onButtonAnimationUpdate(animator: ValueAnimator, view: View) {
            view.rotation = animator.animatedValue as Float
        }

        // One frame of the glow's turn: the animator's value is the glow's rotation.
        @JvmStatic
        fun updateProgress(dialog: SubscriptionOfferDialog, animator: ValueAnimator) {
            dialog.binding.imvGlow.rotation = animator.animatedValue as Float
        }
    }
}
