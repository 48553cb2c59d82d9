package app.lottie

import android.view.animation.Animation
import com.airbnb.lottie.LottieAnimationView

// 0 repeats forever; any other value plays once up to that frame first
fun LottieAnimationView.playRepeat(frame: Int = 0) = when (frame) {
    0 -> {
        repeatCount = Animation.INFINITE
        playAnimation()
    }
    else -> {
        // A repeat count of 0 makes the first pass end, which fires the one-shot end callback.
        repeatCount = 0
        setMaxFrame(frame)
        doOnEndOnce {
            // After the first pass, the loop runs from frame to the last frame. Without a
            // composition, both bounds are frame.
            setMinAndMaxFrame(frame, composition?.endFrame?.toInt() ?: frame)
            repeatCount = Animation.INFINITE
            playAnimation()
        }
        playAnimation()
    }
}
