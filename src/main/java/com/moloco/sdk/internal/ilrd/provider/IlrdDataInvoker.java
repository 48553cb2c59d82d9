/*
 * Zero-argument initializer over an IlrdDataProvider: switchId 0 returns its data flow from
 * createDataFlow, any other value returns its scope from createScope, and each invoke runs the
 * call again.
 */
package com.moloco.sdk.internal.ilrd.provider;

import kotlin.jvm.functions.Function0;

public final class IlrdDataInvoker implements Function0 {
    public final int switchId;
    public final IlrdDataProvider source;

    public IlrdDataInvoker(IlrdDataProvider source, int i) {
        this.switchId = i;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.switchId) {
            case 0:
                return IlrdDataProvider.createDataFlow(this.source);
            default:
                return IlrdDataProvider.createScope(this.source);
        }
    }
}
