package app.ads.rewards

import android.app.Application
import app.prefs.PrefsBase
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONObject

@Singleton
class RewardsWatchCounter @Inject constructor(
    app: Application
) : PrefsBase(app, "3t_rewards_count") {

    companion object

    private val store2 by lazy { store.getString("") }

    /**
     * Loaded once at construction; plain reads use this map, while the stream re-parses the stored
     * JSON on every change.
     */
    private val rewardsCounts: LinkedHashMap<String, Int> = loadCounts()

    /**
     * Parses the stored JSON object of counts; an empty value gives an empty map.
     */
    private fun loadCounts(): LinkedHashMap<String, Int> {
        val json = store2.get().takeIf { it.isNotEmpty() } ?: return linkedMapOf()
        val jsonObject = JSONObject(json)
        val counts = LinkedHashMap<String, Int>()
        for (key in jsonObject.keys()) {
            // Throws if a stored value is not an Int.
            counts[key] = jsonObject.get(key) as Int
        }
        return counts
    }

    /**
     * Returns rewards watches count for the given key.
     */
    fun getRewardsWatchesCount(key: String) = rewardsCounts[key] ?: 0

    /**
     * Returns rewards watches count stream for the given key.
     */
    fun getRewardsWatchesCountStream(key: String) = store2.asObservable()
        .map { loadCounts() }
        .map { it[key] ?: 0 }

    /**
     * Increments count of watched rewards for the given key.
     */
    fun incrementRewardWatchesCount(key: String) {
        // A missing key counts as 0, so the first increment stores 1.
        rewardsCounts[key] = 1 + (rewardsCounts[key] ?: 0)
        store2.set(JSONObject(rewardsCounts.toMap()).toString())
    }

    /**
     * Reset count of watched rewards for the given key.
     */
    fun resetRewardsWatchesCount(key: String) {
        // The key stays in the map at 0 instead of being removed.
        rewardsCounts[key] = 0
        store2.set(JSONObject(rewardsCounts.toMap()).toString())
    }
}
