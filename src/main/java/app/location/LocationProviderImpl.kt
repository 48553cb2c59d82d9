/*
 * Keeps the current location in memory, and set writes each non-empty value to the repository as
 * well. Because loadLocation goes through set, a location it loads is stored back into the
 * repository.
 */
package app.location

import com.usercentrics.sdk.v2.location.data.UsercentricsLocation
import storage.LocationRepository

class LocationProviderImpl constructor(
    private val repository: LocationRepository
) : LocationProvider {

    override var location = UsercentricsLocation()

    // Prefers a non-empty injected location and falls back to the cached one.
    override fun loadLocation(): Boolean = repository.let { dataLayer ->
        (dataLayer.injectedLocation?.clientLocation?.takeIf { !it.isEmpty }
            ?: dataLayer.cachedLocation?.clientLocation)
            ?.also(::set)
            ?.isEmpty?.not()
    } ?: false

    /**
     * An empty value is ignored, so location keeps its previous value and nothing is stored.
     */
    override fun set(value: UsercentricsLocation) {
        if (!value.isEmpty) {
            location = value
            repository.storeLocation(value)
        }
    }
}
