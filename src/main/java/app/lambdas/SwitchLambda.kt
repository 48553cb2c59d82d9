package app.lambdas

import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.preferences.core.MutablePreferences
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import android.os.Bundle
import android.widget.TextView
import app.analytics.AnalyticEvent
import app.analytics.AnalyticsTracker
import app.analytics.FirebaseAnalyticsTracker
import app.billing.model.ProductsResult
import app.billing.model.Product2
import app.billing.model.ProductPurchaseResult
import app.levels.Level
import app.levels.LevelPoolItem
import app.levels.Season
import app.levels.SeasonType
import app.levelfile.LevelFileInfo
import app.optional.Optional
import app.data.LevelRepository
import app.chest.getTheme
import app.content.update.BaseLevelUpdater
import app.billing3.BackgroundTask
import app.billing3.BillingManager
import app.file.DevicePerformance
import app.file.PerformanceClass
import analytics.events.ConsentOutcome
import analytics.events.ConsentSource
import analytics.events.FingerprintStatus
import analytics.events.LoginTrigger
import analytics.events.putLoginType
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import logging.ErrorLogger
import pool.LevelPool
import prefs.LevelPrefsStore
import game.RestartSource
import sdk.facade.TalvotixSdk
import billing2.SubscriptionStatusTask.CheckResult
import com.adjust.sdk.AdjustAttribution
import com.airbnb.lottie.LottieAnimationView
import com.obnenor.billing.data.SubscriptionStatus
import com.obnenor.billing.util.CheckWorker
import com.jalralix.threetiles.badge.view.badge.LtoBadgeView
import com.jalralix.threetiles.boosters.StarManager
import com.jalralix.threetiles.database.dao.LevelDao
import com.jalralix.threetiles.game.view.GameFragment
import com.jalralix.threetiles.game.vm.GameViewModel
import com.jalralix.threetiles.game.vm.tools.LevelProgressManager
import com.jalralix.threetiles.inapp_update.GoogleInAppUpdateManagerImpl
import com.jalralix.threetiles.login.core.AccountType
import com.jalralix.threetiles.sync.core.RemoteAppState
import com.jalralix.threetiles.theme.ThemeManager
import com.jalralix.threetiles.tle.TleManager
import com.jalralix.threetiles.tle.data.TleCategory
import com.jalralix.threetiles.tle.data.TleType
import com.jalralix.threetiles.tle.map.view.adapter.TleMapAdapter
import com.jalralix.threetiles.tle.map.view.adapter.TleMapAdapter.AnimationFlagReset
import com.jalralix.threetiles.tle.provider.LongTleProvider
import com.google.android.gms.tasks.Task
import com.talvotix.sdk.model.config.MediaSource
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Holds the bodies of several merged lambdas; [arity] selects which one [invoke] runs.
 */
class SwitchLambda(
    public val arity: Int,
    public val capturedSecond: Any?,
    public val capturedFirst: Any?,
) : (Any?) -> Any? {

    /**
     * Secondary constructor taking its arguments in a different order and forwarding them to the
     * primary one; here capturedSecond must be a List, which only branches 0, 22, 23 and 24
     * expect.
     */
    public constructor(capturedFirst: Any?, capturedSecond: List<*>, arity: Int) :
            this(arity, capturedSecond, capturedFirst)

    /**
     * The casts below cannot be checked for generic arguments at runtime, so a wrongly typed list
     * or callback fails only when it is used, not at the cast.
     */
    @Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")
    public override fun invoke(p1: Any?): Any? {
        // Values 0 to 24 pick a body; any other value, negative ones included, reaches the last
        // branch. The casts in each branch hold only if both captured values and p1 have the types
        // that branch expects.
        return when (arity) {
            // Merges up to two product query results into one ProductsResult for the captured
            // callback; p2Result may be null when only one query ran.
            0 -> {
                val products = capturedSecond as List<Product2>
                val callback = capturedFirst as (ProductsResult) -> Unit
                val (p1Result, p2Result) = p1 as Pair<ProductsResult, ProductsResult?>
                // Null product lists count as empty, so a failed query adds nothing rather than
                // throwing.
                val applicationList = p1Result.products.orEmpty() + p2Result?.products.orEmpty()
                // Loaded only when the merged count equals the requested count: with 3 products
                // requested, 2 from the first query and 1 from the second gives true.
                val inappIsLoaded = applicationList.size == products.size
                // With a single result its debug message is passed through unchanged; with two,
                // both are joined by a bar, with null ones written as "null", e.g. "timeout|null".
                val logMessage = if (p2Result == null) {
                    p1Result.debugMessage
                } else {
                    "${p1Result.debugMessage ?: "null"}|${p2Result?.debugMessage ?: "null"}"
                }
                // A user-facing message is chosen only when some products are missing; the first
                // failing result wins, and if neither reports failure the first result's message
                // is used.
                val message = if (applicationList.size != products.size) {
                    if (!p1Result.isSuccess) {
                        p1Result.message
                    } else {
                        if (p2Result?.isSuccess == false) {
                            p2Result?.message
                        } else {
                            p1Result.message
                        }
                    }
                } else {
                    null
                }
                callback.invoke(
                    ProductsResult(
                        inappIsLoaded,
                        applicationList,
                        message = message,
                        debugMessage = logMessage,
                    )
                )
            }
            // Handles a subscription check result: updates the manager's status, schedules or
            // cancels the periodic background check, and then notifies the optional callback.
            1 -> {
                val manager = capturedSecond as SubscriptionManager2
                val callback = capturedFirst as ((CheckResult?) -> Unit)?
                val checkResult = p1 as CheckResult?
                val lastPersistedStatus = manager.subscriptionStatus
                // A missing, failed or status-less result keeps the last persisted status; if none
                // was ever persisted, a new status is built from the manager's current state with
                // the remaining fields null.
                if (checkResult == null || !checkResult.isSuccess || checkResult.status == null) {
                    if (lastPersistedStatus == null) {
                        manager.updateSubscriptionStatus(
                            isItCheckAfterPurchaseFlow = false,
                            newStatus = SubscriptionStatus(manager.subscriptionState, null, null),
                        )
                    } else {
                        manager.updateSubscriptionStatus(isItCheckAfterPurchaseFlow = false, newStatus = lastPersistedStatus)
                    }
                } else {
                    manager.updateSubscriptionStatus(isItCheckAfterPurchaseFlow = false, newStatus = checkResult.status!!)
                }
                // WorkManager.getInstance throws when WorkManager has not been initialised; that
                // case is logged and the scheduling step is skipped, while the status update above
                // and the callback below still run.
                val workManager = try {
                    WorkManager.getInstance(manager.app)
                } catch (e: Exception) {
                    ErrorLogger.e("WorkManager is not configured properly!")
                    null
                }
                if (workManager != null) {
                    // Background rechecks are kept while the outcome is uncertain (no result or a
                    // failed one) or while the user is on a trial; any other successful result
                    // cancels them.
                    if (checkResult == null || !checkResult.isSuccess ||
                        checkResult.status?.state == SubscriptionStatus.State.ActiveTrial
                    ) {

                        // The period is 86400000 ms (24 hours) with a 14400000 ms (4 hour) flex
                        // window, needing a connection; KEEP leaves an already scheduled request
                        // in place, so repeated calls do not restart its timer.
                        workManager.enqueueUniquePeriodicWork(
                            "subs_check_name",
                            ExistingPeriodicWorkPolicy.KEEP,
                            PeriodicWorkRequest.Builder(
                                CheckWorker::class.java,
                                86400000L,
                                TimeUnit.MILLISECONDS,
                                14400000L,
                                TimeUnit.MILLISECONDS
                            )
                                .setConstraints(
                                    Constraints.Builder()
                                        .setRequiredNetworkType(NetworkType.CONNECTED)
                                        .build()
                                )
                                .addTag("subs_check")
                                .build()
                        )
                    } else {
                        // Cancels by the tag added to the request above, not by its unique name.
                        workManager.cancelAllWorkByTag("subs_check")

                    }
                }
                // Runs after the status update and scheduling, so the callback sees the updated
                // manager state.
                callback?.invoke(checkResult)
                Unit
            }
            // Handles the outcome of a purchase flow for the product in the captured request.
            2 -> {
                val manager = capturedSecond as SubscriptionManager2
                val purchaseRequest = capturedFirst as PurchaseFlowParams
                val result = p1 as ProductPurchaseResult
                // Every result, failed ones included, is emitted to subscribers before any state
                // changes.
                manager.purchaseResultSubject.onNext(result)
                // The purchase is matched by product id; if none matches, purchase is null and the
                // state below falls back to ActivePaid.
                val purchase = result.purchases?.find {
                    it.singleProductId == purchaseRequest.productId
                }
                if (result.isSuccess) {
                    val state = if (purchase?.isTrial == true) {
                        SubscriptionStatus.State.ActiveTrial
                    } else {
                        SubscriptionStatus.State.ActivePaid
                    }
                    // Subscription info is persisted only when the result carries it, so an
                    // earlier stored value is not cleared by a null.
                    if (result.subscriptionInfo != null) {
                        manager.mainPrefs.subscriptionInfo.set(result.subscriptionInfo)
                    }
                    // The true argument marks this update as coming from the purchase flow, unlike
                    // the check branch, which passes false.
                    manager.updateSubscriptionStatus(
                        true,
                        SubscriptionStatus(state, purchase, result.subscriptionInfo),
                    )
                    // A follow-up check is started after the local status is set, and only on
                    // success.
                    manager.checkSubscriptionInner(isItCheckAfterPurchaseFlow = true)
                }
                Unit
            }
            // Copies the network, campaign and ad group from the captured attribution into the
            // media source of the tracker's gandalf object.
            3 -> {
                val adjustTracker = capturedSecond as AnalyticsTracker
                val attribution = capturedFirst as AdjustAttribution
                (p1 as TalvotixSdk).let { sdk ->
                    val trackerTalvotix = adjustTracker.gandalfHolder.gandalf
                    trackerTalvotix.mediaSource =
                        MediaSource(
                            attribution.network,
                            attribution.campaign,
                            attribution.adgroup,
                        )
                }
                Unit
            }
            // Stores the captured task's string result as the Firebase app instance id on the
            // tracker's gandalf object.
            4 -> {
                val firebaseAnalyticsTracker = capturedSecond as FirebaseAnalyticsTracker
                val task = capturedFirst as Task<String>
                (p1 as TalvotixSdk).let { sdk ->
                    val trackerTalvotix = firebaseAnalyticsTracker.gandalfHolder.gandalf
                    // Task.getResult throws if the task is not complete or has failed, so this
                    // must run only after the task has succeeded.
                    trackerTalvotix.firebaseAppInstanceId = task.result
                }
                Unit
            }
            // Passes the captured update manager and activity, together with the received update
            // info, to the in-app update handler.
            5 -> GoogleInAppUpdateManagerImpl.onAppUpdateInfo(
                this@SwitchLambda.capturedSecond as AppUpdateManager,
                this@SwitchLambda.capturedFirst as AppCompatActivity,
                p1 as AppUpdateInfo,
            )
            // Adds the source key and a three-way action label to the event; a null action is
            // reported as the string "Null".
            6 -> {
                val source = capturedSecond as FingerprintStatus
                val action = capturedFirst as Boolean?
                val event = p1 as AnalyticEvent
                event.put("Source", source.key)
                event.put(
                    "Action",
                    when {
                        action == true -> "Google Play"
                        action == false -> "Non Google Play"
                        else -> "Null"
                    }
                )
                Unit
            }
            // Only short-category events get the started-events counter and the event id; events
            // of any other category pass through unchanged.
            7 -> {
                val tleType = capturedSecond as TleType
                val analyticsTracker = capturedFirst as AnalyticsTracker
                val event = p1 as AnalyticEvent
                if (tleType.category == TleCategory.Short) {
                    val counter = analyticsTracker.generalPrefs.countOfStartedEvents(tleType)
                    event.put("Number", counter.get())
                    event.put("Id", tleType.id)
                }
                Unit
            }
            // Fills a device performance event that is sent to Firebase only.
            8 -> {
                val spec = capturedSecond as DevicePerformance.DeviceSpecification
                val perfClass = capturedFirst as PerformanceClass
                val event = p1 as AnalyticEvent
                // Order matters: every network is switched off first and Firebase alone is
                // switched back on.
                event.disableAllNetworks()
                event.isFirebaseEnabled = true
                // RAM is bucketed by the first upper bound it falls below, e.g. 3.0 gives "3.5gb"
                // and 8.5 or more gives "Many"; a null value gives "Unknown".
                event.put(
                    "Action", when {
                        spec.ramGb == null -> "Unknown"
                        spec.ramGb < 2.5f -> "2.5gb"
                        spec.ramGb < 3.5f -> "3.5gb"
                        spec.ramGb < 4.5f -> "4.5gb"
                        spec.ramGb < 5.5f -> "5.5gb"
                        spec.ramGb < 6.5f -> "6.5gb"
                        spec.ramGb < 7.5f -> "7.5gb"
                        spec.ramGb < 8.5f -> "8.5gb"
                        else -> "Many"
                    }
                )

                // CPU frequency uses the same first-bound rule with steps of 200, e.g. 2100 gives
                // "2200 GHz" and 3000 or more gives "Many".
                event.put(
                    "Level", when {
                        spec.maxCpuFrequency == null -> "Unknown"
                        spec.maxCpuFrequency < 1600 -> "1600 GHz"
                        spec.maxCpuFrequency < 1800 -> "1800 GHz"
                        spec.maxCpuFrequency < 2000 -> "2000 GHz"
                        spec.maxCpuFrequency < 2200 -> "2200 GHz"
                        spec.maxCpuFrequency < 2400 -> "2400 GHz"
                        spec.maxCpuFrequency < 2600 -> "2600 GHz"
                        spec.maxCpuFrequency < 2800 -> "2800 GHz"
                        spec.maxCpuFrequency < 3000 -> "3000 GHz"
                        else -> "Many"
                    }
                )
                // Memory class, performance class id and CPU count are written without bucketing.
                event.put("Source", spec.memoryClass)
                event.put("Result", perfClass.id)
                event.put("Type", spec.cpuCount)
                Unit
            }
            // Sets the restart source: a game restart source takes priority over the fragment
            // source, and when both are null the Unknown key is used.
            9 -> {
                val reason = capturedSecond as RestartSource?
                val restartReason = capturedFirst as GameFragment.Source?
                val event = p1 as AnalyticEvent
                event.put(
                    "Source", if (reason != null) {
                        // This when is an expression, so it must cover every RestartSource value;
                        // a new value needs its own label here.
                        when (reason) {
                            RestartSource.Losing -> "Restart from lose pop-up"
                            RestartSource.Pause -> "Restart from pause"
                        }
                    } else {
                        restartReason?.analyticsKey ?: GameFragment.Source.Unknown.analyticsKey
                    }
                )
                Unit
            }
            // Copies the consent source and outcome values onto the event under lowercase keys.
            10 -> {
                val source = capturedSecond as ConsentSource
                val state = capturedFirst as ConsentOutcome
                val event = p1 as AnalyticEvent
                event.put("source", source.value)
                event.put("outcome", state.value)
                Unit
            }
            // Adds the login type and a readable trigger name; as with branch 9, a new
            // LoginTrigger value needs a new label.
            11 -> {
                val type = capturedSecond as AccountType
                val source = capturedFirst as LoginTrigger
                val event = p1 as AnalyticEvent
                putLoginType(event, type)
                val sourceName = when (source) {
                    LoginTrigger.Auto -> "Auto"
                    LoginTrigger.Settings -> "Settings"
                    LoginTrigger.ScreenCreative -> "Screen Creative"
                }
                event.put("Source", sourceName)
                Unit
            }
            // Builds a snapshot event from the remote app state by looking up each sub-state by
            // its type; each lookup is null when that state is absent.
            12 -> {
                val remoteAppState = capturedSecond as RemoteAppState
                val tracker = capturedFirst as AnalyticsTracker
                val event = p1 as AnalyticEvent
                // Current Level is finished levels plus one, so a missing progress state reports
                // level 1 and 4 finished levels reports 5.
                val levels = remoteAppState.states.find {
                    it is LevelProgressManager.LevelsProgressAppState
                } as LevelProgressManager.LevelsProgressAppState?
                event.put("Current Level", (levels?.finishedLevelsCount ?: 0) + 1)

                val meta = remoteAppState.states.find {
                    it is ThemeManager.ThemeAppState
                } as ThemeManager.ThemeAppState?
                event.put("Current Meta", meta?.currentThemeId ?: "null")

                // Stars are reported as 0 once the meta is finished, whatever the stored count.
                val starsCount = if (!tracker.generalPrefs.isMetaFinished.get()) {
                    (remoteAppState.states.find {
                        it is StarManager.StarsAppState
                    } as StarManager.StarsAppState?)?.count ?: 0
                } else {
                    0
                }
                event.put("Current Stars", starsCount)
                // The full and advent event fields are added only when that category has an active
                // event id; their level is finished levels plus one, so a null count reports 0.
                val currentTle = remoteAppState.states.find {
                    it is TleManager.TleAppState
                } as TleManager.TleAppState?
                val currentFull = currentTle?.providerStates?.get(TleCategory.Full) as?
                        LongTleProvider.LongTleAppState?
                if (currentFull?.activeEventId != null) {
                    event.put("Current Tle Name", currentFull.activeEventId)
                    event.put("Current Tle Level", (currentFull.finishedLevels ?: -1) + 1)
                }
                val currentAdvent = currentTle?.providerStates?.get(TleCategory.Advent) as?
                        LongTleProvider.LongTleAppState?
                if (currentAdvent?.activeEventId != null) {
                    event.put("Current Advent Name", currentAdvent.activeEventId)
                    event.put("Current Advent Level", (currentAdvent.finishedLevels ?: -1) + 1)
                }
                Unit
            }
            // Returns the Boolean answer of the updater's file name parser for the given name and
            // the captured file type.
            15 -> (this@SwitchLambda.capturedSecond as BaseLevelUpdater).levelFileNameParser.isLevelFile(
                p1 as String,
                this@SwitchLambda.capturedFirst as LevelFileInfo.LevelFileType
            )
            // Writes the captured value into the preferences being edited, then lets the store
            // react to the change; returns null, not Unit.
            16 -> {
                val store = this@SwitchLambda.capturedSecond as LevelPrefsStore
                val value = this@SwitchLambda.capturedFirst as String
                val preferences = p1 as MutablePreferences
                preferences.set(LevelPrefsStore.valueKey, value)
                store.onValueSaved(preferences, value)
                null
            }
            // Here the view model is capturedFirst and the level is capturedSecond, the reverse of
            // branch 18.
            17 -> (this@SwitchLambda.capturedFirst as GameViewModel).exitAfterWinIfSameSeason(
                this@SwitchLambda.capturedSecond as Level,
                p1 as Optional<Level>
            )
            // Switches the game to the event with the received id.
            18 -> {
                val vm = capturedSecond as GameViewModel
                val type = capturedFirst as TleType
                val eventId = p1 as String
                // The current game is saved before the restart source is cleared, the theme for
                // this event type is applied and the new game is started.
                vm.saveGame()
                vm.restartSource = null
                vm.gameThemeHolder.updateGameTheme(type.getTheme())
                vm.startGame(eventId)
                Unit
            }
            // Schedules the adapter's animation flag reset on the view 1000 ms later and returns
            // at once.
            19 -> {
                (this@SwitchLambda.capturedSecond as LottieAnimationView).postDelayed(
                    AnimationFlagReset(
                        this@SwitchLambda.capturedFirst as TleMapAdapter<*, *>,
                    ), 1000
                )
                Unit
            }
            // Forwards the text view and the received Long to the badge's delayed timer update.
            20 -> (this@SwitchLambda.capturedFirst as LtoBadgeView).updateDelayedTimer(
                this@SwitchLambda.capturedSecond as TextView,
                p1 as Long,
            )
            // Marks every stored level of the captured season incomplete and writes them all back;
            // the received argument is not read.
            21 -> {
                val repository = capturedSecond as LevelRepository
                val season = capturedFirst as Season
                repository.dao.queryAll(season).onEach {
                    it.isComplete = false
                }.let { complete ->
                    repository.dao.insertOrReplace(complete)
                }
                Unit
            }
            // Replaces the stored regular levels with the preloaded ones, sorted by the
            // repository's comparator and cut to the number of stored regular levels.
            22 -> {
                val preLoaded = this@SwitchLambda.capturedSecond as List<Level>
                val repo = this@SwitchLambda.capturedFirst as LevelRepository
                val currentLevels = (p1 as LevelDao)
                val regularLevels = currentLevels.queryAll(SeasonType.Regular)
                // A preloaded level is kept only if a stored level exists at the same position, so
                // 10 preloaded and 7 stored keeps the first 7 after sorting; only the count of the
                // stored rows is used.
                val correctLevels = preLoaded.asSequence()
                    .sortedWith(repo::compare)
                    .mapIndexedNotNull { index, level ->
                        regularLevels.getOrNull(index)?.let { level }
                    }.onEachIndexed { index, level ->
                        level.index = index
                    }
                    .toList()
                // Delete happens before insert, so rows beyond the new count do not remain.
                currentLevels.deleteAll(SeasonType.Regular)
                currentLevels.insertOrReplace(correctLevels)
                Unit
            }
            // Caches the received in-app products on a background thread, then reports the full
            // captured list to the manager.
            23 -> {
                val manager = capturedFirst as BillingManager
                val fullList = capturedSecond as List<Product2>
                val inapps = p1 as List<Product2>
                Completable.fromRunnable(BackgroundTask(inapps = inapps, manager = manager))
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(onComplete = { manager.onProductsCached(fullList) })
                Unit
            }
            // Rebuilds the level pool from the captured file list while keeping each level's used
            // flag.
            24 -> {
                val oldList = this@SwitchLambda.capturedSecond as List<LevelFileInfo>
                val levelPool = this@SwitchLambda.capturedFirst as LevelPool
                // The pool's own dao is used, not the transaction receiver.
                val dao = levelPool.poolDao
                val existingList = dao.queryAll()
                // Items are matched by id against the file's level name; a file with no stored
                // match starts unused, and stored items absent from the list are dropped.
                val toInsert = oldList.map { old ->
                    val found = existingList.find { it.id == old.levelName }
                    LevelPoolItem(old.levelName, old.path, old.isBundled, found?.isUsed ?: false)
                }
                // Delete and insert replace the pool's contents; the paths are then pushed to the
                // second dao.
                dao.deleteAll()
                dao.insert(toInsert)
                levelPool.dao.updatePaths(toInsert)
                Unit
            }
            else -> {
                (p1 as String).removePrefix(
                    this@SwitchLambda.capturedSecond as String
                ).removeSuffix(this@SwitchLambda.capturedFirst as String).toIntOrNull()
            }
        }
    }

}
