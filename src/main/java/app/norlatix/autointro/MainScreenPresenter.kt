/*
 * Asks GandalfManager to present the main-screen LTO campaign, once when the view is created and
 * again after later triggers. Triggers are a promo dialog closed by the user, a tracked purchase
 * or reward once the product bonus reports inactive, and the start signal. They are merged and
 * debounced. onViewCreated must run before onViewStart for a start to count, and onViewDestroyed
 * drops the subscription.
 */
package app.norlatix.autointro

import app.badge.StarterPackObserver
import app.badge.withStarterPackParam
import app.campaign.promo.TalvotixTracker
import app.game.ProductBonusManager
import appscope.AppScope
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.game.vm.tools.LevelProgressManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.launch

class MainScreenPresenter @Inject constructor(
    private val gandalfManager: GandalfManager,
    private val dialogObserver: DialogObserver,
    private val refillStatusHolder: ProductBonusManager,
    private val gandalfAnalytics: TalvotixTracker,
    levelProgressManager: LevelProgressManager,
    private val starterPackObserver: StarterPackObserver,
    private val appScope: AppScope
) {

    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * PublishSubject keeps no value, so an onNext sent before onViewCreated subscribes is lost.
     */
    private val resumeSignal: PublishSubject<Boolean> = PublishSubject.create()

    fun onViewCreated() {
        val sources = listOf<Observable<Boolean>>(
            dialogObserver.promoDialogClosedByUser.map { true },
            gandalfAnalytics.purchaseTracked
                .switchMap {
                    refillStatusHolder.observeIsActive()
                        .filter { refillStatus -> !refillStatus }
                        .take(1)
                }
                .map { true },
            gandalfAnalytics.rewardTracked
                .switchMap {
                    refillStatusHolder.observeIsActive()
                        .filter { refillStatus -> !refillStatus }
                        .take(1)
                }
                .map { true },
            resumeSignal
        )
        Observable.merge(sources)
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Runs on the app scope, so a presentation already launched is not cancelled by
                // onViewDestroyed.
                appScope.launch {
                    gandalfManager.presentCampaign(
                        CampaignEvent.MAIN_SCREEN_OPENED_LTO,
                        HashMap<String, Any?>(mutableMapOf<String, Any>().withStarterPackParam(starterPackObserver))
                    )
                }
            }.addTo(disposables)
        // Runs immediately and is not debounced, so a start right after creation leads to a second
        // presentation about 500 ms later.
        appScope.launch {
            gandalfManager.presentCampaign(
                CampaignEvent.MAIN_SCREEN_OPENED_LTO,
                HashMap<String, Any?>(mutableMapOf<String, Any>()
                    .withStarterPackParam(starterPackObserver))
            )
        }
    }

    fun onViewDestroyed() {
        // Uses clear rather than dispose, so a later onViewCreated can add new subscriptions to
        // the same container.
        disposables.clear()
    }

    fun onViewStart() {
        resumeSignal.onNext(true)
    }
}
