/*
 * A banner for a Tle type that carries its animation interval in milliseconds.
 */
package app.campaign.promo

import com.jalralix.threetiles.tle.data.TleType

data class TlePromoBanner(
    val tleType: TleType,
    val animationIntervalMs: Long
) : PromoBanner()
