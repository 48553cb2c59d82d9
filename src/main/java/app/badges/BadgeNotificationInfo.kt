package app.badges

/**
 * Input to a badge view's setupNotification for one state.
 */
internal data class BadgeNotificationInfo(
    val showBadge: Boolean
)
