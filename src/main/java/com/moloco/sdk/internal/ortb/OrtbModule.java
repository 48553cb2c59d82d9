/*
 * Hands out one shared OrtbBidSource, built on first access through a Kotlin lazy, and creates a
 * new BidTracker over the tracking service on each call.
 */
package com.moloco.sdk.internal.ortb;

import com.jalralix.threetiles.meta.core.MetaInitializerFunction0;
import com.moloco.sdk.internal.SdkDependencies;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class OrtbModule {
    @NotNull
    public static final Lazy LAZY_SOURCE = LazyKt.lazy(new MetaInitializerFunction0(13));

    @NotNull
    public static final OrtbBidSource getBidSource() {
        return OrtbModule.resolveBidSource();
    }

    public static final BidTracker createBidTracker() {
        return new BidTracker(SdkDependencies.getTrackingService());
    }

    /**
     * Returns the lazily created OrtbBidSource.
     */
    public static final OrtbBidSource resolveBidSource() {
        // Kotlin's lazy with no mode given is synchronized, so the initializer runs only once;
        // this cast fails if it yields anything other than an OrtbBidSource.
        return (OrtbBidSource) LAZY_SOURCE.getValue();
    }
}
