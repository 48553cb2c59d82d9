/*
 * Stores which badges were clicked and which badge URLs were downloaded. Clicked keys share one
 * string set. pruneClicked trims that set whenever a new badge list for a location arrives, so
 * keys no longer shown are dropped. Download state is a separate boolean entry keyed by the URL
 * itself.
 */
package badges

import android.app.Application
import app.badge.BadgeLocation
import app.badge.BadgeState
import app.prefs.PrefsBase
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BadgePreferences @Inject constructor(app: Application) : PrefsBase(app, "3t_badges") {
    private val clickedBadgesKey = "clickedBadges"

    // Drops clicked keys of this location that are no longer among the new keys
    fun pruneClicked(newKeys: ArrayList<String>, location: BadgeLocation) {
        val clickedBadgesPref = store.getStringSet(clickedBadgesKey)
        val badges = clickedBadgesPref.get().toMutableSet()
        // A key belongs to the location when it contains location.key anywhere, so with location
        // key "main" a stored key "x_main_y" is pruned too.
        val clickedBadgesInCategory = badges.filter { it.contains(location.key) }
        val keysToRemove = clickedBadgesInCategory.filter { !newKeys.contains(it) }
        badges.removeAll(keysToRemove.toSet())
        clickedBadgesPref.set(badges)
    }

    fun isClicked(badge: BadgeState): Boolean {
        return store.getStringSet(clickedBadgesKey).get().contains(badge.key)
    }

    fun isDownloaded(url: String): Boolean {
        return store.getBoolean(url).get()
    }

    fun onNewGameBadges(badge: List<BadgeState>, badgeLocation: BadgeLocation) {
        pruneClicked(badge.mapTo(ArrayList(badge.size)) { it.key }, badgeLocation)
    }

    fun onNewMainBadges(badgeGroups: List<List<BadgeState>>) {
        val allBadges = badgeGroups.flatten()
        pruneClicked(allBadges.mapTo(ArrayList(allBadges.size)) { it.key }, BadgeLocation.MainLocation)
    }

    /**
     * Writes back a new copy of the set; re-adding an already clicked key leaves the set
     * unchanged.
     */
    fun setClicked(badge: BadgeState) {
        val getBadges = store.getStringSet(clickedBadgesKey)
        val badges = getBadges.get()
        val mutableSet = badges.toMutableSet()
        mutableSet.add(badge.key)
        getBadges.set(mutableSet)
    }

    fun setDownloaded(url: String) {
        store.getBoolean(url).set(true)
    }

}
