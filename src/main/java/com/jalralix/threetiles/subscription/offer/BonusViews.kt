/*
 * Holds the image, text and constraint group views for one bonus so they travel together.
 */
package com.jalralix.threetiles.subscription.offer

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group

data class BonusViews(
    val icon: ImageView,
    val text: TextView,
    val group: Group,
)
