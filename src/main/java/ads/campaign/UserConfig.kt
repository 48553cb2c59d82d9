/*
 * Bundles the context, storage and client id source that describe the current user and app, and
 * reads most values live on each access.
 */
package ads.campaign

import android.content.Context
import com.talvotix.sdk.core.storage.GeneralStorage
import com.talvotix.sdk.model.config.Application
import com.talvotix.sdk.model.config.Device
import com.talvotix.sdk.utils.ClientIdHolder
import app.campaign.getCountryCode
import app.campaign.getLanguageWithRegion

data class UserConfig (
    private val context: Context,
    private val storage: GeneralStorage,
    val application: Application,
    val clientProvider: ClientIdHolder,
    var turnOffGeoIP: Boolean?
) {

    /**
     * Built once per instance, unlike country and language, which are read from the context again
     * on every access.
     */
    val device = Device(context)
    val country: String
        get() = context.getCountryCode()
    val language: String
        get() = context.getLanguageWithRegion()

    val isNewUser: Boolean
        get() = storage.isNewUser

    val usedDefaultCampaignTypes: Set<String>
        get() = storage.usedDefaultCampaignTypes

    fun addUsedDefaultCampaignType(type: String) {
        // Copies the stored set, adds the type and writes the whole set back; adding a type
        // already present leaves it unchanged.
        val newTypes = HashSet(usedDefaultCampaignTypes)
        newTypes.add(type)
        storage.usedDefaultCampaignTypes = newTypes
    }

    fun resetUsedDefaultCampaignTypes() {
        storage.usedDefaultCampaignTypes = emptySet()
    }

    val userId: String
        get() = clientProvider.clientId

}
