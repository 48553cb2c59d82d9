/*
 * Adapts a Kotlin two-argument callback, taking a view and a checked state, into a call on the
 * fragment's view model.
 */
package com.jalralix.threetiles.settings;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Forwards a toggle change to the fragment handler chosen by selector.
public final class SettingsToggleHandler implements Function2 {
  public final SettingsFragment fragment;
  public final int selector;

  public SettingsToggleHandler(SettingsFragment fragment, int selector) {
    this.selector = selector;
    this.fragment = fragment;
  }

  @Override
  public final Object invoke(Object param1, Object param2) {
    View view = (View) param1;
    boolean checked = (Boolean) param2;
    // Selector 0 sends the checked value to onMusicChecked; every other value, such as 1, goes to
    // onSoundChecked. A null second argument throws when it is unboxed.
    switch (selector) {
      case 0: {
        fragment.getViewModel().onMusicChecked(checked);
        return Unit.INSTANCE;
      }
      default: {
        fragment.getViewModel().onSoundChecked(checked);
        return Unit.INSTANCE;
      }
    }
  }
}
