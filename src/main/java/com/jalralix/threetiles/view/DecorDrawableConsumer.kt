/*
 * Fills the eight decor image slots of a DialogDecorView from a DialogDecorPack of drawables, then
 * runs the completion action. As an RxJava Consumer it takes the whole pack in one accept call, so
 * all eight images are set before onComplete runs.
 */
package com.jalralix.threetiles.view

import android.graphics.drawable.Drawable
import android.widget.ImageView
import io.reactivex.rxjava3.functions.Consumer

internal class DecorDrawableConsumer(
    private val onComplete: DialogDecorAction,
    private val decorView: DialogDecorView
) : Consumer<DialogDecorPack<Drawable>> {

    override fun accept(drawables: DialogDecorPack<Drawable>) {

        with(drawables) {
            // Each flag triple matches the one DialogDecorPack.forEach passes with the same field,
            // so each drawable lands in the slot named like it.
            decorView.decorImages[false, true, true]
                .setImageDrawable(leftTopAbove)
            decorView.decorImages[true, true, true]
                .setImageDrawable(leftTopUnder)

            decorView.decorImages[false, false, true]
                .setImageDrawable(rightTopAbove)
            decorView.decorImages[true, false, true]
                .setImageDrawable(rightTopUnder)

            decorView.decorImages[false, true, false]
                .setImageDrawable(leftBottomAbove)
            decorView.decorImages[true, true, false]
                .setImageDrawable(leftBottomUnder)

            decorView.decorImages[false, false, false]
                .setImageDrawable(rightBottomAbove)
            decorView.decorImages[true, false, false]
                .setImageDrawable(rightBottomUnder)
        }
        // Runs only after all eight images are set.
        onComplete.invoke()
    }
}
