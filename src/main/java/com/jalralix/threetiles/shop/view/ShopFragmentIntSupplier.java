/*
 * Returns one of two pixel sizes read from the fragment's dimension resources, chosen by kind.
 * Kind 0 gives the top gradient size, and any other value gives the bottom one.
 */
package com.jalralix.threetiles.shop.view;

import kotlin.jvm.functions.Function0;

import tile.master.connect.matching.game.R;

// lambdas for getting top/bottom gradient size
public final class ShopFragmentIntSupplier implements Function0 {
    /**
     * Only 0 is matched; every other value selects the bottom size.
     */
    public final int kind;
    public final ShopFragment fragment;

    public ShopFragmentIntSupplier(ShopFragment shopFragment, int i) {
        this.kind = i;
        this.fragment = shopFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // requireContext() throws if the fragment is not attached, so invoke() works only
                // while it is attached. The size is boxed because Function0 returns Object.
                return Integer.valueOf(this.fragment.requireContext().getResources().getDimensionPixelSize(
                        R.dimen.collections_top_gradient_size));
            default:
                return Integer.valueOf(this.fragment.requireContext().getResources().getDimensionPixelSize(
                        R.dimen.collections_bottom_gradient_size));
        }
    }
}
