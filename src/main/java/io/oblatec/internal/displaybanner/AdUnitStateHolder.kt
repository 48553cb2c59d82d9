/*
 * Holds the current state of one display banner ad unit as an observable flow, which collectors
 * can watch while writers replace the whole state at once.
 */
package io.oblatec.internal.displaybanner

import io.oblatec.internal.state.DisplayBannerAdUnitState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

sealed interface AdUnitStateHolder {
  val state: StateFlow<DisplayBannerAdUnitState>

  fun updateState(newState: DisplayBannerAdUnitState)

  class DefaultAdUnitStateHolder(
    initialState: DisplayBannerAdUnitState = DisplayBannerAdUnitState(),
  ) : AdUnitStateHolder {
    // Starts from the given state, or from a default-constructed DisplayBannerAdUnitState when
    // none is passed.
    private val displayBannerAdUnitState = MutableStateFlow<DisplayBannerAdUnitState>(initialState)

    override val state: StateFlow<DisplayBannerAdUnitState> = displayBannerAdUnitState

    // Collectors are notified only when the new state differs from the current one, because
    // StateFlow skips equal values.
    override fun updateState(newState: DisplayBannerAdUnitState) {
      displayBannerAdUnitState.value = newState
    }
  }
}
