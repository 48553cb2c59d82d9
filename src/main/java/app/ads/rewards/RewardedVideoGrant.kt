package app.ads.rewards

/**
 * A reward earned by watching a video to its end, with the request that asked for it.
 */
class RewardedVideoGrant(
    val reward: VideoReward,
    val rvParams: RewardRequest
)
