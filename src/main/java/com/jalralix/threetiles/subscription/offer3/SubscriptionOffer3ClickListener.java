/*
 * Adapts a one-argument Kotlin function to four offer 3 click handlers. invoke casts its argument
 * to View and forwards it, together with the stored dialog, to the static handler chosen by index,
 * then returns its result.
 */
package com.jalralix.threetiles.subscription.offer3;

import android.view.View;

import kotlin.jvm.functions.Function1;

// Routes a view click to the dialog handler chosen by index.
public final class SubscriptionOffer3ClickListener implements Function1 {
    public final int index;
    public final SubscriptionOffer3Dialog dialog;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Indexes 0–2 pick the first three handlers. 3 and any other value, such as -1 or 9, reach
        // onFourthViewClick.
        switch (this.index) {
            case 0:
                return SubscriptionOffer3Dialog.onFirstViewClick(this.dialog, (View) obj);
            case 1:
                return SubscriptionOffer3Dialog.onSecondViewClick(this.dialog, (View) obj);
            case 2:
                return SubscriptionOffer3Dialog.onThirdViewClick(this.dialog, (View) obj);
            default:
                return SubscriptionOffer3Dialog.onFourthViewClick(this.dialog, (View) obj);
        }
    }

    public SubscriptionOffer3ClickListener(SubscriptionOffer3Dialog subscriptionOffer3Dialog, int index) {
        this.index = index;
        this.dialog = subscriptionOffer3Dialog;
    }
}
