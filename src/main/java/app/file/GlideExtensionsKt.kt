/*
 * Extensions that make Glide requests easier to use from lambdas. The first listener extension
 * wraps two lambdas in one Glide RequestListener, and the onError and onSuccess extensions call it
 * with only one side set. The ImageView extension loads a drawable resource as a Bitmap into a
 * custom target, so the caller learns when the image is set or cleared.
 */
package app.file

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

/**
 * Helper method for a single request listener
 */
fun <TranscodeType> RequestBuilder<TranscodeType>.addListener(
    onSuccess: () -> Boolean = { false },
    onError: () -> Boolean = { false },
): RequestBuilder<TranscodeType> =
    addListener(object : RequestListener<TranscodeType> {
        // Returning true tells Glide the failure was handled here, so the target's own failure
        // handling is skipped; the default false keeps Glide's normal behaviour.
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<TranscodeType>,
            isFirstResource: Boolean,
        ): Boolean = onError()

        // The same rule holds on success: true stops Glide from passing the resource to the target
        // itself.
        override fun onResourceReady(
            resource: TranscodeType & Any,
            model: Any,
            target: Target<TranscodeType>?,
            dataSource: DataSource,
            isFirstResource: Boolean,
        ): Boolean = onSuccess()
    })

/**
 * The success side keeps its default of false, so only failures are intercepted.
 */
fun<TranscodeType> RequestBuilder<TranscodeType>.onError(onError: () -> Boolean): RequestBuilder<TranscodeType> =
    addListener(onError = onError)

fun<TranscodeType> RequestBuilder<TranscodeType>.onSuccess(onSuccess: () -> Boolean): RequestBuilder<TranscodeType> =
    addListener(onSuccess = onSuccess)

/**
 * Loads the drawable resource as a bitmap and sets it on this ImageView.
 */
fun ImageView.loadBitmap(
    context: Context,
    @DrawableRes drawableRes: Int,
    onCleared: (() -> Unit)? = null,
    onSuccess: (() -> Unit)? = null,
) {
    // The request follows the lifecycle of the given context, not of this view.
    Glide.with(context)
        .asBitmap()
        .load(drawableRes)
        .into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // The custom target does not set the image on its own, so it is set here before
                // the callback runs.
                this@loadBitmap.setImageBitmap(resource)
                onSuccess?.invoke()
            }

            // Glide calls this when the request is cleared; the bitmap may be recycled after this,
            // so the view must stop showing it.
            override fun onLoadCleared(placeholder: Drawable?) {
                // The placeholder may be null, which leaves the view empty.
                this@loadBitmap.setImageDrawable(placeholder)
                onCleared?.invoke()
            }
        })
}
