/*
 * Billing-client listener for purchase queries that forwards the BillingResult and purchase list,
 * together with the captured mh_2 manager and UnaryFunction callback, to a static mh_2 handler.
 */
package app.dispatch5;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.inmobi.media.mh_2;

import app.fn.UnaryFunction;

import java.util.List;

public final class PurchaseQueryListener implements PurchasesResponseListener {
    public final int caseIndex;

    public final mh_2 manager;
    public final UnaryFunction callback;

    /**
     * The index is the first constructor argument here; 0 routes responses to mh_2.b and any other
     * value to mh_2.a.
     */
    public PurchaseQueryListener(int b, mh_2 manager, UnaryFunction callback) {
        this.caseIndex = b;
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        if (caseIndex == 0) {
            mh_2.b(this.manager, this.callback, billingResult, list);
        } else {
            mh_2.a(this.manager, this.callback, billingResult, list);
        }
    }
}
