/*
 * Hands built main badge lists unchanged to the manager's badge preferences.
 */
package app.badge

class MainBadgesSink(private val manager: BadgesManager) {
    fun onMainBadges(pendingBadges: List<List<BadgeState>>) {
        manager.badgesPrefs.onNewMainBadges(pendingBadges)
    }
}
