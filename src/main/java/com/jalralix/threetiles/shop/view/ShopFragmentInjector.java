/*
 * Declares the call that injects the members of a ShopFragment.
 */
package com.jalralix.threetiles.shop.view;

public interface ShopFragmentInjector {
    void injectShopFragment(ShopFragment shopFragment);
}
