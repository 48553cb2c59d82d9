/*
 * Shows a stone decoration from a Lottie animation, using fixed frames to show a damage level
 * instead of playing. A caller may pass an already loaded composition; otherwise the view loads
 * the bundled stone asset. setDecorEnabled applies a color filter to all layers, and applies
 * translucency when the injected controller's flag is set.
 */
package com.jalralix.threetiles.game.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.airbnb.lottie.SimpleColorFilter
import com.jalralix.threetiles.stones.StonesTutorController
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import javax.inject.Inject

class StoneDecorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    composition: LottieComposition? = null,
) : Hilt_StoneDecorView(context, attrs) {

    @Inject lateinit var stoneTilesController: StonesTutorController

    init {
        if (composition != null) {
            setComposition(composition)
        } else {
            setAnimation("lottie/stone/stone_fixed.json")
        }
    }

    fun reset() {
        frame = 0
    }

    fun setDamage(dmg: Int) {
        frame = when (dmg) {
            0 -> 0
            // Any value other than 0, 1 or 2, including negatives, maps to frame 18.
            1 -> 6
            2 -> 14
            else -> 18
        }
    }

    fun setDecorEnabled(isEnabled: Boolean) {
        // Alpha is only lowered here and is never set back to 1.
        if (stoneTilesController.isTranslucentStonesEnabled) {
            alpha = 0.4f
        }

        // KeyPath("**") matches every layer; enabled uses a fully transparent filter color,
        // disabled a semi-transparent black.
        addValueCallback(
            KeyPath("**"),
            LottieProperty.COLOR_FILTER,
            LottieValueCallback(SimpleColorFilter(
                if (isEnabled) 0x00000000 else 0x4D000000
            ))
        )
    }

    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        DetectTouchUtils.viewOnTouch("com.airbnb.lottie", this, me)
        return super.dispatchTouchEvent(me)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
