package fadedrawable

import android.graphics.drawable.Drawable

// Holds the drawable whose alpha an animator update sets, and the last fraction applied.
class DrawableFader(val drawable: Drawable) {

    var fraction = 0f
}
