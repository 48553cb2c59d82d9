/*
 * Turns a view click into the promo fragment's close or product action. Kind 0 runs the close
 * action and any other kind runs the product action; each receives the fragment and the clicked
 * view.
 */
package com.jalralix.threetiles.ads.inter.no_ads;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class NoAdsPromoClickListener implements Function1 {
    // 0 handles the close button, otherwise the product button.
    public final int kind;
    public final NoAdsPromoDialogFragment fragment;
    public NoAdsPromoClickListener(NoAdsPromoDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object view) {
        switch (this.kind) {
            default:
                return NoAdsPromoDialogFragment.productClickAction(this.fragment, (View) view);
            case 0:
                return NoAdsPromoDialogFragment.closeClickAction(this.fragment, (View) view);
        }
    }
}
