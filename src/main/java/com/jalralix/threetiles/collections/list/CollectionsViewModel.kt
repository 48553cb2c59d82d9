/*
 * Builds the items for the collections menu list and handles taps and animation callbacks from
 * that list. Shortly after creation it combines the stored collections with the auto-show
 * collection, maps each emission into CollectionListItem values on an IO thread, and posts them to
 * collectionsData on the main thread. When an auto-show id is present, it also opens that
 * collection's progress dialog. Each item's look comes from the entity's collected count and its
 * listUnlockAnimationShown and listOpenAnimationShown flags. The animation callbacks write those
 * flags back through collectionManager.
 */
package com.jalralix.threetiles.collections.list

import app.analytics.AnalyticsTracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import appscope.AppScope
import com.jalralix.threetiles.collections.CollectionManager
import com.jalralix.threetiles.collections.progress.CollectionProgressDialogProvider
import com.jalralix.threetiles.collections.progress.CollectionProgressSource
import com.jalralix.threetiles.deeplink.resumption.MenuResumptionHandler
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.menu.vm.MenuSectionViewModel
import app.dialog.showSingleInFragment
import analytics.events.ComingSoonState
import analytics.events.FinishedCollectionState
import analytics.events.LockedCollectionState
import analytics.events.ScreenType
import analytics.events.UnfinishedCollectionTab
import analytics.events.trackMenuScreenAction
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.combineLatest
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.levels.CollectionEntity
import app.levels.CollectionId
import app.navigation.AppRouter
import app.navigation.Screens
import app.collection.ui.getCollectionImageResId
import app.collection.ui.getCollectionTitleColorResId
import app.collection.ui.getCollectionTitleResId
import app.rx.delay
import tile.master.connect.matching.game.R

class CollectionsViewModel @Inject constructor(
    internal val collectionManager: CollectionManager,
    private val dialogManager: DialogManager,
    private val router: AppRouter,
    private val analytics: AnalyticsTracker,
    private val appScope: AppScope,
    appResumptionHandlerFactory: MenuResumptionHandler.ResumptionHandlerFactory
) : MenuSectionViewModel(appResumptionHandlerFactory.create("COLLECTIONS")) {

    //region public API

    val collectionsData: MutableLiveData<List<CollectionListItem>> = MutableLiveData()

    //endregion

    //region Lifecycle

    init {
        // Collections are first fetched 500 ms after construction; this coroutine is in
        // viewModelScope, so if the ViewModel is cleared before then, no subscription is made.
        viewModelScope.launch {
            delay(500)
            fetchCollections()
        }
    }

    //endregion

    //region Helpers

    private fun autoShowCollection(collectionId: CollectionId) {
        // The dialog is deferred by 350 through the delay helper on onClearedDisposable; source
        // LAST_ITEM_RECEIVED with isManual = false distinguishes it from the COLLECTIONS_LIST
        // dialog opened by a tap.
        onClearedDisposable.delay(350L) {
            dialogManager.showSingleInFragment(
                CollectionProgressDialogProvider(
                    collectionId.theme,
                    collectionId,
                    CollectionProgressSource.LAST_ITEM_RECEIVED,
                    isManual = false
                )
            )
        }
    }

    private fun fetchCollections() {
        // Sorting happens on every emission, so the real items are always in comparator order.
        val collectionEntities = collectionManager.observeCollections()
            .map(CollectionSorter)
        // combineLatest emits only after both sources have emitted once, then again whenever
        // either changes, rebuilding the whole list each time.
        val hardcodedItemsObservable =
            collectionEntities
                .combineLatest(
                    collectionManager.observeAutoShowCollection()
                )
                .map {
                    val collections = it.first
                    // Null when no collection is waiting to be auto-shown; a non-null id holds
                    // back the lock and open animations below.
                    val openedCollectionId = it.second.value

                    val collectionsItems = collections.map { entity ->
                        CollectionListItem(
                            collectionId = entity.id,
                            collectionStatus = status(entity),
                            bgResId = bgResId(status(entity)),
                            collectionCoverInfo = coverInfo(entity),
                            tintColorResId = tintColorResId(entity),
                            title = CollectionTitle(
                                titleResId = getCollectionTitleResId(entity.id),
                                titleColorResId = collectionTitleColorResId(entity)
                            ),
                            showCompleted = (status(entity) == CollectionStatus.COMPLETED && entity.listOpenAnimationShown),
                            progress = progress(entity),
                            topIcon = if (entity.collectedElements.isNotEmpty() && !entity.listUnlockAnimationShown && !entity.allPiecesCollected) {
                                // The lock icon appears once at least one element is collected,
                                // but only until the unlock animation is recorded or all pieces
                                // are in; it animates only when nothing is pending auto-show.
                                AnimatedLockIcon(showAnimation = openedCollectionId == null)
                            } else null,
                            showOpenAnimation = (entity.allPiecesCollected && !entity.listOpenAnimationShown) && openedCollectionId == null,
                            newElementsCount = entity.collectedElements.count { element ->
                                element.isNew
                            }
                        )
                    }

                    // Every non-TLE collection id gets a row even without an entity; entities that
                    // do exist are kept whatever their theme.
                    val allCollectionsIds = CollectionId.entries.filter { collectionId -> !collectionId.theme.isTle() }
                    val existingCollectionsIds = collections.map(CollectionEntity::id).toSet()
                    // Example: non-TLE ids A, B and C with an entity only for A leave B and C,
                    // which become closed placeholders.
                    val missingCollectionsIds = allCollectionsIds - existingCollectionsIds

                    // Placeholders have a fixed 0-of-9 progress, a grey tint, a black-and-white
                    // cover and a non-animating lock.
                    val hardcodedCollectionsItems = missingCollectionsIds.map { collectionId ->
                        CollectionListItem(
                            collectionId = collectionId,
                            collectionStatus = CollectionStatus.CLOSED,
                            bgResId = bgResId(CollectionStatus.CLOSED),
                            collectionCoverInfo = CollectionCoverInfo(
                                collectionCoverResId = collectionId.getCollectionImageResId(),
                                isBlackAndWhite = true
                            ),
                            tintColorResId = R.color.davy_grey_90,
                            title = CollectionTitle(
                                titleResId = getCollectionTitleResId(collectionId),
                                titleColorResId = R.color.black
                            ),
                            showCompleted = false,
                            progress = CollectionProgress(
                                collectedElementsCount = 0,
                                totalElementsCount = 9
                            ),
                            topIcon = AnimatedLockIcon(showAnimation = false),
                            showOpenAnimation = false,
                            newElementsCount = 0
                        )
                    }

                    // The final order is the sorted real items, then the placeholders in enum
                    // order, then one COMING_SOON item with a null id.
                    val resultList = mutableListOf<CollectionListItem>()
                    resultList.addAll(hardcodedCollectionsItems)

                    resultList.add(
                        CollectionListItem(
                            collectionId = null,
                            collectionStatus = CollectionStatus.COMING_SOON,
                            bgResId = bgResId(CollectionStatus.COMING_SOON),
                            collectionCoverInfo = CollectionCoverInfo(
                                collectionCoverResId = null,
                                isBlackAndWhite = true
                            ),
                            tintColorResId = R.color.davy_grey,
                            title = CollectionTitle(
                                titleResId = R.string.tiles_collection_screen_coming_soon_title,
                                titleColorResId = R.color.black
                            ),
                            showCompleted = false,
                            progress = null,
                            topIcon = StaticIcon(
                                iconResId = R.drawable.ic_collection_item_question
                            ),
                            showOpenAnimation = false,
                            newElementsCount = 0
                        )
                    )

                    // The auto-show id travels with the list, so the subscriber can post the items
                    // and open the dialog from the same emission.
                    collectionsItems + resultList to openedCollectionId
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // Each emission that carries a non-null id schedules the dialog again. The subscription is
        // held in onClearedDisposable.
        hardcodedItemsObservable.subscribeBy(
            onNext = { pair ->
                val (list, collectionIdToAutoShow) = pair

                collectionsData.value = list

                if (collectionIdToAutoShow != null) {
                    autoShowCollection(collectionIdToAutoShow)
                }
            }
        ).addTo(onClearedDisposable)
    }

    /**
     * Branches are checked top-down. A completed collection whose open animation was shown gets
     * null, meaning no tint. A completed one still awaiting it gets dim_gray_30, and so does an
     * in-progress one after its unlock animation. Any other in-progress collection gets
     * davy_grey_90.
     */
    private fun tintColorResId(entity: CollectionEntity): Int? {
        return when {
            status(entity) == CollectionStatus.COMING_SOON -> R.color.davy_grey
            status(entity) == CollectionStatus.IN_PROGRESS && entity.listUnlockAnimationShown -> R.color.dim_gray_30
            status(entity) == CollectionStatus.COMPLETED && entity.listOpenAnimationShown -> null
            status(entity) == CollectionStatus.COMPLETED -> R.color.dim_gray_30
            else -> R.color.davy_grey_90
        }
    }

    /**
     * The cover stays black-and-white until the collection is complete and its open animation has
     * been recorded.
     */
    private fun coverInfo(entity: CollectionEntity): CollectionCoverInfo {
        return CollectionCoverInfo(
            collectionCoverResId = if (status(entity) == CollectionStatus.COMING_SOON) {
                null
            } else {
                entity.id.getCollectionImageResId()
            },
            isBlackAndWhite = status(entity) != CollectionStatus.COMPLETED || !entity.listOpenAnimationShown
        )
    }

    /**
     * Example with 9 elements: 3 collected gives 3/9. 9 collected gives 9/9 until the open
     * animation is recorded, then null. A count above elementsCount also yields null.
     */
    private fun progress(entity: CollectionEntity): CollectionProgress? {
        if (entity.collectedElements.size < entity.elementsCount) {
            return CollectionProgress(
                entity.collectedElements.count(),
                entity.elementsCount
            )
        } else if (entity.collectedElements.size == entity.elementsCount && !entity.listOpenAnimationShown) {
            return CollectionProgress(
                entity.collectedElements.count(),
                entity.elementsCount
            )
        } else {
            return null
        }
    }

    /**
     * CLOSED and COMING_SOON share the closed background; only real collections use the normal
     * one.
     */
    private fun bgResId(status: CollectionStatus): Int {
        return when (status) {
            CollectionStatus.COMPLETED,
            CollectionStatus.IN_PROGRESS -> R.drawable.bg_collection_item

            else -> R.drawable.bg_collection_item_closed
        }
    }

    /**
     * COMPLETED requires an exact count match; any other count, including one above elementsCount,
     * is IN_PROGRESS. This does not read allPiecesCollected, which other checks use.
     */
    private fun status(entity: CollectionEntity) =
        if (entity.collectedElements.size == entity.elementsCount) CollectionStatus.COMPLETED
        else CollectionStatus.IN_PROGRESS

    /**
     * Completed collections use their own title color; in-progress ones use dim gray.
     */
    private fun collectionTitleColorResId(entity: CollectionEntity): Int {
        return when (status(entity)) {
            CollectionStatus.COMPLETED -> getCollectionTitleColorResId(entity.id)
            CollectionStatus.IN_PROGRESS -> R.color.dim_gray
            else -> R.color.black
        }
    }

    //endregion

    //region Events

    fun onLeavesCloseAnimationCompleted(listItem: CollectionListItem) {
        // Runs in appScope rather than viewModelScope, so the write can still run after the
        // ViewModel is cleared. The COMING_SOON item has a null id and is ignored.
        appScope.launch {
            val collectionId = listItem.collectionId ?: return@launch
            // Records the open animation as shown, the flag that progress, coverInfo,
            // tintColorResId and showCompleted read.
            collectionManager.onListOpenAnimationCompleted(collectionId)
        }
    }

    fun onLeavesOpenAnimationCompleted(listItem: CollectionListItem) {
    }

    fun onListItemClicked(listItem: CollectionListItem) {
        val collectionStatus = listItem.collectionStatus
        val collectionId = listItem.collectionId

        // Placeholder and coming-soon rows have no dialog; they log an analytics state and route
        // to the unavailable-collection screen with their status.
        if (collectionStatus == CollectionStatus.CLOSED || collectionStatus == CollectionStatus.COMING_SOON) {
            val appState = if (collectionStatus == CollectionStatus.COMING_SOON) ComingSoonState
            else LockedCollectionState

            analytics.trackMenuScreenAction(ScreenType.Collection, appState)

            router.navigateTo(Screens.unavailableCollection(collectionStatus))
        } else {
            // Only the COMING_SOON item has a null id, and it is handled above, so this return is
            // a guard.
            if (collectionId == null) return

            // Takes only the current value. If that value is empty, the filter drops it and the
            // tap does nothing.
            collectionManager
                .observeCollection(collectionId)
                .firstElement()
                .filter(NonEmptyFilter)
                .map(CollectionValueMapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { collection ->
                    val appState = if (collection.allPiecesCollected) FinishedCollectionState
                    else UnfinishedCollectionTab

                    analytics.trackMenuScreenAction(ScreenType.Collection, appState)

                    dialogManager.showSingleInFragment(
                        CollectionProgressDialogProvider(
                            collection.id.theme,
                            collection.id,
                            CollectionProgressSource.COLLECTIONS_LIST
                        )
                    )
                }
                .addTo(onClearedDisposable)
        }
    }

    fun onUnlockAnimationCompleted(listItem: CollectionListItem) {
        // Runs in appScope like the open-animation callback. Recording the unlock animation
        // removes the lock icon and switches an in-progress tint to dim_gray_30 on later lists.
        appScope.launch {
            val collectionId = listItem.collectionId ?: return@launch
            collectionManager.onListUnlockAnimationCompleted(collectionId)
        }
    }

    //endregion
}
