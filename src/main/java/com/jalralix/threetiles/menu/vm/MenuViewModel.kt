/*
 * Backs the main menu screen: it publishes a count of new collection elements, exposes pending
 * refill bonuses for the main host, and turns tab clicks and switches into collection-hint timing
 * and analytics. The badge subscription starts at construction and is disposed with the view
 * model. While the screen is resumed, a coroutine watches refill activity. When a refill ends and
 * a collection is ready to complete, that coroutine emits a Collections tab event and flags the
 * switch as automatic. onResume starts this watcher, and onPause cancels it and lifts the obstacle
 * it may have left.
 */
package com.jalralix.threetiles.menu.vm

import analytics.events.SectionKey
import analytics.events.trackMenuScreenAction
import analytics.events.trackMenuScreenTapped
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.game.ProductBonusManager
import app.levels2.GandalfLevelTracker
import app.menu.MenuTab
import app.menu.getMenuScreen
import app.obstacles.ObstacleManager
import app.purchase.RefillHost
import app.refill2.PendingProductBonus
import com.jalralix.threetiles.collections.CollectionManager
import com.jalralix.threetiles.core.fragments.BaseViewModel
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.utils.livedata.SingleLiveEvent
import io.reactivex.rxjava3.kotlin.addTo
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest
import javax.inject.Inject
import livedata.rx.toLiveData

class MenuViewModel @Inject constructor(
    private val analytics: AnalyticsTracker,
    private val collectionManager: CollectionManager,
    private val refillStatusHolder: ProductBonusManager,
    private val gandalfLevelTracker: GandalfLevelTracker,
    private val bonusController: ProductBonusController,
    private val obstacleManager: ObstacleManager,
) : BaseViewModel(null) {

    /**
     * Total of isNew elements across all collections, set on the main thread by
     * observeCollectionBadges.
     */
    val newCollectionsData = MutableLiveData<Int>()
    val openTab = SingleLiveEvent<MenuTab>()

    /**
     * Kept so a later onResume or onPause can cancel the running refill watcher.
     */
    private var autoCollectionJob: Job? = null
    val bonusesToRefill: LiveData<List<PendingProductBonus>> =
        bonusController.observeBonusesToRefill(RefillHost.Main).toLiveData()

    /**
     * Set just before the automatic Collections switch and cleared by the next onTabSwitched that
     * has a previous tab, so that switch is tracked as an action but not as a tap.
     */
    private var isAutoSwitch: Boolean = false

    private companion object {
        /**
         * Obstacle held from the start of an active refill until the auto-show finishes or finds
         * nothing to show.
         */
        const val AUTO_COLLECTION_OBSTACLE = "COLLECTION_AUTO_SHOW"
        const val TAB_GAME_DELAY = 2000L
        const val COMPLETABLE_COLLECTION_SHOW_DELAY = 1000L
    }

    init {
        observeCollectionBadges()
    }

    private fun observeCollectionBadges() {
        // Counting runs on the io scheduler, and the result is delivered on the main thread
        // because LiveData.value must be set there.
        val disposable = collectionManager.observeCollections()
            .map(NewCollectionCounter)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { newData ->
                newCollectionsData.value = newData
            }

        disposable.addTo(onClearedDisposable)
    }

    // Each time a refill finishes, opens the collections tab on the first collection that is ready to complete.
    private fun observeFullCollections() {
        // Cancelling first keeps only one watcher alive across repeated resumes.
        autoCollectionJob?.cancel()
        autoCollectionJob = refillStatusHolder.observeIsActiveAsFlow()
            .distinctUntilChanged()
            .filter { it }
            .transformLatest {
                obstacleManager.addObstacle(AUTO_COLLECTION_OBSTACLE, true)
                emitAll(
                    refillStatusHolder.observeIsActiveAsFlow()
                        .filter { !it }
                        .take(1)
                )
            }.map {
                collectionManager.getReadyToCompleteCollections()
            }
            .filter {
                val isEmpty = it.isEmpty()
                if (isEmpty) {
                    obstacleManager.removeObstacle(AUTO_COLLECTION_OBSTACLE)
                }
                !isEmpty
            }.onEach { collection ->
                val activeCollection = collection.first()
                isAutoSwitch = true
                openTab.value = MenuTab.Collections
                collectionManager.autoShowCollection(activeCollection.id)
                delay(COMPLETABLE_COLLECTION_SHOW_DELAY)
                obstacleManager.removeObstacle(AUTO_COLLECTION_OBSTACLE)
            }
            .launchIn(viewModelScope)
    }

    fun hideCollectionHint() {
        collectionManager.hideCollectionHint(TAB_GAME_DELAY)
    }

    /**
     * Removing the obstacle here covers a watcher cancelled while it waited for a refill to end or
     * during the delay.
     */
    override fun onPause() {
        super.onPause()
        autoCollectionJob?.cancel()
        autoCollectionJob = null
        obstacleManager.removeObstacle(AUTO_COLLECTION_OBSTACLE)
    }

    fun onRefillComplete() {
        bonusController.onRefillComplete(RefillHost.Main)
    }

    override fun onResume() {
        super.onResume()
        observeFullCollections()
    }

    fun onTabClicked(tab: MenuTab?, previousTab: MenuTab?) {
        previousTab ?: return

        // Moving to any tab but Collections hides the hint after 2000 ms, while Collections hides
        // it at once; with no previous tab nothing changes.
        val delay = if (tab != MenuTab.Collections) {
            TAB_GAME_DELAY
        } else {
            0L
        }

        collectionManager.hideCollectionHint(delay)
    }

    fun onTabSwitched(tab: MenuTab, previousTab: MenuTab?) {
        previousTab?.let { previous ->
            val sectionTo = when (tab) {
                MenuTab.Collections -> SectionKey.TabSection.CollectionsTab
                MenuTab.Memories -> SectionKey.TabSection.MemoriesTab
                MenuTab.Main -> SectionKey.TabSection.MainTab
                MenuTab.Shop -> SectionKey.TabSection.ShopTab
                MenuTab.Settings -> SectionKey.TabSection.SettingsTab
            }

            analytics.trackMenuScreenAction(previous.getMenuScreen(), sectionTo)

            // The flag passed here is always false, so this event marks user taps only.
            if (!isAutoSwitch) {
                analytics.trackMenuScreenTapped(previous.getMenuScreen(), sectionTo, isAutoSwitch)
            }

            isAutoSwitch = false
        }
    }

    fun onViewCreated() {
        gandalfLevelTracker.onGameClosed()
    }
}
