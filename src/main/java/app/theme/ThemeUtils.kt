package app.theme

import com.jalralix.threetiles.theme.Theme

object ThemeUtils {

    /**
     * A regular theme is one of the picture themes played in turn; seasonal ones come with events.
     */
    fun isRegular(theme: Theme): Boolean = !theme.seasonal
}
