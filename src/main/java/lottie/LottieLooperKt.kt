/*
 * Keeps at most one LottieLooper per view in a view tag, so a loop can be started once and later
 * stopped using only the view.
 */
package lottie

import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.CoroutineScope
import tile.master.connect.matching.game.R

val LottieAnimationView.lottieLooper: LottieLooper?
    get() = getTag(R.id.lottie_looper) as? LottieLooper

fun LottieAnimationView.setLottieLooper(lottieLooper: LottieLooper?) {
    setTag(R.id.lottie_looper, lottieLooper)
}

fun LottieAnimationView.playWithLooper(
    startDelay: Long,
    delay: Long,
    scope: CoroutineScope,
) {
    // The view is already looping, so this call returns and its startDelay and delay are ignored.
    if (lottieLooper != null) return

    val looper = LottieLooper(this, scope)
    setLottieLooper(looper)
    looper.play(
        initialDelay = startDelay,
        interval = delay
    )
}

fun LottieAnimationView.stopLooper() {
    lottieLooper?.stop()
    // Clearing the tag lets a later playWithLooper start a new loop.
    setLottieLooper(null)
}
