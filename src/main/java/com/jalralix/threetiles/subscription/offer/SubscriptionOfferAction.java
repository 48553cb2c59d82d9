/*
 * Turns a dialog and a kind code into a Runnable, so one class covers several dialog actions. Kind
 * 0 calls runShowAction and kind 1 calls runDismissAction.
 */
package com.jalralix.threetiles.subscription.offer;

public final class SubscriptionOfferAction implements Runnable {
  public final int kind;

  public final SubscriptionOfferDialog dialog;

  public SubscriptionOfferAction(SubscriptionOfferDialog dialog, int kind) {
    this.kind = kind;
    this.dialog = dialog;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        SubscriptionOfferDialog.runShowAction(dialog);
        return;
      case 1:
        SubscriptionOfferDialog.runDismissAction(dialog);
        return;
      // Every other kind, including negative values, calls runUpdateAction.
      default:
        SubscriptionOfferDialog.runUpdateAction(dialog);
        return;
    }
  }
}
