/*
 * Adapts a one-argument Kotlin function to the offer 2 dialog's click handlers. invoke casts its
 * argument to View and passes it, with the stored dialog, to one of five static handlers picked by
 * index. It returns whatever that handler returns.
 */
package com.jalralix.threetiles.subscription.offer2;

import android.view.View;

import kotlin.jvm.functions.Function1;

// Routes a view click to the dialog handler chosen by index.
public final class SubscriptionOffer2ClickListener implements Function1 {
    public final int index;
    public final SubscriptionOffer2Dialog dialog;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Indexes 0–3 select the first to fourth handlers. Any other value, such as 4, 7 or -1,
        // falls to onFifthViewClick. An argument that is not a View throws ClassCastException.
        switch (this.index) {
            case 0:
                return SubscriptionOffer2Dialog.onFirstViewClick(this.dialog, (View) obj);
            case 1:
                return SubscriptionOffer2Dialog.onSecondViewClick(this.dialog, (View) obj);
            case 2:
                return SubscriptionOffer2Dialog.onThirdViewClick(this.dialog, (View) obj);
            case 3:
                return SubscriptionOffer2Dialog.onFourthViewClick(this.dialog, (View) obj);
            default:
                return SubscriptionOffer2Dialog.onFifthViewClick(this.dialog, (View) obj);
        }
    }

    public SubscriptionOffer2ClickListener(SubscriptionOffer2Dialog subscriptionOffer2Dialog, int index) {
        this.index = index;
        this.dialog = subscriptionOffer2Dialog;
    }
}
