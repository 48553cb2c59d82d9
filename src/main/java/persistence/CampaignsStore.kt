package persistence

import android.content.Context
import com.talvotix.sdk.model.CampaignsContext
import com.talvotix.sdk.utils.FileStorage

/**
 * The last campaigns context the server sent, kept in a file so it can be read before the next
 * load.
 */
class CampaignsStore(context: Context) : FileStorage(context, "campaigns", "campaigns_context") {

    fun saveCampaignsContext(campaignsContext: CampaignsContext) {
        saveObject(campaignsContext)
    }

    fun loadCampaignsContext(): CampaignsContext? = loadObject(CampaignsContext::class.java)
}
