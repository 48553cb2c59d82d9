package io.oblatec.internal.state

/**
 * Aggregates the current states of the Banner Ad Unit.
 *
 * @property [networkState] The current state of the network.
 * @property [viewState] The state of the View.
 */
internal data class DisplayBannerAdUnitState(
    val networkState: NetworkState = NetworkState.IDLE,
    val viewState: ViewState = ViewState.NOT_CREATED
)
