/*
 * Holds the IO coroutine context used for bid token work; it is read once from SchedulerProvider
 * when the class loads and returned by getIoDispatcher.
 */
package com.moloco.sdk.internal.bidtoken;

import com.moloco.sdk.internal.scheduling.SchedulerProvider;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class BidTokenDispatchers {
    @NotNull
    public static final CoroutineContext IO_DISPATCHER = SchedulerProvider.getDispatchers().getIo();

    public static final CoroutineContext getIoDispatcher() {
        return IO_DISPATCHER;
    }
}
