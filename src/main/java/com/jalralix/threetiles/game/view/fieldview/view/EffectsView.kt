/*
 * Frame layout that hands out effect views sized from the tile size: flash and lightning images
 * and stone-crush Lottie animations. Each prepare method takes the most recently freed view of its
 * EffectType from the pools, or else creates a new one, tags it with that type, adds it as a child
 * and returns it straight away. A reused view is resized only when its size differs. freeView
 * hides a view and files it under its tag, and the view stays a child of this layout throughout.
 * No prepare method changes visibility, so a reused view comes back GONE and the caller must show
 * it.
 */
package com.jalralix.threetiles.game.view.fieldview.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView
import app.joker.animation.BaseEffectsFrameLayout
import app.joker.animation.EffectType
import java.util.EnumMap
import java.util.LinkedList
import tile.master.connect.matching.game.R

class EffectsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        BaseEffectsFrameLayout(context, attrs) {

    // Released effect views, kept per effect type for reuse
    private val viewPools = EnumMap<EffectType, MutableList<View>>(EffectType::class.java)

    /**
     * Views without an EffectType tag are hidden but never pooled. A view freed twice is added to
     * its pool twice.
     */
    fun freeView(view: View) {
        view.visibility = View.GONE
        (view.tag as? EffectType)?.let {
            viewPools.getOrPut(it) { LinkedList() }.add(view)
        }
    }

    fun prepareJokerFlashView(tileSize: Int): ImageView {
        // Flash views are square at twice the tile size, e.g. tileSize 60 gives 120 × 120 px.
        val size = (2 * tileSize)
        val effectType = EffectType.JokerFlash
        // If the pool is empty or the cast fails, a new view is created, and a removed
        // non-ImageView is not put back.
        val view = viewPools[effectType]?.removeLastOrNull() as? ImageView
                ?: return ImageView(context).apply {
                    setImageResource(R.drawable.joker_flash)
                    tag = effectType
                    layoutParams = ViewGroup.LayoutParams(size, size)
                }.also {
                    addView(it)
                }
        // Params are written and a layout requested only when the size differs, so reuse at an
        // unchanged tile size triggers no relayout.
        if (view.layoutParams?.width != size || view.layoutParams?.height != size) {
            view.layoutParams?.width = size
            view.layoutParams?.height = size
            view.requestLayout()
        }
        return view
    }

    /**
     * Same flow as prepareJokerFlashView, using the secret flash image and its own pool.
     */
    fun prepareSecretFlashView(tileSize: Int): ImageView {
        val size = (2 * tileSize)
        val effectType = EffectType.SecretFlash
        val view = viewPools[effectType]?.removeLastOrNull() as? ImageView
                ?: return ImageView(context).apply {
                    setImageResource(R.drawable.secret_flash)
                    tag = effectType
                    layoutParams = ViewGroup.LayoutParams(size, size)
                }.also {
                    addView(it)
                }
        if (view.layoutParams?.width != size || view.layoutParams?.height != size) {
            view.layoutParams?.width = size
            view.layoutParams?.height = size
            view.requestLayout()
        }
        return view
    }

    fun prepareJokerLightning(tileSize: Int): ImageView {
        val defaultHeight = 168.0F
        // Width to height ratio of the lightning image
        val proportion = 0.24528302F

        // Height scales the reference of 168 per 130 of tile size, and width follows the fixed
        // ratio. For example, tileSize 130 gives height 168 and width 41 (0.2453 × 168 = 41.2,
        // truncated); tileSize 65 gives 84 and 20.
        val height = (tileSize * defaultHeight / 130).toInt()
        val width = (proportion * height).toInt()
        val effectType = EffectType.JokerLightning
        val view = viewPools[effectType]?.removeLastOrNull() as? ImageView
                ?: return ImageView(context).apply {
                    setImageResource(R.drawable.joker_lightning)
                    tag = effectType
                    val params = ViewGroup.LayoutParams(width, height)
                    layoutParams = params
                }.also {
                    addView(it)
                }
        if (view.layoutParams?.width != width || view.layoutParams?.height != height) {
            view.layoutParams?.width = width
            view.layoutParams?.height = height
            view.requestLayout()
        }
        return view
    }

    /**
     * damageLevel 3 uses effect_stone_2, 2 uses effect_stone_1, and null or any other value uses
     * effect_stone_3. Each has its own pool, and all are square at twice the tile size.
     */
    fun prepareStoneCrushView(damageLevel: Int?, tileSize: Int): LottieAnimationView {
        val diameter = (2 * tileSize)
        // run only gives access to the pools. A return inside an elvis exits the whole method with
        // the new view, while a reused view becomes the value of its branch.
        return viewPools.run {
            if (damageLevel == 3) {
                val effectType = EffectType.StoneCrush2
                // Only pooled TrueLottieAnimationView instances are reused here, and the Lottie
                // animation set at creation stays on the view across reuse.
                val view = this[effectType]?.removeLastOrNull() as? TrueLottieAnimationView
                        ?: return TrueLottieAnimationView(
                                context
                        ).apply {
                            setAnimation("lottie/stone/effect_stone_2.json")
                            tag = effectType
                            layoutParams = ViewGroup.LayoutParams(diameter, diameter)
                        }.also { view ->
                            addView(view)
                        }
                if (view.layoutParams?.width != diameter || view.layoutParams?.height != diameter) {
                    view.layoutParams?.width = diameter
                    view.layoutParams?.height = diameter
                    view.requestLayout()
                }
                view
            } else if (damageLevel == 2) {
                val effectType = EffectType.StoneCrush1
                val view = this[effectType]?.removeLastOrNull() as? TrueLottieAnimationView
                        ?: return TrueLottieAnimationView(context).apply {
                            setAnimation("lottie/stone/effect_stone_1.json")
                            tag = effectType
                            layoutParams = ViewGroup.LayoutParams(diameter, diameter)
                        }.also { view ->
                            addView(view)
                        }
                if (view.layoutParams?.width != diameter || view.layoutParams?.height != diameter) {
                    view.layoutParams?.width = diameter
                    view.layoutParams?.height = diameter
                    view.requestLayout()
                }
                view
            } else {
                // The fallback branch covers a null damageLevel as well as every value other than
                // 2 and 3.
                val effectType = EffectType.StoneCrush3
                val view = this[effectType]?.removeLastOrNull() as? TrueLottieAnimationView
                        ?: return TrueLottieAnimationView(context).apply {
                            setAnimation("lottie/stone/effect_stone_3.json")
                            tag = effectType
                            layoutParams = ViewGroup.LayoutParams(diameter, diameter)
                        }.also { view ->
                            addView(view)
                        }
                if (view.layoutParams?.width != diameter || view.layoutParams?.height != diameter) {
                    view.layoutParams?.width = diameter
                    view.layoutParams?.height = diameter
                    view.requestLayout()
                }
                view
            }
        }
    }
}
