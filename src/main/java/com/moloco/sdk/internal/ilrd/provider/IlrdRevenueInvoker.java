/*
 * Zero-argument initializer over an IlrdRevenueProvider: switchId 0 builds the revenue flow, any
 * other value builds the scope, and each invoke calls the chosen factory again.
 */
package com.moloco.sdk.internal.ilrd.provider;

import kotlin.jvm.functions.Function0;

public final class IlrdRevenueInvoker implements Function0 {
    public final int switchId;
    public final IlrdRevenueProvider source;

    public IlrdRevenueInvoker(IlrdRevenueProvider source, int i) {
        this.switchId = i;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.switchId) {
            case 0:
                return IlrdRevenueProvider.createRevenueFlow(this.source);
            default:
                return IlrdRevenueProvider.createScope(this.source);
        }
    }
}
