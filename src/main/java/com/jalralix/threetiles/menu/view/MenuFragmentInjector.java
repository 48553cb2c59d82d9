/*
 * Contract the generated component implements so the Hilt base fragment can inject a MenuFragment.
 */
package com.jalralix.threetiles.menu.view;

public interface MenuFragmentInjector {
  void injectMenuFragment(MenuFragment menuFragment);
}
