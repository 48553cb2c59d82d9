/*
 * No-argument function with two constructors, each fixing caseIndex and filling the shared owner,
 * timeout and product fields. The o9_2 constructor sets index 0 and stores a Context in product,
 * so invoke calls q_2.a. The RvLoadingPopupController constructor sets index 1, so invoke calls
 * showDelayed with the rewarded product.
 */
package app.dispatch5;

import android.content.Context;

import app.fn.NoArgFunction;

import com.jalralix.threetiles.ads.rewards.RvLoadingPopupController;
import com.jalralix.threetiles.inapps.model.RewardedProduct;
import com.inmobi.media.o9_2;

public final class RewardSupplier implements NoArgFunction {
    public final int caseIndex;

    public final Object owner;
    public final long timeout;
    public final Object product;

    public RewardSupplier(RvLoadingPopupController owner, long timeout, RewardedProduct product) {
        this.caseIndex = 1;
        this.owner = owner;
        this.timeout = timeout;
        this.product = product;
    }

    @Override
    public final Object invoke() {
        // These casts rely on caseIndex matching the constructor that filled the fields, which
        // holds because the index is final and set only in those constructors.
        if (caseIndex == 0) {
            return com.inmobi.media.q_2.a((o9_2) this.owner, (Context) this.product, this.timeout);
        }
        return RvLoadingPopupController.showDelayed((RvLoadingPopupController) this.owner, this.timeout, (RewardedProduct) this.product);
    }

    public RewardSupplier(o9_2 owner, Context context, long timeout) {
        this.caseIndex = 0;
        this.owner = owner;
        this.product = context;
        this.timeout = timeout;
    }
}
