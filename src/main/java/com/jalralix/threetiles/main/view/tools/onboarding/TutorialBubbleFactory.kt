/*
 * Creates tutorial text bubbles and attaches them to a ConstraintLayout. Each builder calls
 * removeView with the bubble's id first, then builds a holder, sets its id and text, constrains
 * its root to an anchor view and adds it to the container. createMetaBubble and createPlayBubble
 * share createBubbleView, which places the bubble above an anchor, while createStarsBubble places
 * its bubble below the stars view.
 */
package com.jalralix.threetiles.main.view.tools.onboarding

import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.optional.dpToPx
import com.jalralix.threetiles.utils.view.removeView
import com.jalralix.threetiles.view.BubbleGravity
import com.jalralix.threetiles.view.DialogViewHolder
import com.jalralix.threetiles.view.createTextBubbleView
import com.jalralix.threetiles.view.createTopTextBubbleView
import tile.master.connect.matching.game.R

private fun ConstraintLayout.createBubbleView(
    @IdRes id: Int,
    targetView: View,
    anchorId: Int,
    @StringRes textRes: Int
): DialogViewHolder {
    removeView(id)
    return context.createTextBubbleView(this, BubbleGravity.Center).also {
        it.root.id = id
        it.message.setText(textRes)
        // The bubble takes the target view's current width, and a width of 0 means
        // match-constraint in ConstraintLayout, which with start and end on the anchor spans the
        // anchor. The bubble's bottom rests 3 dp above the anchor, centred on it.
        it.root.layoutParams = ConstraintLayout.LayoutParams(
            targetView.width,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            bottomMargin = 3.dpToPx(context)
            startToStart = anchorId
            endToEnd = anchorId
            bottomToTop = anchorId
        }
        addView(it.root)
    }
}

fun createMetaBubble(container: ConstraintLayout, playButton: View): DialogViewHolder {
    return container.createBubbleView(
        id = R.id.bubble_meta,
        targetView = playButton,
        anchorId = R.id.leftBtn,
        textRes = R.string.tiles_meta_tutorial_mainscreen_update_subtitle
    )
}

fun createPlayBubble(container: ConstraintLayout, playButton: View): DialogViewHolder {
    return container.createBubbleView(
        id = R.id.bubble_play,
        targetView = playButton,
        anchorId = R.id.rightBtn,
        textRes = R.string.tiles_meta_tutorial_info4_title
    )
}

fun createStarsBubble(container: ConstraintLayout, starsView: View): DialogViewHolder {
    container.removeView(R.id.bubble_stars)
    val context = container.context
    return context.createTopTextBubbleView(container).also {
        it.root.id = R.id.bubble_stars
        it.message.setText(R.string.tiles_meta_tutorial_info3_title)
        // The bubble is centred under starsView, 9 dp below it, using starsView.id for all three
        // constraints.
        val layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = 9.dpToPx(context)
            matchConstraintMaxWidth = 210.dpToPx(context)
            startToStart = starsView.id
            endToEnd = starsView.id
            topToBottom = starsView.id
        }
        it.root.layoutParams = layoutParams
        container.addView(it.root)
    }
}
