/*
 * Emits refresh signals on a replaying shared flow, either at once or after a delay, and keeps at
 * most one pending delayed refresh.
 */
package app.tle2

import appscope.AppScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class TleRefresher @Inject constructor(private val appScope: AppScope) {

  private val refreshSignal: MutableSharedFlow<Unit> = MutableSharedFlow(replay = 1)

  val signal = refreshSignal.asSharedFlow()

  private var refreshJob: Job? = null

  init {
    // Because of the replay slot, a collector that subscribes later still gets this first signal.
    refreshSignal.tryEmit(Unit)
  }

  fun cancelScheduledRefresh() {
    refreshJob?.cancel()
    refreshJob = null
  }

  fun refresh() {
    appScope.launch {
      cancelScheduledRefresh()
      refreshSignal.emit(Unit)
    }
  }

  fun scheduleRefresh(delay: Long) {
    cancelScheduledRefresh()
    refreshJob = appScope.launch {
      // The delay never drops below 200 ms, so a time already in the past still waits 200 ms.
      delay(delay.coerceAtLeast(200))
      refresh()
    }
  }

  fun scheduleRefreshAt(time: Long) {
    cancelScheduledRefresh()
    if (time < 0) return
    scheduleRefresh(time - System.currentTimeMillis())
  }
}
