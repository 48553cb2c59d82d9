/*
 * A no-argument callback bound to one DailyWheelDialog. invoke() runs the dialog method that
 * switchIndex selects and returns its result.
 */
package com.jalralix.threetiles.ixrerio.wheel.view;

public final class DailyWheelDialogAction implements t50.a_2 {
  public final int switchIndex;

  public final DailyWheelDialog dialog;

  public DailyWheelDialogAction(final DailyWheelDialog dialog, final int switchIndex) {
    this.switchIndex = switchIndex;
    this.dialog = dialog;
  }

  @Override
  public final Object invoke() {
    switch (this.switchIndex) {
      case 0: return DailyWheelDialog.onWheelPinTouched(this.dialog);
      case 1: return DailyWheelDialog.createEnterAnimationLock(this.dialog);
      case 2: return DailyWheelDialog.createViewsTransition(this.dialog);
      // Any index other than 0 to 2 calls onBoosterRefillEnded.
      default: return DailyWheelDialog.onBoosterRefillEnded(this.dialog);
    }
  }
}
