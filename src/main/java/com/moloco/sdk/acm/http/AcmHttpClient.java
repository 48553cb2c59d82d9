package com.moloco.sdk.acm.http;

import app.http.w_2;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Contract for sending HTTP requests.
 */
public interface AcmHttpClient {

    /**
     * Sends an HTTP request.
     *
     * @param request The request to send.
     * @param configure Configures the request before it is sent.
     * @param continuation Receives the outcome: the response as a String on success, the error on failure.
     */
    @Nullable
    public Object send(@NotNull HttpRequest request, @NotNull Function1<? super w_2, Unit> configure, @NotNull Continuation<? super Result<String>> continuation);
}
