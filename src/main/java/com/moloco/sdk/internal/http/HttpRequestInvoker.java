/*
 * One Function1 stands for three HTTP client configuration callbacks. Its switchId picks which
 * HttpClientSetup step runs, and each step gets the same client info and client context services.
 */
package com.moloco.sdk.internal.http;

import com.moloco.sdk.internal.services.ClientContextService;
import com.moloco.sdk.internal.services.ClientInfoService;

import d00.d;

import app.http.w_2;

import kotlin.jvm.functions.Function1;

import xz.c;

public final class HttpRequestInvoker implements Function1 {
    /**
     * 0 selects plugin config, 1 selects client config, and any other value selects request
     * config.
     */
    public final int switchId;
    public final ClientInfoService service;
    public final ClientContextService dependency;

    public HttpRequestInvoker(ClientInfoService service, ClientContextService dependency, int i) {
        this.switchId = i;
        this.service = service;
        this.dependency = dependency;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.switchId) {
            case 0:
                // The argument is cast to the type the chosen step expects, so passing the wrong
                // type for this switchId throws ClassCastException.
                return HttpClientSetup.applyPluginConfig(this.service, this.dependency, (d.a_2) arg);
            case 1:
                return HttpClientSetup.applyClientConfig(this.service, this.dependency, (c) arg);
            default:
                return HttpClientSetup.applyRequestConfig(this.service, this.dependency, (w_2) arg);
        }
    }
}
