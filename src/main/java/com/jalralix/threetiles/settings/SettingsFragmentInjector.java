package com.jalralix.threetiles.settings;

/**
 * Injector for {@link SettingsFragment}.
 */
public interface SettingsFragmentInjector {
  /**
   * Called from Hilt_SettingsFragment.inject, only on that fragment's first attach.
   */
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
