package app.ads.rewards

/**
 * The state of the current rewarded-video request: its code, the request it belongs to and, for
 * an error, the [LoadError].
 */
class RobberyLooseState(
    val code: ErrorCode,
    val rvParams: RewardRequest? = null,
    val extra: Any? = null
) {
    fun getError(): LoadError? = extra as? LoadError
}

fun getError(state: RobberyLooseState): LoadError? = state.getError()
