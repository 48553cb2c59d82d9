/*
 * Setters that store the last requested value in a view tag. When the same value is asked for
 * again, they skip the real setter and return false, which avoids reloading resources on rebinds.
 * Changes made outside these helpers do not update the tag, so a later call that repeats the
 * cached value is skipped even if the view now shows something else.
 */
package com.jalralix.threetiles.utils.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.getColorCompat
import com.airbnb.lottie.LottieAnimationView
import tile.master.connect.matching.game.R

fun ImageView.setImageResourceLite(resource: Int): Boolean {
    if (getTag(R.id.view_image) != resource) {
        setTag(R.id.view_image, resource)
        // Resource 0 clears the image. It is still cached, so repeated 0 calls are skipped as
        // well.
        if (resource == 0) {
            setImageDrawable(null)
        } else {
            setImageResource(resource)
        }
        return true
    }
    return false
}

fun View.setBackgroundResourceLite(resource: Int): Boolean {
    // This tag key is shared with setBackgroundColorLite, so a color id and a drawable id
    // overwrite each other's cached value.
    if (getTag(R.id.view_background) != resource) {
        setTag(R.id.view_background, resource)
        setBackgroundResource(resource)
        return true
    }
    return false
}


fun View.setBackgroundColorLite(color: Int, context: Context): Boolean {
    // The tag holds the color resource id, not the resolved color, so the comparison is between
    // ids.
    if (getTag(R.id.view_background) != color) {
        setTag(R.id.view_background, color)
        setBackgroundColor(context.getColorCompat(color))
        return true
    }
    return false
}


fun TextView.setTextLite(textResId: Int): Boolean {
    if (getTag(R.id.view_text) != textResId) {
        setTag(R.id.view_text, textResId)
        setText(textResId)
        return true
    }
    return false
}

fun TextView.setTextColorLite(color: Int, context: Context): Boolean {
    if (getTag(R.id.view_text_color) != color) {
        setTag(R.id.view_text_color, color)
        setTextColor(context.getColorCompat(color))
        return true
    }
    return false
}

fun LottieAnimationView.setAnimationLite(animation: String) {
    // Uses the same tag key as setImageResourceLite but stores the asset name string. Unlike the
    // other setters, it returns nothing.
    if (getTag(R.id.view_image) != animation) {
        setTag(R.id.view_image, animation)
        setAnimation(animation)
    }
}
