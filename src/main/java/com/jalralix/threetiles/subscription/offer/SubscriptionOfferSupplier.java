/*
 * Adapts zero-argument providers of SubscriptionOfferDialog into a Kotlin Function0. Kind 0 calls
 * provideArguments, kind 1 calls provideAdapter, and every other value calls provideSource,
 * returning that result unchanged.
 */
package com.jalralix.threetiles.subscription.offer;

import kotlin.jvm.functions.Function0;

public final class SubscriptionOfferSupplier implements Function0 {
  public final int kind;

  public final SubscriptionOfferDialog dialog;

  public SubscriptionOfferSupplier(SubscriptionOfferDialog dialog, int kind) {
    this.kind = kind;
    this.dialog = dialog;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        return SubscriptionOfferDialog.provideArguments(dialog);
      case 1:
        return SubscriptionOfferDialog.provideAdapter(dialog);
      default:
        return SubscriptionOfferDialog.provideSource(dialog);
    }
  }
}
