/*
 * Declares the entry point that injects dependencies into the no-ads promo dialog fragment.
 */
package com.jalralix.threetiles.ads.inter.no_ads;

public interface NoAdsPromoDialogInjector {
    void injectNoAdsPromoDialogFragment(NoAdsPromoDialogFragment fragment);
}
