/*
 * Builds a dialog on one fixed template layout, filling an optional looping header animation, a
 * title, a message, extra content and up to three buttons from overridable properties. The
 * parent's onCreateView inflates the template, then the subclass's content layout is inflated into
 * the extraContent frame, and onViewCreated runs every setup step in turn. Most setup steps show a
 * view only when its property is non-null. The header type sets the header size, the title's top
 * margin and the bottom padding. A promo banner can be shown later, optionally sliding in, and the
 * message's first line can be tinted after setup.
 */
package com.jalralix.threetiles.dialogs

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.airbnb.lottie.LottieAnimationView
import com.jalralix.threetiles.databinding.DialogTemplateBinding
import com.jalralix.threetiles.utils.animation.translationXAnimator
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import kotlin.reflect.KClass
import app.campaign.promo.ShowBannerInfo
import app.sound.bindClickSound
import tile.master.connect.matching.game.R

/**
 * A subclass must supply dialogHeaderType and can override the nullable properties; leaving one
 * null hides its view instead of showing an empty one.
 */
abstract class BaseTemplateDialogFragment<VM : BaseDialogViewModel<*>>(clazz: KClass<VM>) : BaseDialogFragment<VM>(
    clazz
) {

    /**
     * setupBottomPadding and setupTitle use this in exhaustive when expressions, so a new enum
     * value fails to compile until both handle it; setupHeader falls back to size 0.
     */
    abstract val dialogHeaderType: DialogHeaderType

    open val title: CharSequence? = null
    open val message: CharSequence? = null
    open val primaryBtnTextResId: Int? = null
    open val headerAnimationName: String? = null
    /**
     * Read in onCreateView, before onViewCreated, so an override must not depend on view state.
     */
    @LayoutRes open val contentLayoutId: Int? = null
    @DrawableRes open val leftBtnIconResId: Int? = null
    @DrawableRes open val rightBtnIconResId: Int? = null

    open val showCloseBtn: Boolean = true

    open val binding: DialogTemplateBinding by viewBinding(DialogTemplateBinding::bind)

    override val layoutId = R.layout.dialog_template

    /**
     * The list is built on first access from the binding, so it must not be read before the view
     * exists.
     */
    override val transitionAnimateViews: List<View> by lazy {
        mutableListOf(
            binding.dialogContent,
            binding.imvAnimatedHeader,
            binding.promoBannerView
        )
    }

    override val dimView: View? get() = binding.dim
    override val lottieIcon: LottieAnimationView? get() = binding.imvAnimatedHeader

    /**
     * The dim overlay is shown only when the view model reports that background decoration is
     * unsupported.
     */
    override val showDim: Boolean get() = !viewModel.isBackgroundDecorationSupported

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is true, so the content becomes a child of the extraContent frame and its
        // views exist when the setup steps run.
        contentLayoutId?.let { contentId ->
            inflater.inflate(contentId, view?.findViewById<FrameLayout>(R.id.extraContent), true)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupCloseButton()
        setupHeader()
        setupTitle()
        setupMessage()
        setupExtraContent()
        setupPrimaryButton()
        setupLeftButton()
        setupRightButton()
        setupBottomPadding()
    }

    private fun setupCloseButton() {
        with(binding.btnClose) {
            isVisible = showCloseBtn
            // The close listener is wired even when showCloseBtn hides the button.
            bindClickSound(this) { viewModel.onCloseClicked() }
        }
    }

    private fun startBannerEnterTransition() = with(binding) {
        // Slides the banner in from the right edge of the dialog
        val bannerWidth = root.right - promoBannerView.left
        promoBannerView
            .translationXAnimator(bannerWidth.toFloat(), 0f)
            .apply {
                interpolator = DecelerateInterpolator()
                duration = 250L

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        // Visibility is switched on only once the animation starts, so the banner
                        // does not appear at its final position before the offset is applied.
                        binding.promoBannerView.isVisible = true
                    }

                    override fun onAnimationEnd(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })

            }
            .start()
    }

    open fun setupBottomPadding() {
        // Both Lottie header types get the large padding; only NO_HEADER gets the small one.
        val paddingBottom = when (dialogHeaderType) {
            DialogHeaderType.SMALL_LOTTIE_HEADER -> resources.getDimensionPixelSize(R.dimen.dialog_bottom_padding_large)
            DialogHeaderType.BIG_LOTTIE_HEADER -> resources.getDimensionPixelSize(R.dimen.dialog_bottom_padding_large)
            DialogHeaderType.NO_HEADER -> resources.getDimensionPixelSize(R.dimen.dialog_bottom_padding_small)
        }

        binding.dialogContent.run {
            // Only the bottom padding is replaced; left, top and right keep their layout values.
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }
    }

    open fun setupExtraContent() {
        binding.extraContent.isVisible = contentLayoutId != null
    }

    open fun setupHeader() {
        binding.imvAnimatedHeader.run {
            // The header is visible only for a Lottie header type with a non-null animation name;
            // for NO_HEADER, the size below is also 0.
            isVisible =
                (dialogHeaderType == DialogHeaderType.SMALL_LOTTIE_HEADER || dialogHeaderType == DialogHeaderType.BIG_LOTTIE_HEADER) && headerAnimationName != null

            val headerSize = when (dialogHeaderType) {
                DialogHeaderType.SMALL_LOTTIE_HEADER -> this@BaseTemplateDialogFragment.resources.getDimensionPixelSize(R.dimen.dialog_lottie_header_small_size)
                DialogHeaderType.BIG_LOTTIE_HEADER -> this@BaseTemplateDialogFragment.resources.getDimensionPixelSize(R.dimen.dialog_lottie_header_big_size)
                else -> 0
            }

            updateLayoutParams<ViewGroup.LayoutParams> {
                width = headerSize
                height = headerSize
            }

            headerAnimationName?.run {
                // The string overload of setAnimation loads the animation by name, and the repeat
                // settings make it loop from the start forever.
                setAnimation(this)
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
            }
        }
    }

    open fun setupLeftButton() {
        leftBtnIconResId?.let { iconId ->
            binding.btnLeft.setImageResource(iconId)
        }
        // The icon is set only when non-null, so a hidden button keeps whatever image its layout
        // gave it.
        binding.btnLeft.isVisible = leftBtnIconResId != null
    }

    open fun setupMessage() {

        message?.let {
            binding.tvDialogMessage.text = it
        }

        binding.tvDialogMessage.isVisible = message != null
    }

    open fun setupPrimaryButton() {

        primaryBtnTextResId?.let { textId ->
            binding.btnCenterGreen.setText(textId)
        }

        binding.btnCenterGreen.isVisible = primaryBtnTextResId != null
    }

    open fun setupRightButton() {
        rightBtnIconResId?.let { iconId ->
            binding.btnRight.setImageResource(iconId)
        }

        binding.btnRight.isVisible = rightBtnIconResId != null
    }

    open fun setupTitle() {
        val topMargin = when (dialogHeaderType) {
            DialogHeaderType.SMALL_LOTTIE_HEADER -> resources.getDimensionPixelSize(R.dimen.dialog_title_margin_top_small_lottie)
            DialogHeaderType.BIG_LOTTIE_HEADER -> resources.getDimensionPixelSize(R.dimen.dialog_title_margin_top_big_lottie)
            DialogHeaderType.NO_HEADER -> resources.getDimensionPixelSize(R.dimen.dialog_title_margin_top_no_header)
        }

        // Only the top margin changes with the header type; the start, end and bottom margins stay
        // as laid out.
        binding.tvDialogTitle.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            setMargins(
                marginStart,
                topMargin,
                marginEnd,
                bottomMargin
            )
        }

        title?.let {
            binding.tvDialogTitle.text = it
        }
        // A null title removes the view from the layout with GONE instead of leaving blank space.
        binding.tvDialogTitle.visibility = if (title == null) View.GONE else View.VISIBLE
    }

    /**
     * Needs the view to exist because it goes through the binding; the banner is configured with
     * the view model's theme before it is shown.
     */
    fun showPromoBanner(showBannerInfo: ShowBannerInfo) {
        binding.promoBannerView.setupBanner(
            showBannerInfo.type,
            viewModel.theme
        )

        if (showBannerInfo.withAnimation) {
            startBannerEnterTransition()
        } else {
            binding.promoBannerView.isVisible = true
        }
    }

    /**
     * Works only when message is a plain String, so other CharSequence types are left untouched;
     * it replaces the text that setupMessage set, so it must run after onViewCreated.
     */
    fun tintMessageFirstLine(@ColorRes tintColorResId: Int = R.color.text_color_accent) {
        (message as? String)?.let { msg ->
            val color = ContextCompat.getColor(requireContext(), tintColorResId)
            // For "Great!\nNext level" this is "Great!", so characters 0 to 6 are tinted; with no
            // newline, the whole message is tinted.
            val firstLine = msg.substringBefore("\n")
            val styledMsg = SpannableStringBuilder(msg).apply {
                // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the span's end take the tint
                // too.
                setSpan(
                    ForegroundColorSpan(color),
                    0,
                    firstLine.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
            binding.tvDialogMessage.text = styledMsg
        }
    }
}
