/*
 * Top-level SoundHost extensions that wrap a listener so the chosen effect plays through the host
 * before the listener runs. Each one then installs the wrapper through the plain, single-click,
 * throttled or checked-change setter. The click and throttled variants default to Button, while
 * single-click and checked-change need an explicit effect.
 */
package app.sound

import android.view.View
import android.widget.CompoundButton
import com.jalralix.threetiles.utils.view.setOnSingleClickListener
import com.jalralix.threetiles.utils.view.setThrottledOnClickListener

/**
 * Binds sound effect to View OnClickListener.
 */
fun SoundHost.bindClickSound(
    view: View,
    soundEffect: SoundEffect = SoundEffect.Button,
    listener: (View) -> Unit,
) {
    // Setting this replaces the view's previous click listener.
    view.setOnClickListener(
        SoundClickListener(
            host = this,
            soundEffect = soundEffect,
            listener = listener,
        )
    )
}

/**
 * [setOnSingleClickListener] with sound effect.
 */
fun SoundHost.bindSingleClickSound(
    view: View,
    soundEffect: SoundEffect,
    listener: (View) -> Unit,
) {
    // The single-click and throttled setters take a function, so they get SoundActionListener, a
    // (View) -> Unit, instead of SoundClickListener.
    view.setOnSingleClickListener(
        SoundActionListener(
            host = this,
            soundEffect = soundEffect,
            listener = listener,
        )
    )
}

/**
 * Throttled [setThrottledOnClickListener] with sound effect.
 */
fun SoundHost.bindThrottledClickSound(
    view: View,
    soundEffect: SoundEffect = SoundEffect.Button,
    listener: (View) -> Unit,
) {
    view.setThrottledOnClickListener(
        action = SoundActionListener(
            host = this,
            soundEffect = soundEffect,
            listener = listener,
        ),
    )
}

/**
 * Binds sound effect to CompoundButton Checked listener.
 */
fun SoundHost.bindCheckedSound(
    button: CompoundButton,
    soundEffect: SoundEffect,
    listener: (View, Boolean) -> Unit,
) {
    // CompoundButton fires this listener on setChecked calls that change the state too, so
    // programmatic changes also play the effect.
    button.setOnCheckedChangeListener(
        SoundCheckedListener(
            host = this,
            soundEffect = soundEffect,
            listener = listener,
        )
    )
}
