/*
 * Keeps the player's progress in sync with a remote service by deciding when to save and restore
 * it. Whether that is allowed depends on a status built from a remote config flag, a user toggle
 * and a minimal-progress flag. The constructor starts four observers in a private IO scope. Config
 * changes rebuild the status, and client id changes are stored in prefs. Restored-state events
 * apply the state file, coming to the foreground restores and going to the background saves. Each
 * status change is published as a state flow and copied into the gandalf object's sync flag, and
 * most status changes happen under statusMutex.
 */
package com.jalralix.threetiles.sync.core

import dagger.hilt.android.qualifiers.ApplicationContext
import app.analytics.AnalyticsTracker
import android.content.Context
import androidx.datastore.core.DataStore
import appscope.AppScope
import app.di.AppConfig
import kotlinx.serialization.json.Json
import app.session3.AppForegroundTracker
import app.campaign.promo.GandalfHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.data.LevelRepository
import app.prefs.GamePrefs
import app.progress.ProgressState
import app.progress.copy
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import app.sync.SyncStateController
import timber.log.Timber
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SyncManager @Inject constructor(
  @ApplicationContext internal val context: Context,
  internal val appConfig: AppConfig,
  internal val dataStore: DataStore<ProgressState>,
  internal val gandalfHolder: GandalfHolder,
  private val generalPrefs: GamePrefs,
  foregroundManager: AppForegroundTracker,
  remoteConfig: RemoteConfig,
  internal val analytics: AnalyticsTracker,
  private val levelRepository: LevelRepository,
  private val appScope: AppScope,
  private val syncStateHolder: SyncStateController,
) {

  /**
   * Stays null until the first remote config value arrives, so restore, save and the foreground
   * handler suspend on filterNotNull until then.
   */
  private val mutableStatus = MutableStateFlow<Status?>(null)
  val status: StateFlow<Status?> = mutableStatus.asStateFlow()

  data class Status(
    val isEnabledByConfig: Boolean,
    val isEnabledByUser: Boolean,
    val isUserReachedMinimalProgress: Boolean,
  ) {

    // Restoring ignores the progress flag but saving needs it: with config and user on and
    // progress false, restore runs while save runs only when forced.
    val isRestorationEnabled: Boolean
      get() = isEnabledByConfig && isEnabledByUser

    val isSavingEnabled: Boolean
      get() = isEnabledByConfig && isEnabledByUser && isUserReachedMinimalProgress
  }

  /**
   * Each holds the latest launched job; restoreInternal and saveInternal cancel the old one before
   * launching a new one.
   */
  private var saveJob: Job? = null
  private var restoreJob: Job? = null

  private val stateProviders = mutableListOf<RemoteAppStateContributor>() // guarded by providersMutex and statusMutex
  internal val statusMutex = Mutex()
  private val providersMutex = Mutex()

  /**
   * SupervisorJob keeps one failed child from cancelling the observers and the other jobs in this
   * scope.
   */
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

  /**
   * The lazy block runs once, on first use, so it registers serializers only for providers added
   * by then; providers added later are not in the parser.
   */
  private val parser: Json by lazy {
    RemoteAppState.createParser { stateProviders.forEach { it.addAppStateElementSerializer(this) } }
  }

  suspend fun addStateProviders(vararg providers: RemoteAppStateContributor) {
    // Takes providersMutex and then statusMutex, so changing the list cannot overlap with status
    // work that reads it.
    providersMutex.withLock {
      statusMutex.withLock {
        stateProviders += providers
      }
    }
  }

  init {
    remoteConfig.observeBooleanAsFlow(RemoteConfigKey.IsRemoteStateSyncEnabled)
      .distinctUntilChanged()
      .onEach { isEnabled ->
        statusMutex.withLock {
          timber().d("Remote config updated: isEnabled=$isEnabled")
          val prefs = dataStore.data.first()
          // A missing user flag counts as enabled, and the flag is written to the store only after
          // the status has been emitted.
          val enabledByUser = if (prefs.hasIsEnabledByUser()) prefs.isEnabledByUser else true
          val newStatus =
            Status(
              isEnabledByConfig = isEnabled ?: false,
              isEnabledByUser = enabledByUser,
              isUserReachedMinimalProgress = prefs.isUserReachedMinimalProgress
            )
          updateStatusOrIgnore(newStatus)
          if (!prefs.hasIsEnabledByUser()) {
            dataStore.updateData { it.copy { isEnabledByUser = true } }
          }
        }
      }
      .launchIn(scope)

    gandalfHolder.gandalf.observeClientChanged()
      .asFlow()
      .onEach { clientId ->
        withContext(Dispatchers.IO) {
          // Empty ids are skipped, so an id already stored is never overwritten with an empty one.
          if (clientId.isNotEmpty()) {
            timber().d("New client id: $clientId")
            generalPrefs.clientId.set(clientId)
          }
        }
      }
      .launchIn(scope)

    gandalfHolder.gandalf.observeRestoredStateEvent()
      .asFlow()
      .onEach {
        // Waits before taking the lock, because only the config observer publishes the first
        // status and it needs statusMutex to do so.
        ensureStatusInitialized()
        statusMutex.withLock {
          if (status.value?.isRestorationEnabled == true) {
            timber().d("Received a restored state event")
            applyStateFromFile()
          }
        }
      }
      .launchIn(scope)

    foregroundManager
      .observeIsInForegroundChanges()
      .asFlow()
      .distinctUntilChanged()
      .onEach { isForeground ->
        val currentStatus = status.filterNotNull().first()
        timber().d("Foreground status changed: isForeground=$isForeground")
        if (isForeground) {
          if (currentStatus.isRestorationEnabled) {
            restore()
          }
        } else {
          if (currentStatus.isSavingEnabled) {
            scope.saveInternal()
          }
        }
      }
      .launchIn(scope)

    if (appConfig.isDevEnvironment()) {
      status.filterNotNull()
        .onEach { status ->
          timber().d("Status: $status")
        }
        .launchIn(scope)
    }
  }

  // Suspends until the first non-null status has been published.
  private suspend fun ensureStatusInitialized() {
    status.filterNotNull().first()
  }

  /**
   * Runs the restorer in its own job and joins it. Cancellation is rethrown so the caller stops,
   * and any other failure is dropped.
   */
  internal suspend fun applyStateFromFile() {
    try {
      val job = scope.launch {
        PlayerRestorer(dataStore, context, appScope, syncStateHolder, parser, stateProviders, gandalfHolder.gandalf)
          .applyStateFile()
      }
      job.join()
    } catch (e: kotlin.coroutines.cancellation.CancellationException) {
      throw e
    } catch (e: Throwable) { }
  }

  private suspend fun logStateFile(label: String) {
    withContext(Dispatchers.IO) {
      timber().d("$label: ${stateFile(context).path}")
    }
  }

  /**
   * Returns at once; the check and the restore run in the background.
   */
  fun restore() {
    scope.launch {
      val currentStatus = status.filterNotNull().first()
      if (currentStatus.isRestorationEnabled) {
        scope.restoreInternal()
      }
    }
  }

  fun save(force: Boolean = false) {
    scope.launch {
      val currentStatus = status.filterNotNull().first()
      // Force skips the user and progress checks but never the config flag.
      if (currentStatus.isEnabledByConfig) {
        if (force || currentStatus.isSavingEnabled) {
          scope.saveInternal()
        }
      }
    }
  }

  suspend fun notifyUserReachedMinimalProgress() {
    statusMutex.withLock {
      // Skipped when the flag is already true. If status is still null, the store is written but
      // the copied status is null and nothing is emitted.
      if (status.value?.isUserReachedMinimalProgress != true) {
        timber().d("notifyUserReachedMinimalProgress")
        dataStore.updateData {
          it.copy { isUserReachedMinimalProgress = true }
        }
        val newStatus = status.value?.copy(isUserReachedMinimalProgress = true)
        updateStatusOrIgnore(newStatus)
      }
    }
  }

  suspend fun setIsEnabledByUser(isEnabled: Boolean) {
    statusMutex.withLock {
      val prefs = dataStore.data.first()
      // A call with the stored value does nothing.
      if (isEnabled == prefs.isEnabledByUser) return@withLock

      timber().d("Status: setIsEnabledByUser $isEnabled")
      dataStore.updateData {
        it.copy {
          isEnabledByUser = isEnabled
          // Turning sync off clears the saved weight and fingerprint in the same update that
          // stores the flag.
          if (!isEnabled) {
            clearLastSavedWeight()
            clearLastAppliedStateFingerprint()
          }
        }
      }

      if (!isEnabled) {
        // Stops any save or restore that is still running.
        saveJob?.cancel()
        restoreJob?.cancel()
      }

      val newStatus = status.value?.copy(isEnabledByUser = isEnabled)
      updateStatusOrIgnore(newStatus)
    }
  }

  @Synchronized
  private fun CoroutineScope.restoreInternal() {
    restoreJob?.cancel()
    restoreJob = launch {
      PlayerRestorer(dataStore, context, appScope, syncStateHolder, parser, stateProviders, gandalfHolder.gandalf)
        .process()
      logStateFile("Restored")
    }
  }

  @Synchronized
  private fun CoroutineScope.saveInternal() {
    saveJob?.cancel()
    saveJob = launch {
      PlayerSaver(
        dataStore,
        context,
        appConfig,
        appScope,
        syncStateHolder,
        parser,
        stateProviders,
        analytics,
        levelRepository,
        gandalfHolder.gandalf
      ).process()
    }
  }

  /**
   * A null status is ignored. Otherwise it is emitted first, and the gandalf flag is synced unless
   * updateGandalf is false.
   */
  private suspend fun updateStatusOrIgnore(
    newStatus: Status?,
    updateGandalf: Boolean = true,
  ) {
    if (newStatus != null) {
      mutableStatus.emit(newStatus)
    } else {
      return
    }

    if (!updateGandalf) {
      return
    }

    // The gandalf flag is read and written on the Main dispatcher, and it is set only when it
    // differs from isRestorationEnabled.
    withContext(Dispatchers.Main) {
      val isRemoteEnabled = newStatus.isRestorationEnabled
      val currentStatus = gandalfHolder.gandalf.isSyncStateEnabled

      if (isRemoteEnabled != currentStatus) {
        gandalfHolder.gandalf.isSyncStateEnabled = newStatus.isRestorationEnabled
      }
    }
  }

  companion object {

    /**
     * A fixed name under the app's files directory, shared by every save and restore.
     */
    fun stateFile(context: Context): File = File(context.filesDir, "t3_fr3e5mhotthea_sdtgagthel")

    /**
     * All log lines of this class use this one tag.
     */
    fun timber(): Timber.Tree = Timber.tag("RemoteSync")
  }
}
