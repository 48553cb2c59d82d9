/*
 * Carries whether a badge view shows its notification marker.
 */
package app.badges

data class BadgeNotificationInfo(
    val showBadge: Boolean
)
