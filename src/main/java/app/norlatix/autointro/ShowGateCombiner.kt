package app.norlatix.autointro

/**
 * True only when [showAutoShow] and [previouslyVisibleOverlay] hold and
 * [isFirstLaunchEventPending] does not.
 */
internal class ShowGateCombiner {
    /**
     * A pending first-launch event blocks showing even if both others hold.
     */
    operator fun invoke(
        showAutoShow: Boolean,
        isFirstLaunchEventPending: Boolean,
        previouslyVisibleOverlay: Boolean,
    ): Boolean = showAutoShow && !isFirstLaunchEventPending && previouslyVisibleOverlay
}
