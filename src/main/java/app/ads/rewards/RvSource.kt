/*
 * Identifies a rewarded-video source as a campaign event plus an optional suffix, combined into
 * one key.
 */
package app.ads.rewards

import com.jalralix.threetiles.gandalf.CampaignEvent

data class RvSource(val event: CampaignEvent, val suffix: String? = null) {

    val key: String by lazy { buildKey(event, suffix) }

    /**
     * For example, an event key "win" with suffix "2" gives "win_2"; a null suffix leaves the
     * event key unchanged.
     */
    private fun buildKey(event: CampaignEvent, suffix: String? = null) = when (suffix) {
        null -> event.key
        else -> event.key + "_" + suffix
    }
}
