/*
 * Models a limited-time offer read from JSON through Gson key names. The end time and badge
 * creative are recomputed on every read from the optional campaign's ltoContext, so a null
 * campaign still yields usable defaults.
 */
package com.talvotix.sdk.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.talvotix.sdk.model.internal.BadgeCreative
import com.talvotix.sdk.model.internal.CreativeResource
import com.talvotix.sdk.model.internal.CreativeResourceType

@Keep
data class LtoInfo(
    @SerializedName("campaign")
    val campaignName: String,
    @SerializedName("spot")
    val spot: String,
    @SerializedName("spotImage")
    internal val defaultSpotImage: String?,
    @SerializedName("startTime")
    val startTimeMillis: Long,
    @SerializedName("campaignInfo")
    internal val campaign: ILtoCampaign?,
    @SerializedName("endTime")
    internal val offerEndTime: Long?,
    @SerializedName("hasPriority")
    internal val hasPriority: Boolean?,
    @SerializedName("launchedTrigger")
    internal val launchedTrigger: String?,
) {
    /**
     * An explicit end time wins. Otherwise the end is start plus duration: start 1000 and duration
     * 500 give 1500. With no campaign or no duration, the offer ends at its start.
     */
    val endTimeMillis: Long
        get() = offerEndTime ?: (startTimeMillis + (campaign?.ltoContext?.duration ?: 0L))

    val badgeCreative: BadgeCreative
        get() {
            val badge = campaign?.ltoContext?.badge
            val tag = badge?.tag.orEmpty()
            // Missing badge fields become empty strings, and a missing resource becomes an IMAGE
            // with an empty path. hasTimer is false only when the chosen hidden flag is true, so
            // having neither a badge nor a tag keeps the timer.
            return BadgeCreative(
                tag = tag,
                title = badge?.title.orEmpty(),
                labelText = badge?.labelText.orEmpty(),
                resource = badge?.getResource() ?: CreativeResource(
                    CreativeResourceType.IMAGE, ""
                ),
                placeholder = defaultSpotImage,
                // The badge setting wins; the tag setting is only used when there is no badge
                hasTimer = (if (badge != null) badge.isTimerHidden else campaign?.ltoContext?.tag?.isTimerHidden) != true,
                lastMinutesTimer = badge?.lastMinutesTimer,
                attributes = badge?.attributes.orEmpty(),
            )
        }
}
