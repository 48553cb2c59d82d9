/*
 * Inflates speech-bubble layouts and picks the background drawable that matches where the bubble's
 * tail sits. The root view, its text view and the gravity are returned together in a
 * DialogViewHolder.
 */
package com.jalralix.threetiles.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import tile.master.connect.matching.game.R

fun Context.createTextBubbleView(container: ViewGroup, tail: BubbleGravity): DialogViewHolder {
    // attachToRoot is false, so the caller must add the returned view itself; the container only
    // supplies layout params.
    val bubbleContent = LayoutInflater.from(this).inflate(R.layout.view_bubble_text, container, false)
    val bubbleText = bubbleContent.findViewById<TextView>(R.id.bubbleText)
    // Left maps to the expand-right drawable and Right to expand-left; any other gravity besides
    // Center falls back to the centered-tail background.
    when (tail) {
        BubbleGravity.Left -> bubbleText.setBackgroundResource(R.drawable.bubble_expand_right)
        BubbleGravity.Right -> bubbleText.setBackgroundResource(R.drawable.bubble_expand_left)
        BubbleGravity.Center -> {
            // Without a tail the bottom padding mirrors the top one
            val padding = bubbleText.paddingTop
            bubbleText.setPadding(bubbleText.paddingLeft, bubbleText.paddingTop, bubbleText.paddingRight, padding)
            bubbleText.setBackgroundResource(R.drawable.bubble_no_tail)
        }
        else -> bubbleText.setBackgroundResource(R.drawable.bubble_expand_center)
    }
    return DialogViewHolder(bubbleContent, bubbleText, tail)
}

fun Context.createTopTextBubbleView(container: ViewGroup): DialogViewHolder {
    // The top variant always reports Center gravity, although it uses its own layout and a
    // top-centered tail drawable.
    val bubbleContent = LayoutInflater.from(this).inflate(R.layout.view_bubble_text_top, container, false)
    val bubbleText = bubbleContent.findViewById<TextView>(R.id.bubbleText)
    bubbleText.setBackgroundResource(R.drawable.bubble_top_center)
    return DialogViewHolder(bubbleContent, bubbleText, BubbleGravity.Center)
}
