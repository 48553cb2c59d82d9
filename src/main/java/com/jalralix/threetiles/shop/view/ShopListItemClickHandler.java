/*
 * Routes a single-argument callback to the shop fragment by kind. Kind 0 scrolls the top carousel,
 * and any other kind passes the clicked item to the view model's click handler.
 */
package com.jalralix.threetiles.shop.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShopListItemClickHandler implements Function1 {
    public final int kind;
    public final ShopFragment fragment;

    public ShopListItemClickHandler(ShopFragment shopFragment, int i) {
        this.kind = i;
        this.fragment = shopFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument is cast to Unit, and scrollTopCarousel's return value becomes this
                // callback's result.
                return ShopFragment.scrollTopCarousel(this.fragment, (Unit) obj);
            default:
                // The default branch requires a BaseItem argument; any other type fails the cast
                // before the view model is called.
                BaseItem it = (BaseItem) obj;
                this.fragment.getViewModel().shopListItemClicked(it);
                return Unit.INSTANCE;
        }
    }
}
