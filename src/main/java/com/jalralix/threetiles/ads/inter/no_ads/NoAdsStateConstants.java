/*
 * Holds the default no-ads state value, which is zero.
 */
package com.jalralix.threetiles.ads.inter.no_ads;

public final class NoAdsStateConstants {
    public static final int defaultState = 0;
}
