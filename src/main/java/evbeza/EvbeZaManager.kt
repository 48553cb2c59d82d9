/*
 * Tracks a win-streak grade from a remotely configured StreakConfig and keeps the grade and win
 * count in GamePrefs so they survive restarts. Game code calls onLevelStarted, then
 * handleGameChange for the prepared level, onLevelWon after wins and resetStreakGrade to drop back
 * to grade 0. Grade moves are published through a BehaviorSubject of Optional; observers read them
 * via observeStreakChanges and clear them with consumeStreakChange. Reward queries such as
 * jokerCount and extraUniqueTiles go through isChestOnlyAvailable and the current grade's config.
 * A one-shot Rx pipeline built in init shows the tutorial dialog, and wins count only once that
 * tutorial flag is set.
 */
package evbeza

import activity.ActivityTracker
import analytics.events.trackNewStreakGrade
import analytics.events.trackStreakGradeLost
import android.annotation.SuppressLint
import app.analytics.AnalyticsTracker
import app.game.ProductBonusManager
import app.game.model.GameChange
import app.game.model.LevelPreparedChange
import app.levels.Level
import app.optional.Optional
import app.prefs.GamePrefs
import app.prefs.asObservableRx3
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import app.remoteconfig.observeCustomObjectAsFlow
import appscope.AppScope
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.google.gson.Gson
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit

@Singleton
@SuppressLint("CheckResult")
class EvbeZaManager
@Inject constructor(
    remoteConfig: RemoteConfig,
    val generalPrefs: GamePrefs,
    val dialogManager: DialogManager,
    dialogObserver: DialogObserver,
    private val analytics: AnalyticsTracker,
    activityTracker: ActivityTracker,
    refillStatusHolder: ProductBonusManager,
    appScope: AppScope
) {

    // Holds whether a joker animation is running; it starts false so a new subscriber gets a value
    // at once.
    private val jokerAnimationSubject = BehaviorSubject.createDefault(false)
    // Holds the last grade change, or empty once it is consumed; as a BehaviorSubject it hands an
    // unconsumed change to any new subscriber.
    private val gradeChangeSubject: BehaviorSubject<Optional<GradeChange>> =
        BehaviorSubject.createDefault(Optional.empty())
    // Feeds the tutorial pipeline one tick per qualifying prepared level; the tick carries no
    // data.
    private val levelWonSubject: PublishSubject<Unit> = PublishSubject.create()

    // Stays null until the remote config first emits; every feature query treats null as switched
    // off.
    private var streakConfig: StreakConfig? = null

    private var currentLevel: Level? = null

    // Loaded from prefs at construction and written back on every change; 0 means no grade, since
    // valid grades have numbers above 0.
    private var currentGradeNumber: Int =
        generalPrefs.jokersStreakGrade.get()
    // Counts wins toward the next grade and is reset to 0 whenever a grade is reached or the
    // streak is reset.
    private var wonLevelsCount: Int =
        generalPrefs.jokersStreakWonLevelsCount.get()

    // The tutorial pipeline waits until every source has emitted once. It debounces for 900 ms, so
    // a dialog or refill that opens right after the level is prepared replaces the true value
    // before it passes. It observes on the main thread because its consumer shows a dialog, and
    // take(1) ends it after one emission.
    init {
        // Each new remote config replaces the cached one, and reward queries read streakConfig on
        // every call, so a change takes effect at once.
        remoteConfig.observeCustomObjectAsFlow(
            RemoteConfigKey.JokersWinStreak, StreakConfig::class, Gson()
        ).onEach {
            streakConfig = it

            // Feature switched off remotely: drop the saved streak progress
            if (streakConfig?.isActive == false) {
                // Unlike resetStreakGrade, this reset emits no grade change and sends no
                // analytics.
                currentGradeNumber = 0
                generalPrefs.jokersStreakGrade.set(0)
                setWonLevelsCount(0)
            }
        }.launchIn(appScope)

        // Shows the streak tutorial once, when a qualifying level is prepared and nothing else blocks the screen
        Observable.combineLatest(
            levelWonSubject,
            dialogObserver.observeIsDialogOnScreen(),
            activityTracker.observeIsResumed(true),
            refillStatusHolder.observeIsActive(),
            generalPrefs.isEvbeZaTutorShown().asObservableRx3(),
            DialogStateCombiner
        )
            .debounce(900, TimeUnit.MILLISECONDS)
            .filter(TrueFilter)
            .take(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TutorShownConsumer(this))

        Timber.d("Current grade number = $currentGradeNumber")
        Timber.d("Current win streak = $wonLevelsCount")
    }

    // Sends analytics, then publishes the change, and drops a 0-to-0 change. A drop to 0 is logged
    // as a lost grade; any other target, including an unchanged top grade from onLevelWon, is
    // logged as a new grade.
    private fun emitGradeChange(prevGrade: Int, newGrade: Int) {
        if (prevGrade == 0 && newGrade == 0) {
            return
        }
        if (newGrade == 0) {
            analytics.trackStreakGradeLost(prevGrade)
        } else {
            analytics.trackNewStreakGrade(newGrade)
        }

        gradeChangeSubject.onNext(Optional(GradeChange(prevGrade, newGrade)))
    }

    // Keeps the field and its pref in step; change the win count through this method.
    private fun setWonLevelsCount(count: Int) {
        wonLevelsCount = count
        generalPrefs.jokersStreakWonLevelsCount.set(count)
    }

    // Returns true when the config is present and active. With chestOnlyForLastGrade set, it also
    // needs the current grade to match the last valid grade in list order. Example: with grades 1,
    // 2 and 3, current grade 3 gives true, grade 2 gives false, and grade 0 gives false because
    // currentGrade is null.
    fun isChestOnlyAvailable(): Boolean {
        val config = streakConfig
        val configEnabled = config != null && config.isActive

        return if (configEnabled) {
            if (config.chestOnlyForLastGrade) {
                val grade = currentGrade ?: return false
                return grade.gradeNumber == config.grades.lastOrNull()?.gradeNumber
            } else {
                true
            }
        } else {
            false
        }
    }

    // Pushes empty so hasPendingUpdate turns false and later subscribers are not replayed a change
    // that was already handled.
    fun consumeStreakChange() = gradeChangeSubject.onNext(Optional.empty())

    // Returns 0 when rewards are unavailable, when no grade is held or when the grade omits the
    // tile count.
    fun extraUniqueTiles(): Int {
        if (isChestOnlyAvailable()) {
            val grade = currentGrade ?: return 0
            return grade.extraUniqueTiles ?: 0
        } else {
            return 0
        }
    }

    // Looks up the stored grade number among valid grades; it is null for grade 0 or when the
    // current config lacks that number.
    val currentGrade: GradeConfig?
        get() = streakConfig?.grades?.firstOrNull {
            it.gradeNumber == currentGradeNumber
        }

    val hasAnyGrade get() = currentGrade != null

    // Must run before the level's LevelPreparedChange reaches handleGameChange, which reads this
    // level.
    fun onLevelStarted(level: Level) {
        currentLevel = level
    }

    // Only LevelPreparedChange matters: it ticks the tutorial pipeline when the feature is active
    // and the level qualifies.
    fun handleGameChange(change: GameChange) {
        if (change is LevelPreparedChange) {
            val config = streakConfig
            if (config == null) {
                Timber.d("Streak config not found")
                return
            }
            if (!config.isActive) {
                Timber.d("Win streak feature is off")
                return
            }

            val currentLevelValue = currentLevel
            if (currentLevelValue == null) {
                Timber.d("Current level not set")
                return
            }
            if (currentLevelValue.isTle()) {
                Timber.d("Current level is TLE level")
                return
            }

            // The index is 0-based and levelStartNumber is 1-based: with levelStartNumber 10,
            // index 9 is the first level that ticks.
            val levelNumber = currentLevelValue.index + 1
            if (config.levelStartNumber <= levelNumber) {
                levelWonSubject.onNext(Unit)
            }
        }
    }

    // Returns true while a published change has not been consumed.
    fun hasPendingUpdate(): Boolean {
        return gradeChangeSubject.value?.isEmpty()?.not() ?: false
    }

    fun jokerAnimationFinished() {
        jokerAnimationSubject.onNext(false)
    }

    fun jokerAnimationStarted() {
        jokerAnimationSubject.onNext(true)
    }

    // Returns null when rewards are unavailable or no grade is held, whereas jokerCountPercent
    // falls back to 0.
    fun jokerCount(): Int? {
        if (isChestOnlyAvailable()) {
            val grade = currentGrade ?: return null
            return grade.jokerAmount
        } else {
            return null
        }
    }

    fun jokerCountPercent(): Int {
        if (isChestOnlyAvailable()) {
            val grade = currentGrade ?: return 0
            return grade.jokerPercent
        } else {
            return 0
        }
    }

    // distinctUntilChanged drops repeated start or finish calls, so observers see only real
    // transitions.
    fun observeJokerAnimationProgress() = jokerAnimationSubject
        .hide()
        .distinctUntilChanged()

    // Skips the empty values that come from the initial state and from consumeStreakChange.
    fun observeStreakChanges() = gradeChangeSubject
        .hide()
        .filter(NonEmptyPredicate)
        .map(GradeValueExtractor)

    fun onEvbeZaTutorialShown() {

    }

    // Wins are ignored until the tutorial flag is set.
    fun onLevelWon(level: Level) {
        Timber.d("onLevelWon")
        if (!generalPrefs.isEvbeZaTutorShown().get()) {
            return
        }
        val config = streakConfig
        if (config == null || !config.isActive) {
            Timber.d("Win streak feature is off")
            return
        }

        // Takes the first grade in list order whose number is above the current one, so grades are
        // reached in turn only if the config lists them in ascending order.
        val nextGrade = config.grades.firstOrNull { it.gradeNumber > currentGradeNumber }

        val nextGradeNumber = nextGrade?.gradeNumber
        val nextLevelsCount = nextGrade?.levelCompleteCount

        Timber.d("Next grade number = $nextGradeNumber, levelCompleteCount = $nextLevelsCount")

        // At the top grade no wins are counted; an unchanged grade pair is emitted instead, and
        // emitGradeChange drops it only when that grade is 0.
        if (nextGrade == null) {
            emitGradeChange(currentGradeNumber, currentGradeNumber)
            return
        }

        // Example: with grade 1 needing 3 wins and grade 2 needing 5, and the player at grade 0
        // with 2 wins, this win makes 3, reaches grade 1, resets the count to 0 and emits 0 to 1.
        setWonLevelsCount(wonLevelsCount + 1)
        Timber.d("wonLevelsCount = $wonLevelsCount")
        if (wonLevelsCount >= nextGrade.levelCompleteCount) {
            Timber.d("bumped grade to ${nextGrade.gradeNumber}")
            val prevGrade = currentGradeNumber
            currentGradeNumber = nextGrade.gradeNumber
            generalPrefs.jokersStreakGrade.set(currentGradeNumber)
            setWonLevelsCount(0)

            emitGradeChange(prevGrade, currentGradeNumber)
        }
    }

    // Drops to grade 0 and clears the win count; it emits a lost-grade change unless the grade was
    // already 0.
    fun resetStreakGrade() {
        Timber.d("resetStreakGrade")
        val prevGrade = currentGradeNumber
        currentGradeNumber = 0
        generalPrefs.jokersStreakGrade.set(currentGradeNumber)
        setWonLevelsCount(0)

        emitGradeChange(prevGrade, currentGradeNumber)
    }

    // The non-null assertion relies on NonEmptyPredicate running before this map in
    // observeStreakChanges.
    private object GradeValueExtractor :
        Function<Optional<GradeChange>, GradeChange> {
        override fun apply(it: Optional<GradeChange>) = it.value!!
    }

    object NonEmptyPredicate : Predicate<Optional<GradeChange>> {
        override fun test(it: Optional<GradeChange>) = !it.isEmpty()
    }
}
