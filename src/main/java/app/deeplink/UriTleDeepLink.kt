/*
 * Deep link from a URI host, naming internal or external and a category.
 */
package app.deeplink

import com.jalralix.threetiles.tle.data.TleCategory

data class UriTleDeepLink(
    val isInternal: Boolean,
    val tleCategory: TleCategory,
) : DeepLink()
