package com.jalralix.threetiles.shop.view;

import kotlin.jvm.functions.Function0;

// lambdas for getting top/bottom gradient size
public final class ShopFragmentIntSupplier implements Function0 {
    public final int kind;
    public final ShopFragment fragment;

    /**
     * kind picks which size invoke() reads. Use 0 for the top size.
     */
    public ShopFragmentIntSupplier(ShopFragment shopFragment, int i) {
        this.kind = i;
        this.fragment = shopFragment;
    }

    @Override
    public final Object invoke() {
        // Only 0 reads the top size. Every other value, not just 1, reads the bottom size.
        switch (this.kind) {
            case 0:
                return ShopFragment.readTopGradientSize(this.fragment);
            default:
                return ShopFragment.readBottomGradientSize(this.fragment);
        }
    }
}
