/*
 * Defers an action on a LottieAnimationView until its composition is loaded, and builds
 * fixed-color value callbacks for key paths on top of that deferral.
 */
package app.lottie

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieOnCompositionLoadedListener
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath

// Runs the action right away, or as soon as the composition has loaded
fun LottieAnimationView.setupDynamicProperties(action: (LottieAnimationView) -> Unit) {
    when {
        composition == null -> addLottieOnCompositionLoadedListener(object : LottieOnCompositionLoadedListener {
            override fun onCompositionLoaded(composition: LottieComposition?) {
                // The removal is posted to run after this callback returns, so the listener is not
                // removed while it is being notified.
                post { removeLottieOnCompositionLoadedListener(this) }
                action(this@setupDynamicProperties)
            }
        })
        else -> action(this)
    }
}

fun LottieAnimationView.setupStaticColors(keyPathsToColors: List<Pair<KeyPath, Int>>) =
    setupDynamicProperties { view ->
        keyPathsToColors.forEach { (keyPath, color) ->
            view.addValueCallback(keyPath, LottieProperty.COLOR) { color }
        }
    }
