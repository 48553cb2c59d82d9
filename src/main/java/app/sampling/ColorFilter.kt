/*
 * Tests one packed pixel against a Config, picking a single check: alpha, distance from a
 * background color, or brightness.
 */
package app.sampling

import color.util.ColorOps

class ColorFilter(private val config: Config) {

    data class Config(
        val backgroundColor: Int?,
        val alphaThreshold: Float,
        val tolerance: Float,
        val brightnessThreshold: Float
    )

    fun matches(p: Int, h: Boolean): Boolean {
        /**
         * Alpha counts only when h is true and no background is set; a set background wins
         * regardless of h.
         */
        return if (h && config.backgroundColor == null) {
            ColorOps.alphaNormalized(p) > config.alphaThreshold
        } else if (config.backgroundColor != null) {
            ColorOps.dist(p, config.backgroundColor) > config.tolerance
        } else {
            ColorOps.brightness(p) >= config.brightnessThreshold
        }
    }
}
