/*
 * Declares the call Hilt_ShareAppDialogFragment makes on its component to inject a
 * ShareAppDialogFragment.
 */
package com.jalralix.threetiles.sharing;

/**
 * Injector for {@link ShareAppDialogFragment}.
 */
public interface ShareAppDialogFragmentInjector {
  void injectShareAppDialogFragment(ShareAppDialogFragment shareAppDialogFragment);
}
