/*
 * Keeps a flag for whether any active offer's badge tag is one of the two starter-pack tags. The
 * flag is updated by a subscription to the offers stream opened at construction.
 */
package app.badge

import com.jalralix.threetiles.gandalf.GandalfManager
import com.talvotix.sdk.model.LtoInfo
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class StarterPackObserver @Inject constructor(
    gandalfManager: GandalfManager
) {

    /**
     * Stays false until the offers stream first emits.
     */
    var starterPackOnScreen = false
        private set

    init {
        gandalfManager.activeOffersStream
            .map { lto: List<LtoInfo> ->
                val ltoTags = lto.map { it.badgeCreative.tag }
                ltoTags.isNotEmpty() && ltoTags.any { it == "core_new_starter" || it == "main_new_starter" }
            }
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .subscribe {
                starterPackOnScreen = it
            }
    }
}
