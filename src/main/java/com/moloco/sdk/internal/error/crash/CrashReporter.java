/*
 * Suspending contract for sending crash reports; it completes with Unit and returns no data.
 */
package com.moloco.sdk.internal.error.crash;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CrashReporter {
    @Nullable
    public Object sendCrashReports(@NotNull Continuation<? super Unit> continuation);
}
