/*
 * Declares the call that injects the members of a SeparateShopFragment.
 */
package com.jalralix.threetiles.shop.view;

public interface SeparateShopFragmentInjector {
    void injectSeparateShopFragment(SeparateShopFragment separateShopFragment);
}
