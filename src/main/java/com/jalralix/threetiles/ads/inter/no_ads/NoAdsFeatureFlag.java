/*
 * Reports whether the no-ads feature is on; it always returns true.
 */
package com.jalralix.threetiles.ads.inter.no_ads;

public final class NoAdsFeatureFlag {
    public static boolean provide() {
        return true;
    }

}
