package adaptive.render

import android.content.Context
import sx.ImageRepository
import xy.BackgroundSpec

/**
 * Builds a new BackgroundBinder for this spec on every call.
 */
fun BackgroundSpec.create(context: Context, repository: ImageRepository): BackgroundBinder {
    return BackgroundBinder(context, repository, this)
}
