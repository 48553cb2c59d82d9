package com.jalralix.threetiles.sharing;

import android.view.View;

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
    // 0 goes to close and 1 to the share button; any other value goes to the share area. A param
    // that is not a View throws ClassCastException.
    switch (selector) {
      case 0: {
        return ShareAppDialogFragment.onCloseClicked(fragment, (View) param);
      }
      case 1: {
        return ShareAppDialogFragment.onShareButtonClicked(fragment, (View) param);
      }
      default: {
        return ShareAppDialogFragment.onShareAreaClicked(fragment, (View) param);
      }
    }
  }
}
