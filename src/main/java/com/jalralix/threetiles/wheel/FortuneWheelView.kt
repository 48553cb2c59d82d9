/*
 * Builds a composite fortune wheel: it inflates the wheel layout into itself, reads the wheel type
 * from XML attributes, and styles the background and center image for that type. For non-Gray
 * types it adds 25 LED image views on a circle around the center view. It sizes them from measured
 * widths once layout exists, and again on each size change. Items, rotation, selection and
 * pin-touch callbacks are forwarded to the inner wheel view, and pin animation to the pin view, so
 * callers only deal with this class.
 */
package com.jalralix.threetiles.wheel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.jalralix.threetiles.R.styleable
import com.jalralix.threetiles.databinding.ViewWheelBinding
import tile.master.connect.matching.game.R
import app.wheel.WheelType

class FortuneWheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent, so the layout's children are children of this
     * ConstraintLayout before init styles them.
     */
    private val binding: ViewWheelBinding = ViewWheelBinding.inflate(
        LayoutInflater.from(context),
        this,
    )

    /**
     * Must stay declared above init: initializers and init run in source order, and addLedViews in
     * init adds to this list.
     */
    private val ledViews = mutableListOf<ImageView>()
    /**
     * Attribute index 0 of the FortuneWheelView styleable picks the type; 0, 1 and any unknown
     * value give Gray, 2 Golden, 3 Red. Var because changeWheelType replaces it.
     */
    private var wheelType = context.obtainStyledAttributes(attrs, styleable.FortuneWheelView, defStyleAttr, 0)
        .let { array ->
            val type = when (array.getInt(0, 0)) {
                0 -> WheelType.Gray
                1 -> WheelType.Gray
                2 -> WheelType.Golden
                3 -> WheelType.Red
                else -> WheelType.Gray
            }

            // The TypedArray is recycled before the mapped type is returned, and nothing reads it
            // afterwards.
            array.recycle()

            type
        }

    init {
        // The inner wheel, background and center image are all set from this one value.
        binding.wheelView.wheelType = wheelType

        setupWheelBg()
        setupWheelCenterView()
        // Children drawn beyond this view's bounds are not clipped.
        clipChildren = false

        // Gray wheels never get LEDs; onSizeChanged checks the same condition before resizing
        // them.
        if (wheelType != WheelType.Gray) {
            addLedViews()
        }
    }

    private fun addLedViews() {
        // checkNotNull throws IllegalStateException if either drawable cannot be loaded; both
        // drawables are shared by all LEDs.
        val ledOnDrawable = checkNotNull(
            ContextCompat.getDrawable(context, R.drawable.wheel_led_on),
        )

        val ledOffDrawable = checkNotNull(
            ContextCompat.getDrawable(context, R.drawable.wheel_led_off),
        )

        // LEDs are placed on a circle around the center view, alternating on and off
        for (i in 0 until 25) {
            // Each LED needs a generated id because ConstraintLayout constraints refer to views by
            // id; even i shows on and odd i shows off, giving 13 on and 12 off.
            val ledView = ImageView(context).apply {
                id = generateViewId()
                setImageDrawable(
                    if (i % 2 == 0) {
                        ledOnDrawable
                    } else {
                        ledOffDrawable
                    },
                )
            }

            val layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
            )
                .apply {
                    circleConstraint = binding.centerView.id
                    // Angles step by 13.846154 degrees starting one step past zero: i=0 gives
                    // about 13.85 and i=24 gives about 346.15, so no LED sits at 0 degrees.
                    circleAngle = (i + 1) * 13.846154f
                }

            addView(ledView, layoutParams)
            ledViews.add(ledView)
        }

        // Size and radius come from measured widths, so they are applied at once only after a
        // finished layout. From init the view has not been laid out yet, so the listener path is
        // taken.
        if (isLaidOut && !isLayoutRequested) {
            updateLedParams()
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // One-shot listener: it removes itself first, and later resizes rely on
                    // onSizeChanged.
                    v.removeOnLayoutChangeListener(this)
                    updateLedParams()
                }
            })
        }
    }

    private fun setupWheelBg() {
        binding.wheelBg.setImageResource(
            when (wheelType) {
                WheelType.Gray -> R.drawable.robbery_wheel_bg
                WheelType.Golden -> R.drawable.golden_wheel_bg
                WheelType.Red -> R.drawable.red_wheel_bg
            },
        )
    }

    private fun setupWheelCenterView() {
        binding.centerView.setImageResource(
            when (wheelType) {
                WheelType.Gray -> R.drawable.robbery_wheel_center
                WheelType.Golden -> R.drawable.golden_wheel_center
                WheelType.Red -> R.drawable.red_wheel_center
            },
        )
    }

    /**
     * Keeps LED size and radius in step with the new size; Gray wheels have no LEDs to update.
     */
    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        if (wheelType != WheelType.Gray) {
            updateLedParams()
        }
    }

    private fun updateLedParams() {
        // For a 1000 px wide view, size is (1000 * 0.036036037).toInt() = 36 px; an 800 px wide
        // ledsRegion gives circleRadius 400.
        val size = (measuredWidth * 0.036036037f).toInt()
        val radius = binding.ledsRegion.measuredWidth / 2

        ledViews.forEach { ledView ->
            (ledView.layoutParams as LayoutParams).run {
                width = size
                height = size
                circleRadius = radius
                // Reassigning layoutParams requests a new layout, so the changed values take
                // effect.
                ledView.layoutParams = this
            }
        }
    }

    /**
     * Same-type calls return early. Otherwise only the inner wheel, background and center image
     * are restyled, and the LED list is left as built in init.
     */
    fun changeWheelType(type: WheelType) {
        if (wheelType == type) return
        wheelType = type
        binding.wheelView.wheelType = type
        setupWheelBg()
        setupWheelCenterView()
    }

    fun doOnWheelTouchPin(action: () -> Unit) {
        binding.wheelView.doOnWheelTouchPin(action)
    }

    /**
     * No local copy: reads and writes go straight to the inner wheel view.
     */
    var wheelItems: List<WheelItem>
        get() = binding.wheelView.wheelItems
        set(value) {
            binding.wheelView.wheelItems = value
        }

    fun doOnWheelItemSelected(action: (WheelItem, WheelItemView) -> Unit) =
        binding.wheelView.doOnWheelItemSelected(action)

    /**
     * Both overloads, by position index and by item, delegate, so bounds and matching follow the
     * inner wheel's rules.
     */
    fun rotateWheelToTarget(targetPosition: Int) {
        binding.wheelView.rotateWheelToTarget(targetPosition)
    }

    fun rotateWheelToTarget(target: WheelItem) {
        binding.wheelView.rotateWheelToTarget(target)
    }

    fun animatePin() {
        binding.wheelPin.animatePin()
    }

    val isWheelEmpty: Boolean
        get() = binding.wheelView.isWheelEmpty()
}
