/*
 * Creates ad unit state holders, starting either from a default-constructed state or from a given
 * one; each call returns a new, independent holder.
 */
package io.oblatec.internal.displaybanner

import io.oblatec.internal.state.DisplayBannerAdUnitState

interface AdUnitStateHolderFactory {
  fun create(): AdUnitStateHolder

  fun create(initialState: DisplayBannerAdUnitState): AdUnitStateHolder

  class DefaultAdUnitStateHolderFactory() : AdUnitStateHolderFactory {
    override fun create(): AdUnitStateHolder {
      return AdUnitStateHolder.DefaultAdUnitStateHolder()
    }

    override fun create(initialState: DisplayBannerAdUnitState): AdUnitStateHolder {
      return AdUnitStateHolder.DefaultAdUnitStateHolder(initialState = initialState)
    }
  }
}
