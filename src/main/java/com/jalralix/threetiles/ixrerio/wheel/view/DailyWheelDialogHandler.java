/*
 * A one-argument Kotlin function bound to one DailyWheelDialog. invoke() casts its argument to the
 * type the selected dialog method takes and returns that method's result.
 */
package com.jalralix.threetiles.ixrerio.wheel.view;

import android.view.View;

import app.refill.RefillAction;

import kotlin.jvm.functions.Function1;

public final class DailyWheelDialogHandler implements Function1 {
  public final int switchIndex;

  public final DailyWheelDialog dialog;

  public DailyWheelDialogHandler(final DailyWheelDialog dialog, final int switchIndex) {
    this.switchIndex = switchIndex;
    this.dialog = dialog;
  }

  @Override
  public final Object invoke(final Object value) {
    switch (this.switchIndex) {
      case 0: return DailyWheelDialog.createRefillParams(this.dialog, (RefillAction)value);
      case 1: return DailyWheelDialog.onSpinClick(this.dialog, (View)value);
      // Any index besides 0 and 1 goes to closeClickAction. An argument that is not a View fails
      // the cast.
      default: return DailyWheelDialog.closeClickAction(this.dialog, (View)value);
    }
  }
}
