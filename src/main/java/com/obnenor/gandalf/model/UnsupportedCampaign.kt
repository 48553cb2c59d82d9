/*
 * Represents a campaign of an unsupported type by keeping only its type and info, and logs each
 * construction while DebugFlags.isDebug is set.
 */
package com.obnenor.gandalf.model

import android.util.Log
import com.obnenor.gandalf.utils.DebugFlags

data class UnsupportedCampaign(
    override val type: CampaignType,
    override val info: CampaignInfo
) : Campaign() {
    init {
        val message = "Unsupported campaign detected (=$info)"
        if (DebugFlags.isDebug) {
            Log.d("[Gandalf]", message)
        }
    }
    /**
     * Ignores the given triggers. The data-class copy runs init again, so each copy logs too.
     */
    override fun copyCampaign(triggers: List<NestedCampaign>): UnsupportedCampaign {
        return copy(type = type, info = info)
    }
}
