/*
 * Runs one of four BaseBoxDialog animation callbacks as a Function0, chosen by the id set at
 * construction, and returns its result. Ids 0, 1 and 2 map to close start, start and end, and any
 * other id maps to close end.
 */
package com.jalralix.threetiles.box.view;

import kotlin.jvm.functions.Function0;

public final class BaseBoxDialogSupplier implements Function0 {
  public final int id;

  public final BaseBoxDialog dialog;

  public BaseBoxDialogSupplier(BaseBoxDialog baseBoxDialog, int i) {
    this.id = i;
    this.dialog = baseBoxDialog;
  }

  @Override
  public final Object invoke() {
    switch (this.id) {
      case 0:
        return BaseBoxDialog.onAnimationCloseStart(this.dialog);
      case 1:
        return BaseBoxDialog.onAnimationStart(this.dialog);
      case 2:
        return BaseBoxDialog.onAnimationEnd(this.dialog);
      default:
        return BaseBoxDialog.onAnimationCloseEnd(this.dialog);
    }
  }
}
