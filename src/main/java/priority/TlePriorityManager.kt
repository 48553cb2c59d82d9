/*
 * Keeps the ordered list of TLE categories, built from a remote config and a persisted attempt
 * record. The remote config is parsed into parsedConfig, and alternation is switched off when its
 * settings are unusable. The init block combines each config with the stored attempt and category
 * to form State. trackAttemptToShow counts attempts, rotates the alternating category, publishes
 * the new State and persists it. One mutex orders config updates, attempt tracking and DataStore
 * writes.
 */
package priority

import androidx.datastore.core.DataStore
import app.di.AppConfig
import app.progress.TleAttemptMessage
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import app.remoteconfig.observeCustomObjectAsFlow
import appscope.AppScope
import com.jalralix.threetiles.tle.data.TleCategory
import com.jalralix.threetiles.tle.priority.TlePriorityConfigRaw
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

@Singleton
class TlePriorityManager @Inject constructor(
  private val appScope: AppScope,
  remoteConfig: RemoteConfig,
  private val dataStore: DataStore<TleAttemptMessage>,
  appConfig: AppConfig
) {

  data class State(
    val config: TlePriorityConfig,
    val attempt: Int,
    val currentAlternatingTle: TleCategory?
  ) {
    // While alternation is on, the current alternating category comes first, then the static order.
    val priorities: List<TleCategory> by lazy {
      val alternatingTle = currentAlternatingTle?.takeIf { config.isAlternationEnabled }
      // For example, static order [A, B, C] with B alternating gives [B, A, C]; with alternation
      // off, the static order is returned unchanged.
      listOfNotNull(alternatingTle) + config.staticPriorities.filter { it != alternatingTle }
    }
  }

  /**
   * Stays null until the first parsed config has arrived and the stored record has been read.
   */
  private val mutableState = MutableStateFlow<State?>(null)
  val state: StateFlow<State?> = mutableState.asStateFlow()

  /**
   * A missing remote object falls back to a default raw config. Eager sharing starts collecting at
   * once, and the value is null before the first emission.
   */
  private val parsedConfig: StateFlow<TlePriorityConfig?> = remoteConfig
    .observeCustomObjectAsFlow(
      RemoteConfigKey.TleTypePriority,
      TlePriorityConfigRaw::class,
      Gson()
    )
    .map {
      (it ?: TlePriorityConfigRaw()).parsed()
        .run {
          // Alternation is turned off when there is nothing to alternate or no valid interval
          if (isAlternationEnabled && (alternationOrder.isEmpty() || alternationInterval <= 0)) {
            // This also guarantees alternationOrder is non-empty whenever alternation is on, which
            // the first() calls in trackAttemptToShow rely on.
            copy(isAlternationEnabled = false)
          } else {
            this
          }
        }
    }
    .stateIn(appScope, SharingStarted.Eagerly, null)

  private val mutex = Mutex()

  init {
    parsedConfig
      .filterNotNull()
      .onEach { config ->
        mutex.withLock {
          // The first config reads the stored attempt and category. Later configs keep the
          // in-memory attempt and category and replace only the config.
          mutableState.emit(
            state.value?.copy(config = config)
              ?: dataStore.data.first().let { data ->
                State(
                  config = config,
                  attempt = data.attempt,
                  currentAlternatingTle = data.currentTle.let { TleCategory.find(it) }
                )
              }
          )
        }
      }
      .launchIn(appScope)

    if (appConfig.isDevEnvironment()) {
      state
        .onEach { Timber.Forest.tag("TlePriority").d(it.toString()) }
        .launchIn(appScope)
    }
  }

  suspend fun trackAttemptToShow() {
    // Suspends until the first State exists, so early callers are not dropped.
    state.filterNotNull().first()
    mutex.withLock {
      val currentState = state.value ?: return

      // When alternation is off, attempts are neither counted nor persisted.
      if (!currentState.config.isAlternationEnabled) {
        return
      }

      // With interval 3 and attempt 3, the new attempt is 4, which exceeds 3. The category then
      // moves to the next one in alternationOrder and the attempt resets to 1. The last category
      // wraps to the first, and a category missing from the order gives index -1, so it also
      // becomes the first. If no category is set yet, the first one is used with attempt 1.
      val updatedState = currentState.currentAlternatingTle?.let { currentTle ->
        val newAttempt = currentState.attempt + 1
        if (newAttempt > currentState.config.alternationInterval) {
          val currentTleIndex = currentState.config.alternationOrder.indexOf(currentTle)
          currentState.copy(
            currentAlternatingTle = currentState.config.alternationOrder.getOrNull(currentTleIndex + 1)
              ?: currentState.config.alternationOrder.first(),
            attempt = 1
          )
        } else {
          currentState.copy(attempt = newAttempt)
        }
      } ?: currentState.copy(
        currentAlternatingTle = currentState.config.alternationOrder.first(),
        attempt = 1
      )

      // This write waits for the mutex held here, so it runs only after the new state has been
      // emitted.
      appScope.launch(Dispatchers.Default) {
        mutex.withLock {
          dataStore.updateData {
            it.toBuilder()
              .setAttempt(updatedState.attempt)
              .setCurrentTle(updatedState.currentAlternatingTle?.id ?: "")
              .build()
          }
        }
      }

      mutableState.emit(updatedState)
    }
  }
}
