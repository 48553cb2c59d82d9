/*
 * Adapts a one-argument Kotlin click callback into one of six static SettingsFragment handlers
 * picked by selector, returning whatever that handler returns.
 */
package com.jalralix.threetiles.settings;

import android.view.View;

import kotlin.jvm.functions.Function1;

// Forwards a view click to the fragment handler chosen by selector.
public final class SettingsViewHandler implements Function1 {
  public final SettingsFragment fragment;
  public final int selector;

  public SettingsViewHandler(SettingsFragment fragment, int selector) {
    this.selector = selector;
    this.fragment = fragment;
  }

  @Override
  public final Object invoke(Object param) {
    // Selectors 0 to 4 go to ad consent, sync, share, rate and contact us; any other value,
    // negative included, goes to onPrivacyPolicyClicked. A non-View argument throws
    // ClassCastException.
    switch (selector) {
      case 0: {
        return SettingsFragment.onAdConsentClicked2(fragment, (View) param);
      }
      case 1: {
        return SettingsFragment.onSyncClicked(fragment, (View) param);
      }
      case 2: {
        return SettingsFragment.onShareClicked(fragment, (View) param);
      }
      case 3: {
        return SettingsFragment.onRateClicked(fragment, (View) param);
      }
      case 4: {
        return SettingsFragment.onContactUsClicked(fragment, (View) param);
      }
      default: {
        return SettingsFragment.onPrivacyPolicyClicked(fragment, (View) param);
      }
    }
  }
}
