/*
 * A compound tool button that inflates its own layout into itself and shows a background frame, a
 * title, a Lottie icon, an ad badge and either a counter badge or a refill badge. Styled XML
 * attributes set the frame, title, animation and ad badge text colour once, at construction. After
 * that, callers change its state through the setters, setupCounter and isAdBadgeVisible.
 */
package com.jalralix.threetiles.game.view.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.jalralix.threetiles.R.styleable
import com.jalralix.threetiles.databinding.ViewGameToolButtonBinding
import com.jalralix.threetiles.utils.view.AnimationUtils
import com.jalralix.threetiles.utils.view.TextColorTinter
import counters.CounterState
import tile.master.connect.matching.game.R

class GameToolButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val inflater = LayoutInflater.from(context)
    /**
     * Passing this view as the parent attaches the inflated views directly to this
     * ConstraintLayout.
     */
    private val binding = ViewGameToolButtonBinding.inflate(inflater, this)

    var isAdBadgeVisible: Boolean = false
        set(value) {
            field = value
            // GONE removes the badge from layout instead of only hiding it.
            binding.adBadge.visibility = if (value) View.VISIBLE else View.GONE
        }

    var onButtonClickListener: () -> Unit = DefaultClickListener.instance

    init {
        if (attrs != null) {
            initAttributes(attrs, defStyleAttr)
        }

        // Each tap plays the icon animation and then calls whichever listener is set at that
        // moment. The default listener only logs, so a listener assigned after construction still
        // takes effect.
        setOnClickListener {
            playAnimation()
            onButtonClickListener()
        }
    }

    val counter: CounterBadgeView get() = binding.badgeCounter
    val icon: LottieAnimationView get() = binding.imgAnimation

    private fun initAttributes(attrs: AttributeSet, defStyleAttr: Int) {
        // The indices are positions in the GameToolButtonView styleable array. Index 2 sets the
        // frame background, 3 the title and 1 the Lottie asset; each is applied only when present.
        // Index 0 sets the ad badge text colour and defaults to white.
        val arr = context.obtainStyledAttributes(attrs, styleable.GameToolButtonView, defStyleAttr, 0)
        arr.getDrawable(2)?.let { setDrawable(it) }
        arr.getText(3)?.let { setTitle(it) }
        arr.getString(1)?.let { setAnimation(it) }
        binding.adBadge.setTextColor(arr.getColor(0, Color.WHITE))
        // recycle hands the TypedArray back, so it must not be read after this.
        arr.recycle()
    }

    private fun setAnimation(animation: String) {
        binding.imgAnimation.setAnimation(animation)
    }

    private fun playAnimation() {
        binding.imgAnimation.playAnimation()
    }

    fun setAdBadgeColor(@ColorInt color: Int) {
        AnimationUtils.tintWithAnimation(
            binding.adBadge,
            R.id.view_text_color,
            color,
            TextColorTinter(color, context, binding.adBadge)
        )
    }

    fun setDrawable(st: Drawable) {
        binding.btnFrame.background = st
    }

    fun setTitle(title: CharSequence) {
        binding.btnTitle.text = title
    }

    fun setupCounter(counter: CounterState) {
        // Without a limit, the count serves as the limit. Example: limited, with limit 0 and count
        // 2, updates the badge but shows the refill badge instead. Unlimited with count 3 gives
        // limit 3, so the counter shows.
        val count = counter.count
        val limit = if (counter.isLimited) counter.limit else count
        val hasLimit = limit > 0
        // The counter badge is updated for a positive count or whenever it is shown; otherwise it
        // keeps its previous value.
        if (count > 0 || hasLimit) {
            binding.badgeCounter.setCounter(counter)
        }
        // The refill badge and the counter badge always have opposite visibility.
        binding.badgeRefill.visibility = if (!hasLimit) View.VISIBLE else View.GONE
        binding.badgeCounter.visibility = if (!hasLimit) View.GONE else View.VISIBLE
    }

    fun setDrawable(@DrawableRes st: Int) {
        AnimationUtils.setBackgroundRes(st, binding.btnFrame)
    }

    fun setTitle(title: Int) {
        AnimationUtils.setTextRes(title, binding.btnTitle)
    }

    private class DefaultClickListener : (() -> Unit) {
        override fun invoke() {
            timber.log.Timber.Forest.i("Tool: no click listener")
        }

        companion object {
            val instance = DefaultClickListener()
        }
    }
}
