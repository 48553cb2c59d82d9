/*
 * Suspending source of bid tokens per placement; the result delivered through the continuation
 * holds either a BidToken or an SdkError instead of throwing.
 */
package com.moloco.sdk.internal.bidtoken;

import com.moloco.sdk.internal.Result;
import com.moloco.sdk.internal.SdkError;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BidTokenSource {
    /** Fetches the bid token for the given placementId. */
    @Nullable
    public Object getBidToken(@NotNull String placementId, @NotNull Continuation<? super Result<BidToken, SdkError>> continuation);
}
