/*
 * Suspending source of bid responses keyed by a cache ID; the result holds either a BidResponse or
 * an OrtbError.
 */
package com.moloco.sdk.internal.ortb;

import com.moloco.sdk.internal.ortb.model.BidResponse;
import com.moloco.sdk.internal.Result;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OrtbBidSource {
    @Nullable
    Object fetchBid(@NotNull String cacheId, @NotNull Continuation<? super Result<BidResponse, OrtbError>> continuation);
}
