/*
 * Reads a snapshot of the holder's current state without subscribing to its changes.
 */
package io.oblatec.internal.displaybanner

import io.oblatec.internal.state.DisplayBannerAdUnitState

fun AdUnitStateHolder.get(): DisplayBannerAdUnitState = state.value
