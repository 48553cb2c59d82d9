/*
 * Keeps puzzle collections in the database and exposes them to the UI and to remote app-state
 * sync. Game code adds pieces through collectNewElements, marks animations and completion with the
 * other suspend methods, and reads state through the observe methods; each database
 * read-modify-write runs under one shared mutex so calls don't overwrite each other.
 * addRemoteAppState and applyRemoteAppState turn stored entities into the compact
 * CollectionAppState form and back, omitting default values. Two Rx subjects carry UI-only state,
 * hint visibility and a collection to open automatically, which is not persisted.
 */
package com.jalralix.threetiles.collections

import app.analytics.AnalyticsTracker
import android.annotation.SuppressLint
import appscope.AppScope
import com.jalralix.threetiles.database.DatabaseTransactionManager
import com.jalralix.threetiles.database.dao.CollectionsDao
import com.jalralix.threetiles.inapps.BonusSource
import com.jalralix.threetiles.sync.core.RemoteAppState
import com.jalralix.threetiles.sync.core.RemoteAppStateContributor
import analytics.events.trackCollectionComplete
import analytics.events.trackNewCollectionDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.reactive.asFlow
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.modules.PolymorphicModuleBuilder
import app.levels.CollectionElement
import app.levels.CollectionEntity
import app.levels.CollectionId
import app.optional.Optional
import app.prefs.GamePrefs
import app.prefs.asFlow
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import app.util.getOrDefaultCompat
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CollectionManager @Inject constructor(
    private val collectionsDao: CollectionsDao,
    private val analytics: AnalyticsTracker,
    private val remoteConfig: RemoteConfig,
    private val generalPrefs: GamePrefs,
    appScope: AppScope,
    private val dbTransactionManager: DatabaseTransactionManager
) : RemoteAppStateContributor {

    /**
     * Slot indices in the order new elements fill them: the n-th collected element gets
     * elementSlotOrder[n]. Its nine entries bound how many elements can receive an index.
     */
    private val elementSlotOrder = listOf(4, 1, 7, 3, 8, 5, 2, 6, 0)

    /**
     * BehaviorSubject, so each new subscriber first gets the current visibility; it starts hidden.
     */
    private val hintVisibleSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<Boolean> = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(false)
    private var hintTimer: io.reactivex.rxjava3.disposables.Disposable? = null
    private val autoShowSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<Optional<CollectionId>> = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(Optional.empty())

    /**
     * Serializes every read-modify-write on collectionsDao below. Kotlin's Mutex is not reentrant,
     * so code holding it must not call another locking method of this class.
     */
    private val mutex = Mutex()

    init {
        // Shows the hint at most once. While the pref says the hint has not been shown, the stream
        // follows the database and emits whether any collection exists; once the pref is true it
        // emits false. After the first true value, take(1) ends the flow, so later changes never
        // re-show the hint.
        generalPrefs.isCollectionsHintShown.asFlow()
            .distinctUntilChanged()
            .transformLatest { value ->
                if (!value) {
                    emitAll(
                        collectionsDao.getCollectionsStream()
                            .asFlow()
                            .map { it.isNotEmpty() }
                    )
                } else {
                    emit(false)
                }
            }
            .distinctUntilChanged()
            // react only once, when the first collection appears
            .filter { it }
            .take(1)
            .map { collectionsDao.getAll() }
            .onEach { collections ->
                if (collections.isNotEmpty()) {
                    // Re-reads the table, so the hint stays hidden if the collections vanished
                    // between the stream event and this read.
                    hintVisibleSubject.onNext(true)
                }
            }
            .launchIn(appScope)
    }

    override suspend fun remoteAppStateWeight() = 0

    override fun addAppStateElementSerializer(builder: PolymorphicModuleBuilder<RemoteAppState.Element>) {
        // Registers CollectionAppState under the polymorphic Element base so it is encoded and
        // decoded under the serial name "col".
        builder.subclass(CollectionAppState::class, CollectionAppState.serializer())
    }

    override suspend fun addRemoteAppState(states: MutableList<RemoteAppState.Element>) {
        // Holding the mutex gives a snapshot that no concurrent collect or apply can change
        // halfway.
        mutex.withLock {
            val collections = collectionsDao.getAll()
            // With no collections, no element is added at all rather than an empty list.
            if (collections.isNotEmpty()) {
                val stateElements = collections.map { collection ->
                    CollectionAppState.Collection(
                        id = collection.id.key,
                        elements = collection.collectedElements.map {
                            CollectionAppState.CollectionElement(
                                index = it.index,
                                collectedDate = it.collectedDate.time,
                                collectAnimationShown = it.collectAnimationShown,
                                isOld = if (!it.isNew) true else null
                            )
                        },
                        elementsCount = if (collection.elementsCount != 9) {
                            collection.elementsCount
                        } else {
                            null
                        },
                        listOpenAnimationShown = if (collection.listOpenAnimationShown) true else null,
                        listUnlockAnimationShown = if (collection.listUnlockAnimationShown) true else null,
                        collectionDate = collection.collectionDate?.time
                    )
                }
                states.add(CollectionAppState(stateElements))
            }
        }
    }

    override suspend fun applyRemoteAppState(states: List<RemoteAppState.Element>) {
        mutex.withLock {
            // If no CollectionAppState element is present, or its list is null, local data is left
            // untouched. An empty list falls through and clears the table.
            val appState = states.firstOrNull { it is CollectionAppState } as? CollectionAppState
                ?: return
            val stateCollections = appState.collections ?: return
            // Entries whose key CollectionId.findByKey cannot resolve are dropped rather than
            // failing the whole restore.
            val collections = stateCollections.mapNotNull { stateCollection ->
                val collectedElements = stateCollection.elements
                    ?.map {
                        CollectionElement(
                            index = it.index,
                            collectedDate = Date(it.collectedDate),
                            collectAnimationShown = it.collectAnimationShown == true,
                            isNew = it.isOld != true
                        )
                    }
                    ?: emptyList()
                CollectionEntity(
                    id = CollectionId.findByKey(stateCollection.id) ?: return@mapNotNull null,
                    elementsCount = stateCollection.elementsCount ?: 9,
                    collectedElements = collectedElements,
                    collectionDate = stateCollection.collectionDate?.let { Date(it) },
                    listOpenAnimationShown = stateCollection.listOpenAnimationShown == true,
                    listUnlockAnimationShown = stateCollection.listUnlockAnimationShown == true,
                )
            }

            if (collections.isNotEmpty()) {
                // Restored collections mean the hint should not appear, so the pref is set before
                // the rows land. Once it is true, the init flow emits false instead of reacting to
                // the new rows.
                generalPrefs.isCollectionsHintShown.set(true)
            }

            // Delete and insert run in one transaction, so observers never see an empty table
            // between them. Local collections absent from the remote state are removed.
            dbTransactionManager.transaction {
                collectionsDao.deleteAll()
                if (collections.isNotEmpty()) {
                    collectionsDao.insert(collections)
                }
            }
        }
    }

    @SuppressLint("CheckResult") // just timer to hide the hint
    fun hideCollectionHint(delay: Long = 0) {
        // An unstored one-shot timer; with the default delay of 0 it still hides on the Rx
        // computation scheduler, not synchronously.
        io.reactivex.rxjava3.core.Single.just(1)
            .delay(delay, TimeUnit.MILLISECONDS)
            .subscribe { _ ->
                hintTimer?.dispose()
                hintVisibleSubject.onNext(false)
            }
    }

    fun onCollectionHintShown() {
        // The limit comes from remote config in seconds, or 5 if not ready. Example: 5 → 5000 ms,
        // then hideCollectionHint() runs.
        hintTimer = io.reactivex.rxjava3.core.Single.just(1)
            .delay(
                (remoteConfig.getIntIfReadyOrNull(RemoteConfigKey.CollectionsHintMaxTimeSec) ?: 5) * 1000L,
                TimeUnit.MILLISECONDS
            )
            .subscribe { _ ->
                hideCollectionHint()
            }
    }

    fun observeCollectionHintState(): io.reactivex.rxjava3.core.Observable<Boolean> {
        // hide() returns a read-only view, so callers cannot push values into the subject.
        return hintVisibleSubject.hide()
    }

    fun autoShowCollection(collectionId: CollectionId) {
        autoShowSubject.onNext(Optional.of(collectionId))
    }

    fun observeAutoShowCollection(): io.reactivex.rxjava3.core.Flowable<Optional<CollectionId>> {
        // LATEST keeps only the newest pending id for slow consumers; the subject also replays its
        // current value to each new subscriber.
        return autoShowSubject.toFlowable(io.reactivex.rxjava3.core.BackpressureStrategy.LATEST)
    }

    fun resetAutoShowCollection() {
        // Clears the pending id, so a later subscriber does not open the same collection again.
        autoShowSubject.onNext(Optional.empty())
    }

    fun getCollectionUnlockedPercent(collectionId: CollectionId): Double {
        // Non-numeric config values are dropped and the rest become Double. Example: {"x": 10,
        // "y": "a"} → {"x": 10.0}. A config that is not ready returns 5.0.
        val percentsMap =
            remoteConfig.getCustomIfReadyOrNull(RemoteConfigKey.CollectionsUnlockPercent)
                ?.mapValues { (it.value as? Number)?.toDouble() }
                ?.filterValues { it != null }
                ?.mapValues { it.value as Double }
                ?: return 5.0
        // 5.0 is the default passed for the key, and a null result also becomes 5.0.
        return percentsMap.getOrDefaultCompat(collectionId.key, 5.0) ?: 5.0
    }

    fun observeCollections(): io.reactivex.rxjava3.core.Flowable<List<CollectionEntity>> {
        return collectionsDao.getCollectionsStream()
            .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
    }

    fun observeCollection(collectionId: CollectionId): io.reactivex.rxjava3.core.Flowable<Optional<CollectionEntity>> {
        return collectionsDao.getCollectionStream(collectionId)
            .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .map { collections ->
                collections.firstOrNull()?.let { Optional.of(it) } ?: Optional.empty()
            }
    }

    suspend fun collectNewElements(
        collectionPieces: List<CollectionPuzzle>,
        bonusSource: BonusSource
    ) {
        mutex.withLock {
            withContext(Dispatchers.IO) {
                // Pieces are applied one after another inside a single lock, so each one reads the
                // rows written by the one before.
                collectionPieces.forEach { collectNewElements(it, bonusSource) }
            }
        }
    }

    /**
     * Takes no lock itself; the public overload already holds the mutex.
     */
    private suspend fun collectNewElements(collectionPiece: CollectionPuzzle, bonusSource: BonusSource) {
        // Negative amounts are ignored. An amount of 0 still rewrites the collection with every
        // earlier element marked animated.
        if (collectionPiece.amount < 0) return
        val collection = collectionsDao.getCollection(collectionPiece.collectionId)
            ?: CollectionEntity(collectionPiece.collectionId, 9, emptyList(), null, false, false)
        // Collections already holding nine or more elements are left unchanged.
        if (collection.collectedElements.size >= 9) return
        // previously collected elements no longer need the collect animation
        val newCollectedElements = collection.collectedElements
            .map { it.copy(collectAnimationShown = true) }
            .toMutableList()
        for (i in 0 until collectionPiece.amount) {
            // Once nine elements exist, getOrNull returns null and the remaining pieces are
            // skipped without tracking. Example: 7 collected and amount 3 → slots 6 and 0 are
            // added, and the third piece is dropped.
            val index = elementSlotOrder.getOrNull(newCollectedElements.size) ?: continue
            // Only the last piece of this call gets isLast; it is passed along with the new
            // element.
            val isLast = i == collectionPiece.amount - 1
            newCollectedElements.add(CollectionElement(index, Date(), isLast, true))
            analytics.trackNewCollectionDetail(
                bonusSource,
                collection.id,
                newCollectedElements.size,
                collection.elementsCount
            )
        }
        // take(9) caps the stored list even if more were somehow added.
        var newCollection = collection.copy(collectedElements = newCollectedElements.take(9))
        // Checks the collection as read before this call's additions.
        if (collection.allPiecesCollected) {
            // Continuing the comment above, this copy starts from newCollection, keeping its elements.
            newCollection = newCollection.copy(listUnlockAnimationShown = true)
        }
        collectionsDao.insert(newCollection)
    }

    /**
     * Clears the new flag on every element of one collection; nothing happens if the collection
     * doesn't exist.
     */
    suspend fun resetNewElements(collectionId: CollectionId) {
        mutex.withLock {
            withContext(Dispatchers.IO) {
                val collection = collectionsDao.getCollection(collectionId) ?: return@withContext
                val updatedCollection = collection.copy(
                    collectedElements = collection.collectedElements.map {
                        it.copy(isNew = false)
                    }
                )
                collectionsDao.insert(updatedCollection)
            }
        }
    }

    suspend fun onListUnlockAnimationCompleted(collectionId: CollectionId) {
        mutex.withLock {
            withContext(Dispatchers.IO) {
                val collection = collectionsDao.getCollection(collectionId) ?: return@withContext
                // Each flag or count update below re-reads the row under the lock and saves a
                // copy, so it cannot lose a concurrent piece addition.
                collectionsDao.insert(collection.copy(listUnlockAnimationShown = true))
            }
        }
    }

    suspend fun onListOpenAnimationCompleted(collectionId: CollectionId) {
        mutex.withLock {
            withContext(Dispatchers.IO) {
                val collection = collectionsDao.getCollection(collectionId) ?: return@withContext
                collectionsDao.insert(collection.copy(listOpenAnimationShown = true))
            }
        }
    }

    suspend fun updateCollectionDetailsCount(collectionId: CollectionId, count: Int) {
        mutex.withLock {
            withContext(Dispatchers.IO) {
                val collection = collectionsDao.getCollection(collectionId) ?: return@withContext
                // Stores count without checking it against the number of collected elements.
                collectionsDao.insert(collection.copy(elementsCount = count))
            }
        }
    }

    suspend fun getReadyToCompleteCollections(): List<CollectionEntity> {
        return mutex.withLock {
            withContext(Dispatchers.IO) {
                // Ready means every piece is collected and no completion date is set yet.
                collectionsDao.getAll().filter { it.allPiecesCollected && it.collectionDate == null }
            }
        }
    }

    suspend fun completeCollection(id: CollectionId) {
        mutex.withLock {
            withContext(Dispatchers.IO) {
                try {
                    val collection = collectionsDao.getCollection(id) ?: return@withContext
                    // Both checks make completion idempotent: the date is set, and the analytics
                    // event sent, at most once per collection.
                    if (collection.collectionDate == null && collection.allPiecesCollected) {
                        collectionsDao.insert(collection.copy(collectionDate = Date()))
                        analytics.trackCollectionComplete(id)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    // other failures are ignored
                }
            }
        }
    }

    suspend fun removeIfNotAllPiecesCollected(collectionId: CollectionId) {
        mutex.withLock {
            withContext(Dispatchers.IO) {
                val collection = collectionsDao.getCollection(collectionId) ?: return@withContext
                // Only partial collections are deleted; completed ones are kept.
                if (!collection.allPiecesCollected) {
                    collectionsDao.delete(collection)
                }
            }
        }
    }

    /**
     * Sync payload. The single-letter serial names keep it compact, and null defaults let omitted
     * fields decode.
     */
    @Serializable
    @SerialName("col")
    @SuppressLint("UnsafeOptInUsageError")
    data class CollectionAppState(
        @SerialName("a") val collections: List<Collection>? = null
    ) : RemoteAppState.Element() {
        @Serializable
        data class Collection(
            @SerialName("a") val id: String,
            @SerialName("b") val elementsCount: Int? = null,
            @SerialName("c") val collectionDate: Long? = null,
            @SerialName("d") val listOpenAnimationShown: Boolean? = null,
            @SerialName("e") val listUnlockAnimationShown: Boolean? = null,
            @SerialName("f") val elements: List<CollectionElement>? = null,
        )

        /**
         * collectedDate holds epoch milliseconds from Date.time and is rebuilt with Date(ms) on
         * apply.
         */
        @Serializable
        data class CollectionElement(
            @SerialName("a") val index: Int,
            @SerialName("b") val collectedDate: Long,
            @SerialName("c") val collectAnimationShown: Boolean? = null,
            @SerialName("d") val isOld: Boolean? = null,
        )
    }
}
