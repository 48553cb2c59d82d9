/*
 * Keeps a registry of named obstacles, each with an active flag, and reports whether any obstacle
 * in a chosen set of keys is active, either once or as a stream. Writes (add, remove, set status)
 * run in coroutines launched on the main dispatcher, so when called off the main thread they take
 * effect after the call returns. Adding, replacing or removing an entry fires obstacleChanges. A
 * flag change on an existing entry reaches observers only through that obstacle's own
 * observeIsActive stream. Each observer rebuilds its combined stream on every membership change
 * and emits whether any included flag is true, without repeats.
 */
package app.obstacles

import app.di.AppConfig
import app.obstacle.Obstacle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton, so every injector shares one registry and one change subject.
 */
@Singleton
class ObstacleManager @Inject constructor(appConfig: AppConfig) {

    /**
     * Insertion-ordered, so the debug dump lists keys in the order they were first added; writers
     * mutate it only inside the main-dispatcher blocks below.
     */
    private val obstacles = LinkedHashMap<String, Obstacle>()
    /**
     * Carries no data, only a signal that the set of entries changed; observers then re-read the
     * map.
     */
    private val obstacleChanges = io.reactivex.rxjava3.subjects.PublishSubject.create<Unit>()

    /**
     * With Main.immediate, a launch made on the main thread runs its block at once instead of
     * posting it.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate + Job())

    companion object {
        // Default key filter for the query methods; passing null includes every registered
        // obstacle instead.
        val GENERAL_OBSTACLES = listOf(
            "SESSION_START_EVENT", "ANY_ACTIVITY_PAUSED", "OWN_ACTIVITY_PAUSED",
            "DIALOG_ON_SCREEN", "BONUS_REFILL", "POSTED_DIALOG", "GAME_PAUSE_DIALOG_PREPARING",
            "APP_RESUMPTION_PROCESSING",
        )
    }

    init {
        if (appConfig.isDebug()) {
            // Debug-only subscription held for the singleton's lifetime; on each distinct combined
            // value it logs every registered flag, including keys outside the default filter.
            observeIsAnyObstacleActive().doOnNext { isActive ->
                buildString {
                    for ((key, obstacle) in obstacles) {
                        append("    $key:${obstacle.isActive}\n")
                    }
                }
                    .let { Timber.tag("Obstacles").d("isActive=$isActive \n$it") }
            }.subscribe()
        }
    }

    /**
     * Before adding the first report status have to use [addObstacle] to inform it's existence.
     */
    fun addObstacle(obstacle: Obstacle) {
        scope.launch {
            withContext(Dispatchers.Main.immediate) {
                Timber.tag("Obstacles").d("${obstacle.key}=${obstacle.isActive} (addObstacle)")
                // An existing entry with the same key is replaced, and the change event makes
                // observers subscribe to the new instance.
                obstacles[obstacle.key] = obstacle
                obstacleChanges.onNext(Unit)
            }
        }
    }

    /**
     * If some obstacle was not initialized by [addObstacle] it's considered as not active.
     */
    fun isAnyObstacleActive(supportedKeys: List<String>? = GENERAL_OBSTACLES): Boolean {
        // A null filter keeps every entry; with keys ["A"], A inactive and B active, the result is
        // false because B is filtered out.
        return obstacles.asSequence().filter { supportedKeys?.contains(it.key) ?: true }.any {
            it.value.isActive
        }
    }

    /**
     * If some obstacle was not initialized by [addObstacle] it's considered as not active.
     */
    fun observeIsAnyObstacleActive(debounceInterval: Long? = null, supportedKeys: List<String>? = GENERAL_OBSTACLES): Observable<Boolean> {
        // startWithItem gives the first snapshot, and switchMap drops the previous combination
        // whenever membership changes.
        val result = obstacleChanges.startWithItem(Unit).observeOn(AndroidSchedulers.mainThread()).switchMap {
            val list = if (supportedKeys == null) obstacles.values else obstacles.values.filter { obstacle ->
                supportedKeys.contains(obstacle.key)
            }
            // An empty selection yields false; otherwise combineLatest emits only after every
            // selected flag stream has emitted once.
            if (list.isEmpty()) Observable.just(false)
            else Observable.combineLatest(list.map { obstacle -> obstacle.observeIsActive() }, ActiveFlagCombiner)
        }.let {
            // The interval is in milliseconds; debounce delivers on RxJava's computation
            // scheduler, hence the final observeOn back to main.
            if (debounceInterval != null) it.debounce(debounceInterval, TimeUnit.MILLISECONDS) else it
        }.distinctUntilChanged().observeOn(AndroidSchedulers.mainThread())
        return result
    }

    fun observeIsAnyObstacleActiveFlow(debounceInterval: Long? = null, supportedKeys: List<String>? = GENERAL_OBSTACLES): Flow<Boolean> {
        return observeIsAnyObstacleActive(debounceInterval, supportedKeys).asFlow()
    }

    /**
     * After removing obstacle [key] would be considered as not active
     */
    fun removeObstacle(key: String) {
        scope.launch {
            withContext(Dispatchers.Main.immediate) {
                Timber.tag("Obstacles").d("$key=false (removeObstacle)")
                // Removing an unknown key still fires a change event, which makes observers
                // rebuild with the same result.
                obstacles.remove(key)
                obstacleChanges.onNext(Unit)
            }
        }
    }

    /**
     * Use only in case of reporting status with [key] on which was not yet called [addObstacle].
     *
     * If this call initializes the obstacle and [isActive] is true,
     * then [isAnyObstacleActive] & [observeIsAnyObstacleActive] would emit true.
     */
    fun setObstacleStatus(key: String, isActive: Boolean) {
        scope.launch {
            withContext(Dispatchers.Main.immediate) {
                val currentObstacle = obstacles[key]
                // For a known key only the flag is written and no change event fires.
                if (currentObstacle != null) {
                    if (currentObstacle.isActive != isActive) {
                        Timber.tag("Obstacles").d("$key=$isActive (setObstacleStatus)")
                        currentObstacle.isActive = isActive
                    }
                } else {
                    Obstacle(key, isActive).let { obstacle ->
                        Timber.tag("Obstacles").d("${obstacle.key}=${obstacle.isActive} (addObstacle)")
                        obstacles[obstacle.key] = obstacle
                        obstacleChanges.onNext(Unit)
                    }
                }
            }
        }
    }

    fun setObstaclesStatus(isActive: Boolean, vararg keys: String) {
        scope.launch {
            withContext(Dispatchers.Main.immediate) {
                // Duplicate keys are handled in order: the first creates the entry, later ones
                // update it; each newly created key fires its own event.
                keys.forEach { item ->
                    val currentObstacle = obstacles[item]
                    if (currentObstacle != null) {
                        if (currentObstacle.isActive != isActive) {
                            Timber.tag("Obstacles").d("$item=$isActive (setObstacleStatus)")
                            currentObstacle.isActive = isActive
                        }
                    } else {
                        Obstacle(item, isActive).let { obstacle ->
                            Timber.tag("Obstacles").d("${obstacle.key}=${obstacle.isActive} (addObstacle)")
                            obstacles[obstacle.key] = obstacle
                            obstacleChanges.onNext(Unit)
                        }
                    }
                }
            }
        }
    }

    fun addObstacle(key: String, isActive: Boolean = true) {
        addObstacle(Obstacle(key, isActive))
    }

    // True when any of the combined active flags is true
    private object ActiveFlagCombiner : Function<Array<Any?>, Boolean> {
        override fun apply(isActiveArray: Array<Any?>): Boolean {
            // combineLatest passes the latest flags as untyped values; [false, true] gives true.
            return isActiveArray.any { it == true }
        }
    }
}
