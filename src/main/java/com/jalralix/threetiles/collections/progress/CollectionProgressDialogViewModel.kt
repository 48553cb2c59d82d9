/*
 * Backs the collection progress dialog and reads its collection id and manual-open flag from saved
 * state. On creation it logs the open and streams the collection's entity into collectionData,
 * delivering on the main thread. Closing stops that stream, then clears new-element and auto-show
 * flags, may log a menu tap, marks the collection complete and hands off to the base close
 * handling. The collection-manager writes run in appScope coroutines, so they are not tied to this
 * view model's lifetime.
 */
package com.jalralix.threetiles.collections.progress

import app.analytics.AnalyticsTracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import appscope.AppScope
import com.jalralix.threetiles.collections.CollectionManager
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.chain.DialogBackgroundManager
import com.jalralix.threetiles.dialogs.manager.DialogManager
import analytics.events.ScreenType
import analytics.events.SectionKey
import analytics.events.trackCollectionOpen
import analytics.events.trackMenuScreenTapped
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.levels.CollectionEntity
import app.levels.CollectionId
import app.theme.GameThemeHolder

class CollectionProgressDialogViewModel @Inject constructor(
    savedState: SavedStateHandle,
    dialogBackgroundManager: DialogBackgroundManager,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    private val collectionManager: CollectionManager,
    private val analytics: AnalyticsTracker,
    private val appScope: AppScope,
    dialogObserver: DialogObserver,
) : BaseDialogViewModel<Boolean>(
    savedState,
    dialogBackgroundManager,
    gameThemeHolder,
    dialogManager,
    dialogObserver
) {
    val collectionData = MutableLiveData<CollectionEntity>()
    /**
     * The stored Int is used as an index into CollectionId.values(): 2 selects the third constant,
     * while a missing key becomes -1, getOrNull gives null and the !! throws on first access.
     */
    val collectionId: CollectionId by lazy {
        CollectionId.values().getOrNull(savedState.get<Int>("collectionid") ?: -1)!!
    }
    private val collectionDataDisposable = CompositeDisposable()

    init {
        // A missing "isManual" key counts as false here, because only an explicit true passes the
        // == true check.
        analytics.trackCollectionOpen(collectionId, savedState.get<Boolean>("isManual") == true)
        // Empty emissions are dropped, and each remaining one is expected to hold a value, since
        // the !! throws otherwise; work is subscribed on the io scheduler, but LiveData is set on
        // the main thread.
        collectionManager.observeCollection(collectionId)
            .filter { !it.isEmpty() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { collectionData.value = it.value!! })
            .addTo(collectionDataDisposable)
    }

    /**
     * Uses the id it is given, not the dialog's own collectionId, so it can report any
     * collection's percentage.
     */
    fun collectionUnlockPercent(collectionId: CollectionId): Double {
        return collectionManager.getCollectionUnlockedPercent(collectionId)
    }

    fun completeCollection() {
        appScope.launch {
            collectionManager.completeCollection(collectionId)
        }
    }

    /**
     * The subscription is disposed first so collectionData stops changing during teardown, and
     * super.onCloseClicked runs last, after all cleanup and tracking have started.
     */
    override fun onCloseClicked() {
        collectionDataDisposable.dispose()
        resetNewElements()
        resetAutoShowCollection()
        trackCollectionTapped()
        completeCollection()
        super.onCloseClicked()
    }

    private fun resetAutoShowCollection() {
        collectionManager.resetAutoShowCollection()
    }

    private fun resetNewElements() {
        appScope.launch {
            collectionManager.resetNewElements(collectionId)
        }
    }

    private fun trackCollectionTapped() {
        val isManualOpen = savedState.get<Boolean>("isManual")
        // Only an explicit false logs the tap; a missing key gives null and is skipped, unlike the
        // init check, which treats a missing key as not manual.
        if (isManualOpen == false) {
            analytics.trackMenuScreenTapped(
                screen = ScreenType.Main,
                action = SectionKey.TabSection.CollectionsTab,
                collectionPopupShown = true
            )
        }
    }
}
