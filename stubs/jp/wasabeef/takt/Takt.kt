// Stand-in for jp.wasabeef:takt (the FPS overlay, not served on Maven Central): the builder calls
// DevOverlayInitializer makes. It draws nothing.
package jp.wasabeef.takt

import android.app.Application

enum class Seat { TOP_RIGHT, TOP_LEFT, TOP_CENTER, CENTER, BOTTOM_RIGHT, BOTTOM_LEFT, BOTTOM_CENTER }

object Takt {
    fun stock(application: Application): Takt = this

    fun seat(seat: Seat): Takt = this

    fun color(color: Int): Takt = this

    fun size(size: Float): Takt = this

    fun alpha(alpha: Float): Takt = this
}
