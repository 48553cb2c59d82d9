/*
 * Implemented by the generated component. Hilt_DailyWheelDialog.inject() calls it once per dialog.
 */
package com.jalralix.threetiles.ixrerio.wheel.view;

public interface DailyWheelDialogInjector {
  void injectDailyWheelDialog(DailyWheelDialog dailyWheelDialog);
}
