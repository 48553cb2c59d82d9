/*
 * Groups the three color resource ids that getSectorColors picks for one wheel sector.
 */
package app.wheel

data class SectorColors(
    val sectorColorResId: Int,
    val sectorDecorColorResId: Int,
    val sectorBorderColorResId: Int
)
