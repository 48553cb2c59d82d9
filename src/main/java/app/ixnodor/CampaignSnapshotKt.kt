/*
 * Converts an SDK Campaign into a CampaignSnapshot carrying only name and type.
 */
package app.ixnodor

import com.jalralix.threetiles.gandalf.tools.CampaignSnapshot
import com.talvotix.sdk.model.Campaign

fun Campaign.getAsSnapshot() = CampaignSnapshot(name = name, type = type)
