/*
 * Returns the enabled flag unchanged; the optional TLE type is ignored.
 */
package app.qte

import app.optional.Optional
import com.jalralix.threetiles.tle.data.TleType
import io.reactivex.functions.BiFunction

object EnabledCombiner : BiFunction<Boolean, Optional<TleType>, Boolean> {
    override fun apply(isEnabled: Boolean, tleType: Optional<TleType>): Boolean {
        return isEnabled
    }
}
