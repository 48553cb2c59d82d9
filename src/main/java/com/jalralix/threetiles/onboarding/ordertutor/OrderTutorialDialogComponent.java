package com.jalralix.threetiles.onboarding.ordertutor;

/**
 * Hilt_OrderTutorialDialog.inject() casts the component to this type.
 */
public interface OrderTutorialDialogComponent {
  void injectOrderTutorialDialog(OrderTutorialDialog dialog);
}
