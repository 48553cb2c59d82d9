/*
 * Adds seven Lottie firework animations to a dialog's ConstraintLayout root and plays them once
 * the enter animation ends. onViewCreated places each view through addFirework. addFirework adds
 * the view to the layout, pins it to all four parent edges, positions it by bias and records it in
 * fireworkViews. afterAnimation later walks that list in insertion order and starts each animation
 * on the fragment's lifecycle scope. onViewCreated must run before afterAnimation(true), or the
 * list is empty and nothing plays.
 */
package firework

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import app.dialog.plugin.DialogPlugin
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.reflect.KClass
import tile.master.connect.matching.game.R

class FireworkViewPlugin : DialogPlugin<FireworkDialogPlugin>() {
    private val kotlinClass = FireworkDialogPlugin::class
    /**
     * Filled by addFirework in placement order, which is also the order in which afterAnimation
     * plays them.
     */
    private val fireworkViews = ArrayList<LottieAnimationView>()

    /**
     * Links this view plugin to FireworkDialogPlugin, the type given as its type argument.
     */
    override fun getPluginClass(): KClass<FireworkDialogPlugin> = kotlinClass

    override fun afterAnimation(enter: Boolean) {
        super.afterAnimation(enter)
        // When the dialog exits (enter is false), no firework is started.
        if (enter) {
            // The coroutine runs in the fragment's lifecycle scope, so pending delays stop if that
            // lifecycle is destroyed; with seven views the last starts 600 ms after the first.
            fragment.lifecycleScope.launch {
                // Each firework starts 100 ms after the previous one
                fireworkViews.forEachIndexed { index, lottieAnimationView ->
                    if (index > 0) delay(100L)
                    lottieAnimationView.playAnimation()
                }
            }
        }
    }

    private fun addFirework(
        root: ConstraintLayout,
        horizontalBias: Float,
        verticalBias: Float
    ) {
        val view = LottieAnimationView(root.context)
        // The width is fixed and the height is WRAP_CONTENT, so adjustViewBounds lets the height
        // follow the animation's aspect ratio.
        view.adjustViewBounds = true
        view.scaleType = ImageView.ScaleType.CENTER_CROP

        val params = ConstraintLayout.LayoutParams(
            root.resources.getDimensionPixelSize(R.dimen.dialog_firework_width),
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        view.setAnimation("lottie/firework.json")

        ConstraintSet().apply {
            // ConstraintSet refers to views by id, so the id must exist before clone and connect.
            // The view is added before clone so that the cloned set contains it.
            view.id = View.generateViewId()
            root.addView(view, params)
            clone(root)
            // With both opposite edges tied to the parent, the view is centred, and the biases
            // then slide it: a horizontal bias of 0.05 puts it near the start edge and 0.95 near
            // the end.
            connect(view.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(view.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            connect(view.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(view.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            setHorizontalBias(view.id, horizontalBias)
            setVerticalBias(view.id, verticalBias)
            applyTo(root)
        }

        fireworkViews.add(view)
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // The dialog's root view must be a ConstraintLayout, or this cast throws.
        val constraintLayout = (fragment.view as ConstraintLayout)

        // Each call takes a horizontal bias then a vertical bias, where 0 is the start or top edge
        // and 1 is the end or bottom edge.
        addFirework(constraintLayout, 0.05f, 0.1f)
        addFirework(constraintLayout, 0.95f, 0.15f)

        addFirework(constraintLayout, 0.1f, 0.7f)
        addFirework(constraintLayout, 0.9f, 0.8f)

        addFirework(constraintLayout, 0.2f, 0.2f)
        addFirework(constraintLayout, 0.1f, 0.4f)
        addFirework(constraintLayout, 0.9f, 0.5f)
    }
}
