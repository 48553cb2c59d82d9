/*
 * Wraps a background spec in a BackgroundBinder using the given context and image repository.
 */
package adaptive.render

import android.content.Context
import app.image.ImageRepository
import adaptive.spec.BackgroundSpec

fun BackgroundSpec.create(context: Context, repository: ImageRepository): BackgroundBinder {
    return BackgroundBinder(context, repository, this)
}
