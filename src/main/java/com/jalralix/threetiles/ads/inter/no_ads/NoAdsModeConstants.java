/*
 * Holds the default no-ads mode value, which is zero.
 */
package com.jalralix.threetiles.ads.inter.no_ads;

public final class NoAdsModeConstants {
    public static final int defaultMode = 0;
}
