/*
 * Holds a current location that can be loaded or replaced.
 */
package app.location

import com.usercentrics.sdk.v2.location.data.UsercentricsLocation

interface LocationProvider {
    fun loadLocation(): Boolean
    fun set(value: UsercentricsLocation)
    val location: UsercentricsLocation
}
