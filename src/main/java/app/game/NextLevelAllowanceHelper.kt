/*
 * Builds a Single<Unit> that signals when the next level may start after a level-bonus campaign
 * for a TLE. A missing TLE, a sentinel other than FirstSentinel or FourthSentinel, or no campaign
 * lets it succeed at once. Otherwise a campaign-type path and a delayed fallback both push into
 * one shared subject, and the Single takes whichever fires first.
 */
package app.game

import android.annotation.SuppressLint
import activity.ActivityTracker
import app.ads.inter.InterAdController
import app.sentinel.FirstSentinel
import app.sentinel.FourthSentinel
import app.sentinel.SentinelBase
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.tle.data.TleType
import com.talvotix.sdk.model.CampaignType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

class NextLevelAllowanceHelper @Inject constructor(
    private val gandalfManager: GandalfManager,
    private val dialogObserver: DialogObserver,
    private val activityTracker: ActivityTracker,
    private val interstitialManager: InterAdController,
) {

    @SuppressLint("CheckResult")
    fun showEventAndGetNextLevelAllowance(
        tleType: TleType?,
        result: SentinelBase,
    ): Single<Unit> {
        if (tleType == null) return Single.just(Unit)

        when (result) {
            is FirstSentinel, is FourthSentinel -> {
                //do nothing
            }

            else -> return Single.just(Unit)
        }

        // runBlocking blocks the calling thread until presentCampaign returns; a null from the
        // whole expression lets the caller continue immediately.
        val campaign = gandalfManager.runIfInitializedOrNull {
            runBlocking {
                gandalfManager.presentCampaign(CampaignEvent.LEVEL_BONUS_COLLECT.forTle(tleType))
            }
        } ?: return Single.just(Unit)

        // A PublishSubject keeps no past values, so only emissions made after the caller
        // subscribes reach the returned Single.
        val allowance = PublishSubject.create<Unit>()

        when (campaign.type) {
            // Interstitials wait for the first close or failure event, then for no dialog while
            // resumed; combineLatest emits only after both sources have emitted once.
            CampaignType.INTERSTITIAL -> Observable
                .merge(
                    interstitialManager.observeInterClosedEvent(),
                    interstitialManager.observeInterFailedEvent()
                )
                .take(1)
                .switchMap {
                    Observable.combineLatest(
                        dialogObserver.observeIsDialogOnScreen(),
                        activityTracker.observeIsResumed(true),
                        DialogHiddenAndResumedCombiner
                    ).filter { it }.take(1)
                }
                .subscribe {
                    allowance.onNext(Unit)
                }

            else -> dialogObserver.observeIsDialogOnScreen()
                .filter { isShown -> !isShown }
                .take(1)
                .subscribe {
                    // Other campaign types need only the first report that no dialog is on screen;
                    // the resumed state is not checked here.
                    allowance.onNext(Unit)
                }
        }

        // Also allow once no dialog is shown and the activity is resumed
        Observable.combineLatest(
            dialogObserver.observeIsDialogOnScreen(),
            activityTracker.observeIsResumed(true),
            DialogHiddenAndResumedCombiner
        )
            .delaySubscription(2000, TimeUnit.MILLISECONDS)
            .filter { it }
            .debounce(1000, TimeUnit.MILLISECONDS)
            .take(1)
            .map { }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Subscription starts 2000 ms late, and a true must pass 1000 ms with no newer
                // true, so a condition already true fires at about 3000 ms; falses are filtered
                // before debounce and never reset its timer.
                allowance.onNext(Unit)
            }


        return allowance
            .take(1)
            .singleOrError()
    }
}
