/*
 * Keeps one ongoing "live" notification in step with the game's event and level progress while a
 * remote-config switch allows it. The init block builds one flow: with the switch on, it combines
 * event priorities, event status, meta state, level index, foreground changes, a three-hour timer
 * and sync activity. Each snapshot goes to detectLiveNotification, which picks a variant or none.
 * After distinctUntilChanged and a one-second debounce, a null cancels the notification; any other
 * value goes to showNotification, which builds the channel, the custom views and a tap intent from
 * buildMainActivityPendingIntent.
 */
package app.notifications.liveactivity

import dagger.hilt.android.qualifiers.ApplicationContext
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.collection.ui.getLiveNotificationIconResId
import app.collection.ui.getLiveNotificationTleNameResId
import app.notification.setLocalNotificationOpenType
import app.prefs.GamePrefs
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import app.session3.AppForegroundTracker
import app.trigger.LocalNotificationOpenType
import appscope.AppScope
import com.jalralix.threetiles.core.MainActivity
import com.jalralix.threetiles.game.vm.tools.LevelProgressManager
import com.jalralix.threetiles.meta.core.MetaState
import com.jalralix.threetiles.meta.core.MetaStateManager
import com.jalralix.threetiles.sync.core.SyncState
import com.jalralix.threetiles.tle.TleManager
import com.jalralix.threetiles.tle.data.TleCategory
import app.chest.TleState
import app.chest.TleStatus
import app.di.AppConfig
import app.onboarding.OnboardingManager
import priority.TlePriorityManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.rx2.asFlow
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.seconds
import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton
import moduleinit.InitializableModule
import tile.master.connect.matching.game.R

/**
 * The same channel id is used to create the channel and to build the notification; on Android 8
 * and later the two must match for the notification to appear.
 */
private const val CHANNEL_ID = "THREE_TILES_CHANNEL_LIVE"
/**
 * notify and cancel share this fixed id, so there is at most one live notification and each post
 * overwrites the previous one.
 */
private const val NOTIFICATION_ID = 3022

/**
 * As a singleton, the init pipeline below is launched once for the app scope, not once per
 * injection.
 */
@Singleton
class LiveNotificationManager @Inject constructor(
    @ApplicationContext private val context: Context,
    remoteConfig: RemoteConfig,
    private val foregroundManager: AppForegroundTracker,
    private val metaStateManager: MetaStateManager,
    private val tleManager: TleManager,
    private val tlePriorityManager: TlePriorityManager,
    appScope: AppScope,
    private val levelProgressManager: LevelProgressManager,
    private val generalPrefs: GamePrefs,
    private val onboardingManager: OnboardingManager,
    private val sync: SyncState,
    private val appConfig: AppConfig,
) {

    companion object

    /**
     * Deferred so the compat manager is only created when the pipeline first shows or cancels
     * something.
     */
    private val notificationManager: Lazy<NotificationManagerCompat> =
        lazy { NotificationManagerCompat.from(context) }

    init {
        // transformLatest cancels the previous inner flow whenever the switch value changes, so
        // turning it off stops the combined sources and the timer at once.
        remoteConfig
            .observeBooleanAsFlow(RemoteConfigKey.IsLiveActivityEnabled)
            .distinctUntilChanged()
            .transformLatest { enableLiveNotifications ->
                val flowToEmit = if (enableLiveNotifications != true) {
                    // A single null flows through to the cancel branch, which removes any shown
                    // notification when the switch is off or unknown.
                    flowOf(null)
                } else {
                    // Ticks right away and then every few hours so the notification gets refreshed
                    val timer = flow {
                        // The loop ends when its collector is cancelled, for example when
                        // transformLatest moves on to a new config value.
                        while (currentCoroutineContext().isActive) {
                            emit(System.currentTimeMillis())
                            delay(3.hours)
                        }
                    }

                    // combine emits only after every source has emitted once. filterNotNull holds
                    // it back until each of the first four sources has a real value, and the
                    // foreground source starts with null so it never blocks. The sync flag is not
                    // read in the lambda; its changes only trigger a fresh evaluation.
                    combine(
                        tlePriorityManager.state.filterNotNull(),
                        tleManager.status.filterNotNull(),
                        metaStateManager.getState().filterNotNull(),
                        levelProgressManager.currentLevelIndex.filterNotNull(),
                        foregroundManager
                            .observeIsInForegroundChanges().asFlow().onStart<Boolean?> { emit(null) },
                        timer,
                        sync.state.map { state -> state.isApplying }.distinctUntilChanged()
                    ) { values: Array<Any?> ->
                        val tlePriority = values[0] as TlePriorityManager.State
                        // The casts follow the argument order of combine above, so reordering the
                        // sources requires changing these indices.
                        val tleStatus = values[1] as TleStatus
                        val metaState = values[2] as MetaState
                        val currentLevelIndex = values[3] as Int
                        val isForeground = values[4] as Boolean?
                        val timer = values[5] as Long
                        val detectedLiveNotification =
                            detectLiveNotification(tlePriority, tleStatus, metaState, currentLevelIndex)
                        // Keeping isForeground and the timer tick in the triple makes an otherwise
                        // identical notification distinct. distinctUntilChanged therefore lets it
                        // through, and it is posted again on each foreground change and every
                        // three hours.
                        Triple(detectedLiveNotification, isForeground, timer)
                    }
                }
                emitAll(flowToEmit)
            }
            .distinctUntilChanged()
            .debounce(1.seconds)
            .map { it?.first }
            .onEach { liveNotification ->
                if (liveNotification == null) {
                    // Cancel is reached both when the switch is off and when a snapshot yields no
                    // suitable variant.
                    notificationManager.value.cancel(NOTIFICATION_ID)
                } else {
                    showNotification(liveNotification)
                }
            }
            .launchIn(appScope)
    }

    /**
     * Runs on the default dispatcher and reads a preference synchronously. Level index 0 can only
     * give a start promo or nothing. Otherwise, an active event whose intro is unseen gives event
     * progress, and every other case falls back to memory progress.
     */
    private suspend fun detectLiveNotification(
        tlePriority: TlePriorityManager.State,
        tleStatus: TleStatus,
        meta: MetaState,
        currentLevelIndex: Int,
    ): LiveNotification? = withContext(Dispatchers.Default) {

        // The priority list is ordered, so the first active event wins; with none active, the
        // first event of the list.
        val tles = tlePriority.priorities.mapNotNull(tleStatus::tleInfo)
        // Example: priorities [A, B] with A upcoming and B active give B; with neither active, A.
        // Ids that have no info in tleStatus are dropped first, so an empty result leaves null.
        val currentTlePriority = tles.firstOrNull { it.state == TleState.Active } ?: tles.firstOrNull()

        val isInDevkit = appConfig.isDevkit

        // Parsed as (liveNotificationTlePromo && isDevkit) || isDebug, so a debug build enables
        // event promos regardless of the other two flags.
        val isActiveTlePromoEnabled =
            appConfig.liveNotificationTlePromo && isInDevkit || appConfig.isDebug()

        // An active event never gets the start promo; any other one only while its startTime is
        // still in the future.
        val shouldShowLiveTleStart = isActiveTlePromoEnabled && currentTlePriority != null &&
            currentTlePriority.state != TleState.Active &&
            System.currentTimeMillis() < (currentTlePriority.startTime ?: 0L)

        // The intro-shown flag is stored per event category, so all events of one category share
        // it; with no event it counts as not shown.
        val userShowedTlePromoBefore = if (currentTlePriority != null) {
            generalPrefs.isTleIntroShown(currentTlePriority.type.category).get()
        } else {
            false
        }

        // Example: with promos enabled, an active event whose category intro is unseen qualifies.
        // Once the intro flag is set, the result falls through to the memory branch.
        val shouldShowActiveTleNotification =
            isActiveTlePromoEnabled && currentTlePriority != null &&
                currentTlePriority.state == TleState.Active && !userShowedTlePromoBefore

        when {
            // On the first level memory progress is never shown; only an upcoming event with an
            // unseen intro can produce a notification here.
            currentLevelIndex == 0 -> {


                if (shouldShowLiveTleStart && !userShowedTlePromoBefore && currentTlePriority != null) {
                    return@withContext LiveNotification.TleStart(
                        currentTlePriority.type
                    )
                }

                return@withContext null
            }


            shouldShowActiveTleNotification == true && currentTlePriority != null -> {
                val totalLevels = currentTlePriority.settings.levelsCount

                // Example: 5 completed of 20 levels shows progress 5/20. At index 20 or beyond the
                // result is null, which cancels the notification.
                if (currentLevelIndex < totalLevels) {
                    return@withContext LiveNotification.TleProgress(
                        completedLevels = currentLevelIndex,
                        totalLevels = totalLevels,
                        tleType = currentTlePriority.type,
                    )
                } else {
                    return@withContext null
                }
            }


            else -> {
                // The meta state holds no level list; the total price of the theme's layers stands
                // for the levels the next memory takes.
                val totalLevels = meta.layersAndConfigs.sumOf { it.price }
                // Example: layer prices 3, 4 and 5 give a total of 12, so level index 7 displays 7
                // of 12.
                return@withContext LiveNotification.NewMemory(
                    completedLevels = currentLevelIndex,
                    totalLevels = totalLevels,
                )
            }
        }
    }

    /**
     * Runs on every emission that passes the debounce, so the channel, views and intent are
     * rebuilt each time rather than updated piece by piece.
     */
    @Suppress("MagicNumber")
    private suspend fun showNotification(liveNotification: LiveNotification) {

        // When the user has blocked notifications nothing is posted; an earlier notification is
        // not cancelled here.
        if (!notificationManager.value.areNotificationsEnabled()) {
            return
        }

        // Channels exist only from Android 8. Re-creating a channel with an existing id does not
        // raise its importance or reset settings the user has changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = CHANNEL_ID
            val channelName = "Live"
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(channelId, channelName, importance)
            channel.enableLights(false)
            channel.enableVibration(false)
            // A single zero entry goes with vibration disabled, so the high-importance channel
            // stays quiet.
            channel.vibrationPattern = longArrayOf(0L)
            channel.setShowBadge(true)
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

            notificationManager.value.createNotificationChannels(listOf(channel))
        }

        // Built before the views because it may suspend while waiting for the onboarding state.
        val notificationIntent = buildMainActivityPendingIntent(liveNotification)

        // DecoratedCustomViewStyle keeps the system header and icon around the custom content view
        // set below.
        val builder: NotificationCompat.Builder = NotificationCompat.Builder(
            context,
            CHANNEL_ID
        )
            .setSmallIcon(R.drawable.ic_notification_status_bar)
            .setContentIntent(notificationIntent)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())

        // Each variant inflates its own layout; the view ids set on it (title, subtitle, progress,
        // icon, button) must exist in that layout.
        val remoteViews: RemoteViews = when (liveNotification) {
            is LiveNotification.TleProgress -> {
                RemoteViews(
                    /* packageName = */ context.packageName,
                    /* layoutId = */ R.layout.live_notification_tle_progress
                ).apply {
                    setTextViewText(
                        /* viewId = */ R.id.title,
                        /* text = */ context.getString(
                            liveNotification.tleType.getLiveNotificationTleNameResId()
                        )
                    )

                    // The count both chooses the plural form and fills the format argument, so 1
                    // and 5 can select different strings.
                    setTextViewText(
                        /* viewId = */ R.id.subtitle,
                        /* text = */ context.resources.getQuantityString(
                            R.plurals.tiles_live_activity_n_levels_completed_title,
                            liveNotification.completedLevels,
                            liveNotification.completedLevels
                        )
                    )

                    // A determinate bar: max is the level total and progress is the completed
                    // count, so 5 of 20 fills a quarter.
                    setProgressBar(
                        /* viewId = */ R.id.progress,
                        /* max = */ liveNotification.totalLevels,
                        /* progress = */ liveNotification.completedLevels,
                        /* indeterminate = */ false
                    )

                    setImageViewResource(
                        /* viewId = */ R.id.icon,
                        /* srcId = */ liveNotification.tleType.getLiveNotificationIconResId()
                    )
                }
            }

            is LiveNotification.TleStart -> {
                RemoteViews(
                    /* packageName = */ context.packageName,
                    /* layoutId = */ R.layout.live_notification_tle_start
                ).also { rv ->
                    rv.setTextViewText(
                        /* viewId = */ R.id.title,
                        /* text = */ context.getString(
                            /* resId = */
                            liveNotification.tleType.getLiveNotificationTleNameResId()
                        )
                    )

                    // No click intent is attached to the button here; the notification's content
                    // intent handles taps.
                    rv.setTextViewText(
                        /* viewId = */ R.id.button,
                        /* text = */ context.getString(R.string.tiles_live_activity_start_button)
                    )

                    rv.setImageViewResource(
                        /* viewId = */ R.id.icon,
                        /* srcId = */ liveNotification.tleType.getLiveNotificationIconResId()
                    )
                }
            }

            is LiveNotification.NewMemory -> {
                // No icon view is set for memory progress, unlike the two event layouts.
                RemoteViews(
                    /* packageName = */ context.packageName,
                    /* layoutId = */ R.layout.live_notification_theme_progress
                ).also { rv ->
                    rv.setTextViewText(
                        /* viewId = */ R.id.title,
                        /* text = */ context.getString(R.string.tiles_live_activity_new_memory_title)
                    )

                    rv.setTextViewText(
                        /* viewId = */ R.id.subtitle,
                        /* text = */
                        context.resources.getQuantityString(
                            R.plurals.tiles_live_activity_n_levels_completed_title,
                            liveNotification.completedLevels,
                            liveNotification.completedLevels
                        )
                    )
                    rv.setProgressBar(
                        R.id.progress,
                        liveNotification.totalLevels,
                        liveNotification.completedLevels,
                        false
                    )
                }
            }
        }

        // setOnlyAlertOnce and setSilent let repeated posts with the same id update the content
        // without sound or vibration. setAutoCancel(false) keeps the notification after it is
        // tapped.
        val notificationStyle = builder
            .setCustomContentView(remoteViews)
            .setDefaults(0)
            .setOnlyAlertOnce(true)
            .setAutoCancel(false)
            .setVibrate(longArrayOf(0))
            .setSilent(true)
            .setGroup("live")
            .setGroupSummary(true)


        val notification: Notification = notificationStyle
            .build()

        // Uses the same id as the cancel in init, so this replaces the previous live notification
        // in place.
        notificationManager.value.notify(NOTIFICATION_ID, notification)

    }

    /**
     * Suspends only for NewMemory, where it waits for the first non-null onboarding state.
     */
    private suspend fun buildMainActivityPendingIntent(liveNotification: LiveNotification): PendingIntent {

        val intent = Intent(context, MainActivity::class.java)
        // CLEAR_TOP reuses an existing MainActivity in the task by finishing the activities above
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)


        // Memory progress has no category; both event variants carry the category of their type.
        val tleCategory: TleCategory? = when (liveNotification) {
            is LiveNotification.NewMemory -> {
                null
            }

            is LiveNotification.TleProgress -> {
                liveNotification.tleType.category
            }

            is LiveNotification.TleStart -> {
                liveNotification.tleType.category
            }
        }

        val localNotificationOpenType = when (tleCategory) {
            null -> {
                // Suspends until the onboarding state is non-null. Finished onboarding opens the
                // core game; otherwise the default target is used.
                val onboardingState = onboardingManager.state.filterNotNull().first()
                if (onboardingState.isDone) {
                    LocalNotificationOpenType.OpenCore
                } else {
                    LocalNotificationOpenType.DefaultType
                }
            }

            // Each event category opens its matching event screen.
            TleCategory.Full -> LocalNotificationOpenType.OpenTle
            TleCategory.Short -> LocalNotificationOpenType.OpenShortTLE
            TleCategory.Advent -> LocalNotificationOpenType.OpenAdventTLE
        }

        intent.setLocalNotificationOpenType(localNotificationOpenType)

        // Event tags embed the current event id, so taps can be told apart by event and by
        // variant; for example, id 12 with progress gives "12_TLE_progression".
        val notificationTag: String = when (liveNotification) {
            is LiveNotification.NewMemory -> {
                "new_memory"
            }

            is LiveNotification.TleProgress -> {
                "${liveNotification.tleType.currentEventId}_TLE_progression"
            }

            is LiveNotification.TleStart -> {
                "${liveNotification.tleType.currentEventId}_TLE_promo"
            }
        }

        intent.setLiveNotificationTag(notificationTag)

        // The constant request code with FLAG_CANCEL_CURRENT cancels the previous intent each
        // time, so the extras always reflect the latest variant. The two flags are distinct bits,
        // so adding them equals combining them with or.
        return PendingIntent.getActivity(
            context,
            666666,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT + PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Requesting the manager in its constructor forces the singleton to be created, which runs the
     * init block and starts the pipeline.
     */
    class LiveNotificationBinder @Inject constructor(liveNotificationManager: LiveNotificationManager) :
        InitializableModule()

}
