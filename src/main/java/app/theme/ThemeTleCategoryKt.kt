package app.theme

import app.chest.getTleType
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.tle.data.TleCategory

/**
 * The category of the limited-time event the theme belongs to; null for a regular theme.
 */
fun Theme.getTleCategory(): TleCategory? = getTleType()?.category
