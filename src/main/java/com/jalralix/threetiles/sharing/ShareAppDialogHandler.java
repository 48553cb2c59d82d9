/*
 * Turns a one-argument Kotlin click callback into a call on the share dialog's view model, always
 * returning Unit.
 */
package com.jalralix.threetiles.sharing;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Forwards a view click to the dialog handler chosen by selector.
public final class ShareAppDialogHandler implements Function1 {
  public final ShareAppDialogFragment fragment;
  public final int selector;

  public ShareAppDialogHandler(ShareAppDialogFragment fragment, int selector) {
    this.selector = selector;
    this.fragment = fragment;
  }

  @Override
  public final Object invoke(Object param) {
    // Selector 0 calls close; 1 and any other value call onShareClicked. The argument is not read
    // in any case.
    switch (selector) {
      case 0: {
        fragment.getViewModel().close();
        return Unit.INSTANCE;
      }
      case 1: {
        fragment.getViewModel().onShareClicked();
        return Unit.INSTANCE;
      }
      default: {
        fragment.getViewModel().onShareClicked();
        return Unit.INSTANCE;
      }
    }
  }
}
