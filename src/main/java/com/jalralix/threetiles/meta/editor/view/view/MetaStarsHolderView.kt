/*
 * Builds a frame with four small star images and one larger star, all added hidden. Both are
 * exposed so other code can position, show or animate them.
 */
package com.jalralix.threetiles.meta.editor.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import tile.master.connect.matching.game.R

class MetaStarsHolderView
@JvmOverloads
constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
)   : FrameLayout(context, attrs, defStyleAttr) {

    companion object

    val smallStars: List<ImageView>
    val bigStar: ImageView

    init {
        smallStars = mutableListOf<ImageView>()
            .apply {
                // Each small star goes into smallStars and is also attached as a child, so the
                // list order matches the first four children.
                repeat(4) {
                    val star = ImageView(context)
                    star.setImageResource(R.drawable.meta_star_13)
                    // Small stars take their drawable's own size.
                    star.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    add(star)

                    // INVISIBLE hides the star but still measures and lays it out, unlike GONE.
                    star.visibility = View.INVISIBLE
                    addView(star)
                }
            }

        bigStar = ImageView(context)
        // The big star is a fixed square whose side comes from a dimension resource.
        val bigStarSize = resources.getDimensionPixelSize(R.dimen.meta_star_counter_icon_size)
        bigStar.setImageResource(R.drawable.meta_star_31_2)
        bigStar.layoutParams = LayoutParams(
                bigStarSize,
                bigStarSize
        )
        bigStar.visibility = View.INVISIBLE
        // Added last, the big star draws above the four small ones.
        addView(bigStar)
    }
}
