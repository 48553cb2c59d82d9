/*
 * A View.OnClickListener that plays the effect through the host before running the wrapped lambda,
 * so every click sounds before the caller's handler.
 */
package app.sound

import android.view.View

// Wrapped sound click consumption.
internal class SoundClickListener(
    private val host: SoundHost,
    private val soundEffect: SoundEffect,
    private val listener: (View) -> Unit,
) : View.OnClickListener {

    override fun onClick(view: View) {
        host.sound(soundEffect)
        listener.invoke(view)
    }
}
