/*
 * A checked-change listener that plays the effect through the host first and then forwards the
 * button and its new checked state to the wrapped lambda, so the sound precedes the caller's work.
 */
package app.sound

import android.view.View
import android.widget.CompoundButton

// Wrapped sound checked consumption.
internal class SoundCheckedListener(
    private val host: SoundHost,
    private val soundEffect: SoundEffect,
    private val listener: (View, Boolean) -> Unit,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        host.sound(soundEffect)
        listener.invoke(button, isChecked)
    }
}
