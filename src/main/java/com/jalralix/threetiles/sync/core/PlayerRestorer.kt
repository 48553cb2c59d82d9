package com.jalralix.threetiles.sync.core

import android.content.Context
import androidx.datastore.core.DataStore
import app.progress.ProgressState
import app.progress.copy
import app.sync.SyncStateController
import appscope.AppScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import sdk.facade.TalvotixSdk

/**
 * Restores the player's state: asks the SDK for the saved state, which it writes to the state file
 * and announces as a restored-state event (SyncManager applies the file on that event, under its
 * status lock); applying hands the file's elements to the contributors while the sync state is
 * applying.
 */
internal class PlayerRestorer(
  private val dataStore: DataStore<ProgressState>,
  private val context: Context,
  private val appScope: AppScope,
  private val syncStateHolder: SyncStateController,
  private val parser: Json,
  private val stateProviders: List<RemoteAppStateContributor>,
  private val gandalf: TalvotixSdk,
) {

  suspend fun process() {
    val prefs = dataStore.data.first()
    val weight = if (prefs.hasLastSavedWeight()) prefs.lastSavedWeight else null
    gandalf.restoreState(weight).exceptionOrNull()?.let { SyncManager.timber().w(it, "Restore failed") }
  }

  suspend fun applyStateFile() {
    val text = withContext(Dispatchers.IO) {
      SyncManager.stateFile(context).takeIf { it.exists() }?.readText()
    }
    if (text.isNullOrEmpty()) return
    val state = parser.decodeFromString(RemoteAppState.serializer(), text)
    // A state already applied is not applied again.
    if (state.fingerprint == dataStore.data.first().lastAppliedStateFingerprint) return
    syncStateHolder.withSync(state.fingerprint) {
      stateProviders.forEach { it.applyRemoteAppState(state.states) }
    }
    dataStore.updateData { it.copy { lastAppliedStateFingerprint = state.fingerprint } }
  }
}
