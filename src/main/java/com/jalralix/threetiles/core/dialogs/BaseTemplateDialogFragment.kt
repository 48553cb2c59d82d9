/*
 * Builds dialogs on one shared template layout: subclasses override open properties for type,
 * texts, icons, extra layout and header animation, and the base turns them into visibility, size,
 * margin and padding settings. onCreateView first inflates the optional extra layout into the
 * template's extraContent frame, and onViewCreated then runs the setup steps in a fixed sequence.
 * The dialog type drives three settings together: header size, title top margin and bottom
 * padding. Close clicks go to the view model, while confetti and first-line tinting are helpers a
 * subclass calls after setup.
 */
package com.jalralix.threetiles.core.dialogs

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.core.view.updateLayoutParams
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import app.tiles.core.ui.dialogs.DialogType
import com.airbnb.lottie.LottieDrawable
import com.jalralix.threetiles.databinding.DialogTemplateBinding
import tile.master.connect.matching.game.R
import utils.android.view.click.onClick
import kotlin.reflect.KClass

abstract class BaseTemplateDialogFragment<VM : BaseDialogViewModel> constructor(
        clazz: KClass<VM>
) : BaseDialogFragment<VM>(clazz) {

    override val layoutId: Int = R.layout.dialog_template

    /**
     * Bound from the fragment's view, so every setup step and helper below may only run while that
     * view exists.
     */
    open val binding by viewBinding(DialogTemplateBinding::bind)

    /**
     * Each when over this value is an expression, so adding a DialogType entry forces all three
     * (header size, title margin, bottom padding) to be extended.
     */
    abstract val dialogType: DialogType

    open val showCloseBtn: Boolean = true

    open val title: CharSequence? = null

    open val message: CharSequence? = null

    /**
     * Null leaves extraContent empty and hidden; otherwise the layout is inflated into it during
     * onCreateView.
     */
    open val contentLayoutId: Int? = null

    /**
     * Passed to the Lottie view's setAnimation and looped forever; null leaves the header view
     * with no animation started.
     */
    open val headerAnimationName: String? = null

    @StringRes
    open val primaryBtnTextResId: Int? = null

    /**
     * A string resource id, and the only switch for the badge container's visibility: an image
     * without text stays hidden.
     */
    open val bottomBadgeText: Int? = null

    @DrawableRes
    open val bottomBadgeImage: Int? = null

    @DrawableRes
    open val leftBtnIconResId: Int? = null

    @DrawableRes
    open val rightBtnIconResId: Int? = null

    /**
     * Reading this touches binding, so it is valid only while the view exists.
     */
    override val transitionAnimateViews: Array<View>
        get() = arrayOf(binding.dialogContent, binding.imvAnimatedHeader, binding.bottomBadgeContainer)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The extra content is attached before onViewCreated, so setupExtraContent only has to
        // toggle the frame's visibility; the template root is returned unchanged.
        return super.onCreateView(inflater, container, savedInstanceState).also {
            contentLayoutId?.let { id ->
                inflater.inflate(
                        id,
                        it?.findViewById<FrameLayout>(R.id.extraContent),
                        true
                )
            }
        }
    }

    /**
     * The private steps (close button, bottom badge) always run; the open ones can be replaced by
     * subclasses.
     */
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
        setupBottomBadge()
        setupBottomPadding()
    }

    open fun setupHeader() {
        binding.imvAnimatedHeader.isVisible = dialogType == DialogType.SMALL_LOTTIE_HEADER ||
                dialogType == DialogType.BIG_LOTTIE_HEADER

        // NO_HEADER gives width and height 0, on top of the view being hidden above.
        val size = when (dialogType) {
            DialogType.NO_HEADER -> 0
            DialogType.SMALL_LOTTIE_HEADER -> resources.getDimensionPixelSize(
                    R.dimen.dialog_lottie_header_small_size
            )
            DialogType.BIG_LOTTIE_HEADER -> resources.getDimensionPixelSize(
                    R.dimen.dialog_lottie_header_big_size
            )
        }

        binding.imvAnimatedHeader.updateLayoutParams {
            width = size
            height = size
        }

        // With a Lottie type but no name, the header takes its size yet plays nothing.
        headerAnimationName?.let {
            binding.imvAnimatedHeader.setAnimation(it)
            binding.imvAnimatedHeader.repeatMode = LottieDrawable.RESTART
            binding.imvAnimatedHeader.repeatCount = LottieDrawable.INFINITE
            binding.imvAnimatedHeader.playAnimation()
        }
    }

    open fun setupTitle() {
        val topMargin = when (dialogType) {
            DialogType.NO_HEADER -> resources.getDimensionPixelSize(
                    R.dimen.dialog_title_margin_top_no_header
            )
            DialogType.SMALL_LOTTIE_HEADER -> resources.getDimensionPixelSize(
                    R.dimen.dialog_title_margin_top_small_lottie
            )
            DialogType.BIG_LOTTIE_HEADER -> resources.getDimensionPixelSize(
                    R.dimen.dialog_title_margin_top_big_lottie
            )
        }

        (binding.tvDialogTitle.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // Only the top margin changes; start, end and bottom margins are copied back, and
            // reassigning layoutParams applies the change.
            setMargins(binding.tvDialogTitle.marginStart, topMargin, binding.tvDialogTitle.marginEnd, (binding.tvDialogTitle.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
            binding.tvDialogTitle.layoutParams = this
        }

        // Null hides the title; otherwise any CharSequence, spans included, is shown.
        title?.let(binding.tvDialogTitle::setText)
        binding.tvDialogTitle.isVisible = title != null
    }

    open fun setupMessage() {
        message?.let(binding.tvDialogMessage::setText)
        binding.tvDialogMessage.isVisible = message != null
    }

    private fun setupCloseButton() {
        binding.btnClose.isVisible = showCloseBtn
        // The fragment does not close itself; the view model decides.
        onClick(binding.btnClose) { viewModel.onCloseClicked() }
    }

    // Colors only the first line, and only when the message is a plain String.
    fun tintMessageFirstLine(tintColorResId: Int = R.color.text_color_accent) {
        (message as? String)?.let { message ->
            val tintColor = ContextCompat.getColor(requireContext(), tintColorResId)
            // For "Level done\nTry again" firstLine is "Level done", so the span covers 0 to 10;
            // with no newline the whole message is tinted.
            val firstLine = message.substringBefore("\n")
            val spannableWithColor = SpannableStringBuilder(message).apply {
                // EXCLUSIVE_INCLUSIVE also colors text later inserted at the span's end.
                setSpan(
                        ForegroundColorSpan(tintColor),
                        0,
                        firstLine.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
            // Replaces what setupMessage set, so this must be called after onViewCreated has run.
            binding.tvDialogMessage.text = spannableWithColor
        }
    }

    open fun setupExtraContent() {
        binding.extraContent.isVisible = contentLayoutId != null
    }

    open fun setupPrimaryButton() {
        primaryBtnTextResId?.let(binding.btnCenterGreen::setText)
        binding.btnCenterGreen.isVisible = primaryBtnTextResId != null
    }

    private fun setupBottomBadge() {
        // Text and image are set independently; an image with no text is loaded but not shown.
        binding.bottomBadgeContainer.isVisible = bottomBadgeText != null

        bottomBadgeText?.let(binding.btnBottomBadge::setText)
        bottomBadgeImage?.let(binding.imageBottomBadge::setImageResource)
    }

    open fun setupLeftButton() {
        leftBtnIconResId?.let(binding.btnLeft::setImageResource)
        binding.btnLeft.isVisible = leftBtnIconResId != null
    }

    open fun setupRightButton() {
        rightBtnIconResId?.let(binding.btnRight::setImageResource)
        binding.btnRight.isVisible = rightBtnIconResId != null
    }

    fun showConfetti() {
        binding.imvConfetti.playAnimation()
    }

    open fun setupBottomPadding() {
        // Despite the name this holds pixels; both Lottie types share the large padding.
        val paddingResId = when (dialogType) {
            DialogType.NO_HEADER -> resources.getDimensionPixelSize(R.dimen.dialog_bottom_padding_small)
            DialogType.SMALL_LOTTIE_HEADER -> resources.getDimensionPixelSize(R.dimen.dialog_bottom_padding_large)
            DialogType.BIG_LOTTIE_HEADER -> resources.getDimensionPixelSize(R.dimen.dialog_bottom_padding_large)
        }

        // Only the bottom padding changes; left, top and right are kept.
        binding.dialogContent.setPadding(
                binding.dialogContent.paddingLeft,
                binding.dialogContent.paddingTop,
                binding.dialogContent.paddingRight,
                paddingResId
        )
    }
}
