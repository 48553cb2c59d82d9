/*
 * Snapshot of the QTE display; only isVisible is required, other fields default to not paused,
 * zero time and progress, and no campaign.
 */
package app.qte

data class QteStatus(
    val isVisible: Boolean,
    val isPaused: Boolean = false,
    val showTime: Long = 0,
    val timeProgress: Float = 0f,
    val campaignInfo: QteCampaignInfo? = null
)
