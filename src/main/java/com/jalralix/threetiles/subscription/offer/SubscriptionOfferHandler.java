/*
 * Adapts one-argument static callbacks of SubscriptionOfferDialog into a Kotlin Function1. It
 * picks the target by kind and returns that method's result unchanged. Kinds 0 to 4 cast the
 * argument to View and kind 5 casts it to OfferProduct. An argument of the wrong type fails with
 * ClassCastException.
 */
package com.jalralix.threetiles.subscription.offer;

import kotlin.jvm.functions.Function1;

public final class SubscriptionOfferHandler implements Function1 {
  public final int kind;

  public final SubscriptionOfferDialog dialog;

  public SubscriptionOfferHandler(SubscriptionOfferDialog dialog, int kind) {
    this.kind = kind;
    this.dialog = dialog;
  }

  @Override
  public final Object invoke(Object p1) {
    switch (kind) {
      case 0:
        return SubscriptionOfferDialog.onCloseClick(dialog, (android.view.View) p1);
      case 1:
        return SubscriptionOfferDialog.onPurchaseClick(dialog, (android.view.View) p1);
      case 2:
        return SubscriptionOfferDialog.onRestoreClick(dialog, (android.view.View) p1);
      case 3:
        return SubscriptionOfferDialog.onTermsClick(dialog, (android.view.View) p1);
      case 4:
        return SubscriptionOfferDialog.onPrivacyClick(dialog, (android.view.View) p1);
      case 5:
        return SubscriptionOfferDialog.onProductSelected(dialog, (OfferProduct) p1);
      // Any kind outside 0 to 5 lands here and casts the argument to OfferCallback.
      default:
        return SubscriptionOfferDialog.onOfferCallback(dialog, (OfferCallback) p1);
    }
  }
}
