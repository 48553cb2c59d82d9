/*
 * Lets one click listener class serve three BaseBoxDialog handlers, chosen by the id fixed at
 * construction. Ids 0 and 1 each pick their own handler, and every other value, such as 2 or -1,
 * falls to the default one.
 */
package com.jalralix.threetiles.box.view;

import android.view.View;

public final class BaseBoxDialogClickHandler implements View.OnClickListener {
  public final int id;

  public final BaseBoxDialog dialog;

  public BaseBoxDialogClickHandler(BaseBoxDialog baseBoxDialog, int i) {
    this.id = i;
    this.dialog = baseBoxDialog;
  }

  @Override
  public final void onClick(View view) {
    switch (this.id) {
      case 0:
        BaseBoxDialog.onViewCreated$lambda$157$lambda$136(this.dialog, view);
        break;
      case 1:
        BaseBoxDialog.onViewCreated$lambda$157$lambda$145(this.dialog, view);
        break;
      default:
        BaseBoxDialog.onViewCreated$lambda$157$lambda$150(this.dialog, view);
        break;
    }
  }
}
