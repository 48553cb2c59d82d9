/*
 * A function-typed wrapper that plays the effect through the host first and then hands the view to
 * the wrapped action.
 */
package app.sound

import android.view.View

// Wrapped sound action consumption.
internal class SoundActionListener(
    private val host: SoundHost,
    private val soundEffect: SoundEffect,
    private val listener: (View) -> Unit,
) : (View) -> Unit {

    override fun invoke(view: View) {
        host.sound(soundEffect)
        listener.invoke(view)
    }
}
