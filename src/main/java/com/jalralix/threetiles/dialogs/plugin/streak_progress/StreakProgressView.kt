/*
 * Inflates a layout holding a Lottie progress animation and a mask image, then plays only the
 * stretch between two grade positions. updateStreakInfo maps the previous and current grades to
 * frames and starts at the previous one. It limits playback to the range between the two frames
 * and reverses the direction when the grade drops. It then copies the animation's current drawable
 * into the mask, tinted red.
 */
package com.jalralix.threetiles.dialogs.plugin.streak_progress

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import androidx.core.widget.ImageViewCompat
import com.jalralix.threetiles.databinding.StreakProgressViewBinding
import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView
import evbeza.GradeChange
import kotlin.math.max
import kotlin.math.min

class StreakProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = StreakProgressViewBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    val mask: ImageView
        get() = binding.mask

    val progress: TrueLottieAnimationView
        get() = binding.progress

    fun updateStreakInfo(streakInfo: GradeChange) {
        // Animation frame at which each grade is reached
        val prevredAnimFrame = when (streakInfo.prevGrade) {
            0 -> 0
            1 -> 39
            2 -> 68
            3 -> 122
            else -> 0
        }

        // Grades outside 0 to 3 fall back to frame 0, the same as in the previous-grade mapping.
        val newReachedAnimFrame = when (streakInfo.currentGrade) {
            0 -> 0
            1 -> 39
            2 -> 68
            3 -> 122
            else -> 0
        }

        val delta = streakInfo.currentGrade - streakInfo.prevGrade
        // A drop from grade 3 to 1 gives delta -2 and speed -1.5, so playback runs backward from
        // frame 122 to 39. Any rise, or no change, plays forward at 0.7.
        val speed = if (delta < 0) -1.5f else 0.7f

        progress.apply {
            frame = prevredAnimFrame
            setMinAndMaxFrame(min(prevredAnimFrame, newReachedAnimFrame), max(prevredAnimFrame, newReachedAnimFrame))
            this.speed = speed


            // Without a drawable, the mask keeps its old image, but the frame, range and speed set
            // above still apply.
            val drawable = drawable ?: return@apply
            val image = drawable.toBitmap()
            mask.setImageBitmap(image)
            ImageViewCompat.setImageTintList(mask, ColorStateList.valueOf(Color.RED))
        }
    }
}
