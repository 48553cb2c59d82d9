package com.jalralix.threetiles.sync.core

import android.content.Context
import androidx.datastore.core.DataStore
import app.analytics.AnalyticsTracker
import app.data.LevelRepository
import app.di.AppConfig
import app.progress.ProgressState
import app.progress.copy
import app.sync.SyncStateController
import appscope.AppScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import sdk.facade.TalvotixSdk
import java.util.UUID

/**
 * Saves the player's state: collects the contributors' elements into the state file, has the SDK
 * upload it with their total weight, and stores the fingerprint and weight once the upload succeeded.
 */
internal class PlayerSaver(
  private val dataStore: DataStore<ProgressState>,
  private val context: Context,
  private val appConfig: AppConfig,
  private val appScope: AppScope,
  private val syncStateHolder: SyncStateController,
  private val parser: Json,
  private val stateProviders: List<RemoteAppStateContributor>,
  private val analytics: AnalyticsTracker,
  private val levelRepository: LevelRepository,
  private val gandalf: TalvotixSdk,
) {

  suspend fun process() {
    // Nothing is saved while a restored state is being applied.
    if (syncStateHolder.state.value.isApplying) return
    var weight = 0
    val elements = mutableListOf<RemoteAppState.Element>()
    stateProviders.toList().forEach {
      weight += it.remoteAppStateWeight()
      it.addRemoteAppState(elements)
    }
    val state = RemoteAppState(UUID.randomUUID().toString(), elements)
    withContext(Dispatchers.IO) {
      SyncManager.stateFile(context).writeText(parser.encodeToString(RemoteAppState.serializer(), state))
    }
    val result = gandalf.saveState(weight)
    result.exceptionOrNull()?.let { SyncManager.timber().w(it, "Save failed") }
    if (result.getOrNull() != true) return
    dataStore.updateData {
      it.copy {
        lastAppliedStateFingerprint = state.fingerprint
        lastSavedWeight = weight
      }
    }
    if (appConfig.isDevEnvironment()) {
      SyncManager.timber().d("Saved: $state")
    } else {
      SyncManager.timber().d("State has been saved")
    }
  }
}
