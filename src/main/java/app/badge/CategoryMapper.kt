/*
 * Looks up the tle info for a category: types 0 to 2 ask the provider directly, and any other type
 * goes through PromoCampaignHandler.
 */
package app.badge

import app.chest.TleStatus
import com.jalralix.threetiles.gandalf.campaignHandlers.PromoCampaignHandler
import com.jalralix.threetiles.tle.data.TleCategory

class CategoryMapper(private val provider: TleStatus, private val type: Int) : (Any?) -> Any? {
    override operator fun invoke(category: Any?): Any? {
        return when (type) {
            // A null category throws here, because only the other branch casts to a nullable type.
            0, 1, 2 -> provider.tleInfo(category as TleCategory)
            else -> PromoCampaignHandler.lookupTleInfo(provider, category as TleCategory?)
        }
    }
}
