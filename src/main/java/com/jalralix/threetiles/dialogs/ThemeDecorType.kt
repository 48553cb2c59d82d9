/*
 * Decor type carrying a theme; equality follows the theme, toString is overridden.
 */
package com.jalralix.threetiles.dialogs

import com.jalralix.threetiles.theme.Theme

data class ThemeDecorType(val theme: Theme) : DecorType() {

    override fun toString(): String = "TleDecorType(theme=$theme)"
}
