/*
 * Groups six optional color ints for a toggle's background and thumb across active, inactive and
 * disabled states, each null by default.
 */
package app.ui2

import androidx.annotation.ColorInt

data class ToggleStyleSettings(
    @ColorInt val activeBackgroundColor: Int? = null,
    @ColorInt val inactiveBackgroundColor: Int? = null,
    @ColorInt val disabledBackgroundColor: Int? = null,
    @ColorInt val activeThumbColor: Int? = null,
    @ColorInt val inactiveThumbColor: Int? = null,
    @ColorInt val disabledThumbColor: Int? = null
)
