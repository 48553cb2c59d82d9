/*
 * Sets the tab indicator colour from the theme's selectedTabColor, or does nothing when it is
 * null.
 */
package app.ui

import app.ui.theme.ConsentTheme
import com.google.android.material.tabs.TabLayout

fun TabLayout.style(theme: ConsentTheme) {
    theme.colorPalette.selectedTabColor?.let { setSelectedTabIndicatorColor(it.toInt()) }
}
