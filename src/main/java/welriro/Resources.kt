/*
 * Reads the star trail's sizes from dimension resources on each call, scaled to the device's
 * display through the given context, with nothing cached.
 */
package welriro

import android.content.Context
import tile.master.connect.matching.game.R

object Resources {

    object Dimension {

        object StarTrail {

            fun distanceFactor(context: Context): Float =
                context.resources.getDimension(R.dimen.star_trail_distance_factor)

            fun speedFactor(context: Context): Float =
                context.resources.getDimension(R.dimen.star_trail_speed_factor)

            fun spacing(context: Context): Float =
                context.resources.getDimension(R.dimen.star_trail_spacing)

            /**
             * getDimensionPixelSize rounds to whole pixels and gives at least 1 for a non-zero
             * size, while the two offsets below are truncated instead.
             */
            fun starSize(context: Context): Int =
                context.resources.getDimensionPixelSize(R.dimen.star_trail_star_size)

            fun minOffset(context: Context): Int =
                context.resources.getDimensionPixelOffset(R.dimen.star_trail_min_offset)

            fun maxOffset(context: Context): Int =
                context.resources.getDimensionPixelOffset(R.dimen.star_trail_max_offset)
        }
    }
}
