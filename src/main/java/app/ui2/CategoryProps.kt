/*
 * Bundles a consent category with its checked state and the services listed under it.
 */
package app.ui2

import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import uimodel.ServiceModel

data class CategoryProps(
        val category: UsercentricsCategory,
        val checked: Boolean,
        val services: List<ServiceModel>
)
