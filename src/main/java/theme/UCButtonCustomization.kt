/*
 * Holds one button's text and background colours as nullable colour ints, plus its corner radius.
 */
package theme

import androidx.annotation.ColorInt
import colors.ColorParser
import settings.ButtonColor

internal data class UCButtonCustomization(
    @ColorInt val text: Int?,
    @ColorInt val background: Int?,
    val cornerRadius: Int
) {
    companion object {
        /**
         * Both colours pass through ColorParser.parseColor, and the corner radius is copied
         * unchanged.
         */
        fun createFrom(customization: ButtonColor): UCButtonCustomization {
            return UCButtonCustomization(
                text = ColorParser.parseColor(customization.text),
                background = ColorParser.parseColor(customization.background),
                cornerRadius = customization.cornerRadius
            )
        }
    }
}
